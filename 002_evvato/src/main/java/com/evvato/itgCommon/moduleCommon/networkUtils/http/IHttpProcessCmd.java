/*
 * Performs one HTTP request; HttpProcessCmd's queued tasks call it on the worker thread.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.http;

import org.apache.commons.httpclient.Credentials;

import java.util.Properties;

public interface IHttpProcessCmd {

	public void doHttpRequest(String url, String type, String postContent, Properties props, Credentials credentials);

}
