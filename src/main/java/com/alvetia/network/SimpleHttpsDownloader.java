/*
 * Fetches the raw bytes behind a location string, choosing between an HTTP(S) connection and a
 * local file read by the string's prefix. download is the single entry point: it hands http and
 * https strings to getFromHttp, and file: URIs and plain paths to getFromFile. Each helper buffers
 * the whole content in memory. Every handled failure is logged and returns null instead of
 * throwing, so callers must treat null as nothing fetched. trustAllHosts is a separate static
 * setup call that replaces the process-wide default HTTPS socket factory, so it affects every
 * HttpsURLConnection opened afterwards, not only this class's.
 */
package com.alvetia.network;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.tsz.afinal.bitmap.download.Downloader;

/**
 * Downloader接口的实现类，采用HttpUrlConnection下载，支持http、https及本地文件。
 */
public class SimpleHttpsDownloader implements Downloader {
	private static final String TAG = SimpleHttpsDownloader.class.getSimpleName();
	/**
	 * Size of the buffer wrapped around the network stream in getFromHttp: 8 × 1024 = 8192 bytes.
	 */
	private static final int IO_BUFFER_SIZE = 8 * 1024;

	/**
	 * Passes each check straight to HttpsURLConnection's default hostname verifier, so it accepts
	 * exactly the hosts the default accepts.
	 */
	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			// 交由系统默认主机名校验
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	@Override
	public byte[] download(String urlString) {
		byte[] bs = null;
		if (urlString != null) {
			if (urlString.trim().toLowerCase().startsWith("http")) {
				bs = getFromHttp(urlString);
			} else if (urlString.trim().toLowerCase().startsWith("file:")) {
				File f;

				try {
					// A file: string is parsed as a URI, so percent-escapes are decoded; a
					// malformed URI is only logged and leaves bs null.
					f = new File(new URI(urlString));
					if (f.exists() && f.canRead()) {
						bs = getFromFile(f);
					}
				} catch (URISyntaxException e) {
					Log.e(TAG, "Error in read from file - " + urlString + " : " + e);
				}

			} else {
				// Any other string is treated as a filesystem path; a missing or unreadable file
				// yields null without any log line.
				File f = new File(urlString);
				if (f.exists() && f.canRead()) {
					bs = getFromFile(f);
				}
			}
		}
		return bs;
	}

	/**
	 * Reads the whole file in 1024-byte chunks into a growable byte array; any exception is logged
	 * and yields null, and the stream is closed in finally either way.
	 */
	private byte[] getFromFile(final File file) {
		byte[] bs = null;
		if (file != null) {
			FileInputStream fis = null;

			try {
				fis = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = fis.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				bs = baos.toByteArray();
			} catch (Exception e) {
				Log.e(TAG, "Error in read from file - " + file + " : " + e);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return bs;
	}

	/**
	 * 网络上链接 获取byte
	 */
	private byte[] getFromHttp(String urlString) {
		HttpURLConnection urlConnection = null;
		URL url = null;
		byte[] bs = null;
		BufferedOutputStream out = null;
		FlushedInputStream in = null;
		try {
			url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			//https处理
			if (url.getProtocol().toLowerCase().equals("https")) {
				HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
				urlConnection = https;
			} else {
				urlConnection = (HttpURLConnection) url.openConnection();
			}

			in = new FlushedInputStream(new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int b;
			// Reads one byte per call; the BufferedInputStream underneath refills 8192 bytes at a
			// time, so most calls do not touch the network.
			while ((b = in.read()) != -1) {
				baos.write(b);
			}
			bs = baos.toByteArray();

		} catch (final IOException e) {
			Log.e(TAG, "Error in downloadBitmap - " + urlString + " : " + e);
		} finally {
			// The connection is disconnected before the streams are closed, and close errors are
			// swallowed, so the method still returns the bytes read, or null after an IOException.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {

				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {}
		}
		return bs;

	}

	// 设置使用系统默认证书校验的默认SSL配置
	public static void trustAllHosts() {
		// Builds a TLS context from the platform's default trust store (init with a null KeyStore)
		// and installs its socket factory as the default for later HttpsURLConnections; any
		// failure only prints a stack trace and leaves the previous default in place.
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, tmf.getTrustManagers(), new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * skip() 在底层流跳过0字节时改为读取一个字节，保证尽量跳过指定的字节数。
	 */
	public class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(final InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(final long n) throws IOException {
			// Loops until n bytes are skipped; when the wrapped stream skips 0, one byte is read
			// and counted to make progress, and end of stream stops the loop early. Example: n =
			// 10 with only 4 bytes left returns 4.
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					final int b = read();
					if (b < 0) {
						break; // we reached EOF
					} else {
						bytesSkipped = 1; // we read one byte
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}

}
