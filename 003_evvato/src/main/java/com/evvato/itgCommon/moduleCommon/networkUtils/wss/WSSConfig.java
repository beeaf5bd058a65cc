package com.evvato.itgCommon.moduleCommon.networkUtils.wss;

import java.util.Map;

import javax.net.SocketFactory;

/**
 * This is the configuration required for WSS connections which are necessary for any instance of @WSSSocketConnection.
 *
 */
public class WSSConfig {

    /** URI Path specifies a host and service on the server to connect to */
    private String uriPath = null;
    /** httpHeaders Specify header(s) that will be passed to web server */
    private Map<String, String> httpHeaders = null;
    /** True if secure protocol like HTTPS or WSS connection is required */
    private boolean useSecureProtocol = false;
    /** OnlySpecificSecPtorocol Any specific TLS version? Example --> TLSv1.2 */
    private String onlySpecificSecProtocol = null;

    /**
     * Factory used to create the underlying socket; null leaves the choice to the connection.
     */
    private SocketFactory socketFactory = null;

    public WSSConfig() {
    }

    public WSSConfig(String uriPath) {
        super();
        this.uriPath = uriPath;
    }

    /**
     * Headers, protocol restriction and socket factory stay null until set.
     */
    public WSSConfig(String uriPath, boolean useSecureProtocol) {
        super();
        this.uriPath = uriPath;
        this.useSecureProtocol = useSecureProtocol;
    }

    public String getURIPath() {
        return uriPath;
    }

    public boolean isUseSecureProtocol() {
        return useSecureProtocol;
    }

    public Map<String, String> getHTTPHeaders() {
        return httpHeaders;
    }

    public String getOnlySpecificSecProtocol() {
        return onlySpecificSecProtocol;
    }

    public void setURIPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public void setHTTPHeaders(Map<String, String> httpHeaders) {
        // Stores the given map as is, so later changes by the caller are seen by the connection.
        this.httpHeaders = httpHeaders;
    }

    public void setUseSecureProtocol(boolean useSecureProtocol) {
        this.useSecureProtocol = useSecureProtocol;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    public void setSocketFactory(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public void setOnlySpecificSecProtocol(String onlySpecificSecProtocol) {
        this.onlySpecificSecProtocol = onlySpecificSecProtocol;
    }

}
