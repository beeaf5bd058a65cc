/*
 * Sends HTTP requests for an IHttpPostWrapper callback without blocking the caller. The doPost
 * overloads store headers and credentials on the instance and queue the request with
 * HttpProcessCmd, which later calls doHttpRequest back on its worker thread. doHttpRequest reuses
 * one HttpClient per host, builds the method from the verb name, adds headers and a string body,
 * and on status 200 reads the reply and passes it to the callback. Each outcome goes out as an
 * integer state through handleHttpPostState, or is printed when there is no callback. The cached
 * client and the current method are shared fields, so doHttpRequest is synchronized.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.http;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpHost;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.methods.OptionsMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.protocol.Protocol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class HttpPostWrapper implements IHttpProcessCmd, IHTTP_Constants {

	/**
	 * Starting value for the stored user and password.
	 */
	private final static String _empty = "";

	/**
	 * Headers for queued requests; setters and doPost overloads replace the reference, so the
	 * caller's own Properties object is what gets read and cleared.
	 */
	private Properties _requestProperties = new Properties();

	/**
	 * Receives connection flag, replies and states; when null, states are printed instead.
	 */
	private IHttpPostWrapper _abstraction = null;

	/**
	 * Cached client bound to one host; getHttpClient rebuilds it when a request targets a
	 * different host.
	 */
	private HttpClient _httpClient = null;

	/**
	 * Method of the request in progress, kept so releaseConnection can free it afterwards.
	 */
	private HttpMethod _method = null;

	private final HttpClientParams _parms = new HttpClientParams();

	/**
	 * Gets this instance as its IHttpProcessCmd, so queued requests run through doHttpRequest.
	 */
	private final HttpProcessCmd _hpc = new HttpProcessCmd(this);

	/**
	 * Credentials captured into the next queued request; null means none are sent.
	 */
	private Credentials _credentials = null;

	private String _password = _empty;
	private String _user = _empty;

	/** Set up the agent for HTTP POSTs */
	public HttpPostWrapper(IHttpPostWrapper caller) {
		super();
		this._abstraction = caller;
	}

	/**
	 * Matches the verb ignoring case, so "Put" gives a PutMethod; any other verb yields null.
	 */
	private HttpMethod resolveMethod(String type, String uri) {
		if (type.equalsIgnoreCase("get")) {
			return new GetMethod(uri);
		} else if (type.equalsIgnoreCase("post")) {
			return new PostMethod(uri);
		} else if (type.equalsIgnoreCase("put")) {
			return new PutMethod(uri);
		} else if (type.equalsIgnoreCase("delete")) {
			return new DeleteMethod(uri);
		} else if (type.equalsIgnoreCase("head")) {
			return new HeadMethod(uri);
		} else if (type.equalsIgnoreCase("options")) {
			return new OptionsMethod(uri);
		}
		return null;
	}

	/**
	 * Each property becomes a request header, replacing one of the same name. A body is set only
	 * for POST or PUT with non-empty content, with null content type and charset so the library
	 * defaults apply. An encoding failure is printed and leaves the headers already set.
	 */
	private void setMethodHeaders(HttpMethod httpMethod, String content, Properties props) {
		  try {
		    if (props != null) {
		      Iterator iter = props.entrySet().iterator();
		      while (iter.hasNext()) {
		        Map.Entry kvp = (Map.Entry)iter.next();
		        httpMethod.setRequestHeader((String)kvp.getKey(), (String)kvp.getValue());
		      }
		    }
		    if ((httpMethod instanceof PostMethod
		         || httpMethod instanceof PutMethod)
		        && content != null && content.length() > 0) {
		      // only do when a POST or PUT & content is specified
		      ((EntityEnclosingMethod)httpMethod)
		        .setRequestEntity(new StringRequestEntity(content,null, null));
		    }
		  } catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		  }
		}

	public void setCredentials(String username, String password) {
		this._credentials = new UsernamePasswordCredentials(username, password);
	}

	public void setRequestProperties(Properties props) {
		this._requestProperties = props;
	}

	/**
	 * 
	 * @param url
	 *            http://example.com
	 * @param requesttype
	 *            POST, GET, PUT, DELETE, HEAD, OPTIONS
	 * @param message
	 *            to post
	 */
	public void doPost(String url, String requesttype, String message) {
		// The current headers and credentials are captured when queueing, and the method returns
		// at once; an InterruptedException is ignored with no state reported.
		try {

			_hpc.queueProcessCmdRquest(url, requesttype, message, _requestProperties, _credentials);

		} catch (InterruptedException e) {
		}
	}

	/**
	 * Defaults the verb to POST and turns credentials on.
	 */
	public void doPost(String url, String message, Properties props, String user, String pwd) {
		this.doPost(url, "POST", message, props, user, pwd, true);
	}

	public void doPost(String url, String requesttype, String message, Properties props, String user, String pwd) {
		this.doPost(url, requesttype, message, props, user, pwd, true);
	}

	public void doPost(String url, String message, Properties props, String user, String pwd, boolean _useSecurity) {
		this.doPost(url, "POST", message, props, user, pwd, _useSecurity);
	}

	/**
	 * Replaces the headers but keeps credentials from an earlier call.
	 */
	public void doPost(String url, String message, Properties props) {
		this._requestProperties = props;
		doPost(url, "POST", message);
	}

	/**
	 * User, password and headers are stored on the instance and queued with the request, so it
	 * runs with the values set when it was queued.
	 */
	public void doPost(String url, String requesttype, String message, Properties props, String user, String pwd, boolean _useSecurity) {

		this._password = pwd;

		this._user = user;

		this._requestProperties = props;

		// With security off, credentials from an earlier call are cleared and not applied.
		if (_useSecurity) {
			this.setCredentials(this._user, this._password);
		} else {
			this._credentials = null;
		}

		doPost(url, requesttype, message);
	}

	/**
	 * Runs on the pool thread. It gets or reuses the client, sets or clears credentials, builds
	 * the method, executes it, and reports the outcome; the connection is released in finally even
	 * on failure.
	 */
	public synchronized void doHttpRequest(String url, String type, String m_postContent, Properties props, Credentials credentials) {

		HttpClient hc = null;
		
		try {

			hc = getHttpClient(url);

			// The client is reused, so credentials left from an earlier request must be cleared
			// when none are given. AuthScope.ANY applies them to any host and realm.
			if (credentials != null) {
				hc.getState().setCredentials(AuthScope.ANY, credentials);
			} else {
				hc.getState().clearCredentials();
			}
			// Frees a connection left over from the previous request before a new method is built.
			releaseConnection(hc);

			_method = resolveMethod(type, url);

			// Set Method headers
			if (_method != null) {
				setMethodHeaders(_method, m_postContent, props);
			}

			int statusCode = hc.executeMethod(_method);

			// Only exactly 200 counts as success; any other code, even 201, reports state 2 with
			// no body read.
			if (statusCode == 200) {
				_abstraction.setActiveConnection(true);
				// read the response body.
				final StringBuffer response = new StringBuffer();
				final InputStream stream = _method.getResponseBodyAsStream();
				// Uses the platform default charset, and readLine drops line breaks, so a body
				// "a\nb" arrives as "ab".
				final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				String line = "";
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				// The first argument is the request content that was sent, not the response
				// object.
				_abstraction.handleHttpPostReply(m_postContent, response.toString());

				handleHttpPostState(0);
				
			}else{
				handleHttpPostState(2);
			}

		} catch (MalformedURLException e) {
			// Reports 1. These catches run from most specific to least, so connect failures report
			// 2 and other I/O errors 4.
			handleHttpPostState(1);
		} catch (ConnectException e) {
			handleHttpPostState(2);
		} catch (IOException e) {
			handleHttpPostState(4);
		} catch (Exception e) {
			handleHttpPostState(6);
		}
		finally {
			try {
				releaseConnection(hc);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Releases the pooled connection for the cached client's host configuration, then the current
	 * method's connection; errors are printed.
	 */
	public void releaseConnection(HttpClient h) {
		try {
			if (h != null) h.getHttpConnectionManager().getConnection(_httpClient.getHostConfiguration()).releaseConnection();
			if (_method != null) _method.releaseConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void releaseConnection() {
		try {
			if (_method != null) _method.releaseConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private HttpClient getHttpClient(String hostURL) throws URIException {
		URI url = new URI(hostURL, false);
		if (_httpClient == null) {
			_httpClient = new HttpClient(_parms);
			// The scheme is taken from the URL.
			_httpClient.getHostConfiguration().setHost(url.getHost(), url.getPort(), Protocol.getProtocol(url.getScheme()));

			// 5000 ms socket read timeout on the connection obtained for this host.
			_httpClient.getHttpConnectionManager().getConnection(_httpClient.getHostConfiguration()).getParams().setSoTimeout(5000);

		} else {
			if (!_httpClient.getHostConfiguration().getHostURL().equalsIgnoreCase(new HttpHost(url.getHost(), url.getPort(), Protocol.getProtocol(url.getScheme())).toURI())) {
				releaseConnection(_httpClient);
				_httpClient = null;
				// Recurses once; _httpClient is now null, so the creation branch runs.
				getHttpClient(hostURL);
			}
		}
		return _httpClient;

	}

	private void handleHttpPostState(int state) {
		if (_abstraction != null) {
			_abstraction.handleHttpPostState(state);
		} else {
			// The label comes from STATE in the constants interface, indexed by the state number.
			System.out.println(new StringBuffer("Message: handleHttpPostState(").append(state).append(") ").append(STATE[state]).toString());
		}
	}

	/** Dispose of agent by disposing headers. */
	public void dispose() {
		this._requestProperties.clear();
	}

	/** Provide access to headers (read) */
	public synchronized Properties getRequestProperties() { 
		return this._requestProperties;
	}

	/** Return value of specific header */
	public synchronized String getRequestProperty(String name) {
		// Returns "" rather than null when the header is absent.
		String toReturn = "";
		if (this._requestProperties.containsKey(name) == true) {
			toReturn = this._requestProperties.getProperty(name);
		}
		return toReturn;
	}
	
}
