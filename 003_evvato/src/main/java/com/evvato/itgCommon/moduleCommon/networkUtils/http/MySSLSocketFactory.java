/*
 * Passes SSLSocketFactoryProvider's accept-all factory to the protected parent constructor; any
 * failure while building it becomes an AuthSSLInitializationError that carries only the cause's
 * message.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.http;

import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.SSLSocketFactoryProvider;

/**
 * An https socket factory for commons-httpclient that accepts any server certificate.
 */
public class MySSLSocketFactory extends AuthSSLProtocolSocketFactory {

    public MySSLSocketFactory() {
        super(acceptAll());
    }

    private static javax.net.ssl.SSLSocketFactory acceptAll() {
        try {
            return SSLSocketFactoryProvider.SF_AcceptAllVerifier();
        } catch (Exception e) {
            throw new AuthSSLInitializationError(e.getMessage());
        }
    }
}
