/*
 * Builds TLS socket factories from an SSLContext: one whose trust manager runs no checks, and one
 * whose key and trust managers both come from a single PKCS12 file. The file-based factory is kept
 * in two static fields and returned again for the same path until force is set.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL socket factories for the library's TLS connections: one that accepts any server
 * certificate, and one built from a PKCS12 key store file that holds the client certificate and
 * the certificates to trust.
 */
public class SSLSocketFactoryProvider {

    public static final TrustManager[] ALL_TRUSTING_TRUST_MANAGER = new TrustManager[] {new X509TrustManager() {
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        public void checkClientTrusted(X509Certificate[] certs, String authType) {
        }

        public void checkServerTrusted(X509Certificate[] certs, String authType) {
        }
    }};

    /**
     * The last factory built from a file and its path, written together under the class lock.
     */
    private static SSLSocketFactory loaded;
    private static String loadedPath;

    public static SSLSocketFactory SF_AcceptAllVerifier() throws Exception {
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, ALL_TRUSTING_TRUST_MANAGER, new SecureRandom());
        return ctx.getSocketFactory();
    }

    /** Built once for a path; force builds it again. */
    public static synchronized SSLSocketFactory SF_loadCertificate(String path, String password, boolean force) throws Exception {
        // Only the path is compared, so a later call with another password for the same path gets
        // the cached factory unless force is true.
        if (!force && loaded != null && path.equals(loadedPath)) {
            return loaded;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(path);
        try {
            // The stream is closed in finally even when a wrong password or a bad file makes load
            // throw.
            ks.load(in, password.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // One store and password serve for both the client keys and the trusted certificates.
        kmf.init(ks, password.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
        // Cached only after every step succeeded, so a failure keeps the previous factory and
        // path.
        loaded = ctx.getSocketFactory();
        loadedPath = path;
        return loaded;
    }
}
