/*
 * Wraps one shared AsyncHttpClient and one SyncHttpClient in static GET, POST, PUT and DELETE
 * helpers. Before dispatching, most helpers check whether the URL starts with "https" and, if it
 * does, install a fresh SSL socket factory on the client they are about to use. Headers, the
 * timeout and the socket factory are set on the shared async client, so they carry over to every
 * later async request. The room helpers go through the sync client instead. getNewHttpClient
 * builds a separate Apache client. trustAllHosts replaces the process-wide HttpsURLConnection
 * defaults.
 */
package com.dalsanex.arocklite.network;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * use async-http to realize network operation.
 */
public class LYHttpUtil {
	public static String TAG = "HttpUtil";
	/**
	 * Shared by every async helper, so state set on it by one caller affects requests made by all
	 * other callers.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Used only by the room helpers. SyncHttpClient runs the request and its handler on the
	 * calling thread, so those calls block until the response is handled.
	 */
	private static SyncHttpClient syncHttpClient = new SyncHttpClient();

	public static void get(String url, AsyncHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.get(url, res);
	}

	@SuppressWarnings("deprecation")
	public static void get(String url, RequestParams params, AsyncHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.get(url, params, res);
	}

	public static void get(String url, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.get(url, res);
	}

	public static void get(String url, RequestParams params, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.get(url, params, res);
	}
	public static void get(String url, BinaryHttpResponseHandler bHandler) {  
	    if (url.toLowerCase().indexOf("https") == 0) {  
	      setAsyncHttpSSL();  
	    }  
	    client.get(url, bHandler);  
	}


	public static void post(String url, ResponseHandlerInterface responseHandler) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.post(url, responseHandler);
	}


	public static void post(String url, RequestParams params, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.post(url, params, res);
	}

	public static void post(Context mContext, String url, HttpEntity params, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}

		// The content type is fixed to "application/json" whatever the entity holds.
		client.post(mContext, url, params, "application/json", res);
	}

	public static void post(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.post(context, url, entity, contentType, responseHandler);
	}

	public static void put(Context context, String url, HttpEntity entity, String contentType, JsonHttpResponseHandler res) {
		// No scheme check is done here, so an https URL uses whichever socket factory an earlier
		// call left on the shared client.
		client.put(context, url, entity, contentType, res);
	}

	public static void put(String url, RequestParams params, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.put(url, params, res);
	}
	public static void put(String url, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.put(url, res);
	}

	public static void delete(Context context, String url, HttpEntity entity, String contentType, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.delete(context, url, entity, contentType, res);
	}

	public static void delete(String url, RequestParams params, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.delete(url, params, res);
	}
	public static void delete(String url, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setAsyncHttpSSL();
		}
		client.delete(url, res);
	}

	/**
	 * 添加请求头部
	 */
	public static void addHeader(String header,String value){
		// The header stays on the shared async client for every later request until
		// removeAllHeaders is called.
		client.addHeader(header, value);
	}
	/**
	 * 设置超时时间
	 *
	 * @param timeout
	 */
	public static void addTimeout(int timeout) {
		// Affects only the async client. The sync client used by the room helpers keeps its own
		// timeout.
		client.setTimeout(timeout);
	}
	/**
	 * 移除全部请求头部
	 */
	public static void removeAllHeaders(){
		client.removeAllHeaders();
	}

	/**************************************** room begin **************************************************/

	public static void postRoom(String url, RequestParams params, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			// Installs the factory on the sync client, leaving the async client's factory
			// unchanged.
			setSyncHttpSSL();
		}
		syncHttpClient.post(url, params, res);
	}
	public static void getRoom(String url, JsonHttpResponseHandler res) {
		if (url.toLowerCase().indexOf("https") == 0) {
			setSyncHttpSSL();
		}
		syncHttpClient.get(url, res);
	}

	/**************************************** room end *****************************************************/


	/**************************************** SSL begin ****************************************************/
	public static void setAsyncHttpSSL() {
		// Each caught failure is only printed, so the request goes ahead with whatever socket
		// factory the client already had.
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			SSLSocketFactory sf = new LYSSLSocketFactoryEx(trustStore);
	        // With browser-compatible checking, a leading wildcard in the certificate name also
	        // matches subdomains at any depth.
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	        client.setSSLSocketFactory(sf);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Same steps as setAsyncHttpSSL, but the factory goes onto the sync client.
	 */
	public static void setSyncHttpSSL() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			SSLSocketFactory sf = new LYSSLSocketFactoryEx(trustStore);
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	        syncHttpClient.setSSLSocketFactory(sf);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建HttpClient对象
	 *
	 * @return http client
	 */
	public static HttpClient getNewHttpClient() {
		// If any step throws, the method falls back to a DefaultHttpClient with default parameters
		// and schemes. Callers always get a client, but it may lack the custom SSL factory.
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and a null password sets up an empty store. A KeyStore
			// that was never loaded throws on most operations.
			trustStore.load(null, null);

			SSLSocketFactory sf = new LYSSLSocketFactoryEx(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			// Only http on port 80 and https on port 443 are registered, so a URL with any other
			// scheme has no socket factory to use.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// A thread-safe pooled connection manager lets the returned client serve requests from
			// several threads at once.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
	/**
	 * Returns the platform's default X509 trust manager. Setup failures are wrapped in
	 * CertificateException so checkServerTrusted can rethrow them as its declared type.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the factory use the platform's default trusted CA
			// store.
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			throw new CertificateException(e);
		} catch (KeyStoreException e) {
			throw new CertificateException(e);
		}
		// Reached only when the factory returns no X509TrustManager at all.
		throw new CertificateException("No default X509TrustManager");
	}

	// SSL使用系统默认校验
	public static void trustAllHosts() {

		// Client chains are only logged. Server chains are logged and then checked against the
		// default trust manager, so a chain the platform rejects still throws and the handshake
		// fails.
		TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[] {};
			}

			@Override
			public void checkClientTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				Log.i("trustAllHosts", "checkClientTrusted");
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				Log.i("trustAllHosts", "checkServerTrusted");
				// A new default trust manager is built on every server check.
				defaultTrustManager().checkServerTrusted(chain, authType);
			}
		} };
		// The previous verifier is captured before the default is replaced, so the wrapper calls
		// it rather than calling itself.
		final HostnameVerifier defaultHv = HttpsURLConnection.getDefaultHostnameVerifier();
		HostnameVerifier hv = new HostnameVerifier() {

			@Override
			public boolean verify(String hostname, SSLSession session) {
				return defaultHv.verify(hostname, session);
			}
		};
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null,trustAllCerts,new SecureRandom());
			// Both defaults are process-wide and apply to every HttpsURLConnection created
			// afterwards, not only to this class's clients.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(hv);
		} catch (Exception e) {
			// If anything fails, the previous defaults stay in place.
			e.printStackTrace();
		}
	}

	/**************************************** SSL end ****************************************************/
}
