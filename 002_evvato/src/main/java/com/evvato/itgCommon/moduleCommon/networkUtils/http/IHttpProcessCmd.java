package com.evvato.itgCommon.moduleCommon.networkUtils.http;

/**
 * Performs one HTTP request on the worker thread.
 */
public interface IHttpProcessCmd {

	public void doHttpRequest(String url, String type, String postContent);

}
