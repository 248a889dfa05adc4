package com.dalsanex.arocklite.network;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 按给定信任库校验服务器证书的 SSLSocketFactory
 */
public class LYSSLSocketFactoryEx extends SSLSocketFactory {
    /**
     * Sockets come from this context, not from the parent's own factory.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public LYSSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        tmf.init((KeyStore) null);
        // No key managers, so no client certificate is offered.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    /**
     * Layered socket over an existing connection, e.g. through a proxy.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
