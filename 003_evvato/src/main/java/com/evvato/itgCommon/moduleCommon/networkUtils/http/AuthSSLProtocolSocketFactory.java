/*
 * Builds one SSLSocketFactory at construction and hands every socket request from
 * commons-httpclient to it. The public constructor loads each given JKS store through load. The
 * key store becomes key managers (the client certificate) and the trust store becomes trust
 * managers (the servers to accept). A null URL passes null for that part to SSLContext.init, which
 * leaves the choice to the provider's default. The protected constructor lets a subclass supply a
 * factory built elsewhere.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * An https socket factory for commons-httpclient that presents the client certificate of a key
 * store and trusts the certificates of a trust store (JKS files at URLs; a null URL leaves that
 * part to the JVM's defaults).
 */
public class AuthSSLProtocolSocketFactory implements SecureProtocolSocketFactory {

    private final SSLSocketFactory factory;

    public AuthSSLProtocolSocketFactory(URL truststore, String truststorePassword, URL keystore, String keystorePassword) throws Exception {
        KeyManagerFactory kmf = null;
        if (keystore != null) {
            kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password opens the store and recovers its private keys, so keys stored
            // under another password fail here.
            kmf.init(load(keystore, keystorePassword), keystorePassword == null ? null : keystorePassword.toCharArray());
        }
        TrustManagerFactory tmf = null;
        if (truststore != null) {
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(load(truststore, truststorePassword));
        }
        SSLContext ctx = SSLContext.getInstance("TLS");
        // TLS with a fresh SecureRandom; a null array here means the provider chooses the
        // managers.
        ctx.init(kmf == null ? null : kmf.getKeyManagers(), tmf == null ? null : tmf.getTrustManagers(), new SecureRandom());
        this.factory = ctx.getSocketFactory();
    }

    protected AuthSSLProtocolSocketFactory(SSLSocketFactory factory) {
        this.factory = factory;
    }

    private static KeyStore load(URL url, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream in = url.openStream();
        try {
            // A null password loads the store without checking its integrity; the stream is closed
            // even if loading fails.
            ks.load(in, password == null ? null : password.toCharArray());
        } finally {
            in.close();
        }
        return ks;
    }

    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(host, port, localAddress, localPort);
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException {
        // Zero, or no params, means no connect limit, so the plain four-argument path is taken.
        int timeout = params == null ? 0 : params.getConnectionTimeout();
        if (timeout == 0) {
            return createSocket(host, port, localAddress, localPort);
        }
        // An unconnected socket is needed so that connect can take the timeout, e.g. a 5000 ms
        // limit makes connect throw SocketTimeoutException after 5 s; the TLS handshake waits for
        // the first read or write.
        Socket socket = factory.createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(host, port), timeout);
        return socket;
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over a socket that is already connected; with autoClose true, closing the TLS
        // socket also closes that one.
        return factory.createSocket(socket, host, port, autoClose);
    }
}
