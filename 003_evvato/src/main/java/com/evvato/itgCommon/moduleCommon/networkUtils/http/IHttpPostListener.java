package com.evvato.itgCommon.moduleCommon.networkUtils.http;

public interface IHttpPostListener
{
    /**
     * Handle http post reply.
     *
     * @param reply the reply
     */
    public void handleHttpPostReply(Object reply);

    /**
     * Handle http post reply.
     *
     * @param request the request
     * @param response the response
     */
    public void handleHttpPostReply(Object request, Object response);

    /**
     * Handle http post state general exception.
     *
     * @param errorMsg the error msg
     */
    void handleHttpPostStateGeneralException(String errorMsg);

    /**
     * Handle http post state.
     *
     * @param state the state
     */
    public void handleHttpPostState(int state);

    /**
     * Handle http connection status.
     *
     * @param state the state
     */
    void handleHttpConnectionStatus(boolean state);

}// end IHTTPListener
