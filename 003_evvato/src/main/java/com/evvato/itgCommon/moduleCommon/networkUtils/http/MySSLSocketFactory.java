package com.evvato.itgCommon.moduleCommon.networkUtils.http;

import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.SSLSocketFactoryProvider;

/**
 * An https socket factory for commons-httpclient that accepts any server certificate.
 */
public class MySSLSocketFactory extends AuthSSLProtocolSocketFactory {

    public MySSLSocketFactory() throws Exception {
        super(SSLSocketFactoryProvider.SF_AcceptAllVerifier());
    }
}
