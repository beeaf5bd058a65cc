package com.evvato.itgCommon.moduleCommon.networkUtils.http;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpHost;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.HttpsURL;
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
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.HTTPMessage;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IHTTPMessage;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IHTTPSMessage;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class HttpPostWrapper implements IHTTP_Constants, IHttpPostWrapper {
	/**
	 * Registers an https protocol that uses the given key store and trust store.
	 *
	 * @param pathToKeyStore URL of the keystore file that holds the local (client) certificate
	 * @param keystorePassword keystore password
	 * @param pathToTruststore trust keystore URL
	 * @param truststorePassword trust keystore password
	 */
	public static void trustCustomHTTPSCertificates(final String pathToKeyStore, final String keystorePassword, final String pathToTruststore,
			final String truststorePassword) {
		try {
			final URL urlToTruststore = (pathToTruststore == null || StringUtils.isEmpty(pathToTruststore)) ? null : new URL(pathToTruststore);
			final URL urlToKeyStore = (pathToKeyStore == null || StringUtils.isEmpty(pathToKeyStore)) ? null : new URL(pathToKeyStore);

			final ProtocolSocketFactory socketFactory = new AuthSSLProtocolSocketFactory(urlToTruststore, truststorePassword, urlToKeyStore, keystorePassword);
			final Protocol myHTTPSProtocol = new Protocol("https", socketFactory, 443);
			Protocol.registerProtocol("https", myHTTPSProtocol);
		} catch (final Exception e) {
			System.out.println("Failed to register https protocol ." + e);
		}
	}

	private final IITGLogger		logger;

	private class HttpProcessCmdDataInvoker implements IThreadPoolInvoker {
		private final IHTTPMessage	_request;
		private final HttpPostWrapper		_caller;
		private final Credentials		_credentials;
		private final long				_creationTime	= System.currentTimeMillis();

		public HttpProcessCmdDataInvoker(final HttpPostWrapper caller, final IHTTPMessage request) {
			this._caller = caller;
			this._request = request;
			this._credentials = caller.getCredentials();
		}

		/**
		 * @see com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker#getCreationTime()
		 */
		@Override
		public long getCreationTime() {
			return this._creationTime;
		}

		/**
		 * @see com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker#ignoreDuplicateKey()
		 */
		@Override
		public String ignoreDuplicateKey() {
			return null;
		}

		/**
		 * @see com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker#invoke()
		 */
		@Override
		public void invoke() {
			this._caller.doHttpRequest(this._request, this._credentials);
		}
	}

	private class HttpsProcessCmdDataInvoker implements IThreadPoolInvoker {
		private final IHTTPSMessage	_request;
		private final HttpPostWrapper		_caller;
		private final long				_creationTime	= System.currentTimeMillis();

		public HttpsProcessCmdDataInvoker(final HttpPostWrapper caller, final IHTTPSMessage request) {
			this._caller = caller;
			this._request = request;
		}

		/**
		 * @see com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker#getCreationTime()
		 */
		@Override
		public long getCreationTime() {
			return this._creationTime;
		}

		/**
		 * @see com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker#ignoreDuplicateKey()
		 */
		@Override
		public String ignoreDuplicateKey() {
			return null;
		}

		/**
		 * @see com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker#invoke()
		 */
		@Override
		public void invoke() {
			this._caller.doHttpsRequest(this._request);
		}
	}

	private Properties				_requestProperties	= new Properties();
	private final IHttpPostListener	_listener;
	private HttpClient				_httpClient			= null;
	private HttpMethod				_method				= null;
	private final HttpClientParams			_parms				= new HttpClientParams();
	private Credentials				_credentials		= null;

	private final IITG_Module			_module;

	public HttpPostWrapper(final IITG_Module abstraction, final IHttpPostListener listener) {
		this._listener = listener;
		this._module = abstraction;
		this.logger = new ITGLogger(abstraction.rootlogger(), this);
	}

	/**
	 * Creates the http client.
	 *
	 * @param hostURL the host url
	 *
	 * @throws URIException
	 */
	private void createHttpClient(final String hostURL) throws URIException {
		this.logger.debug("createHttpClient(hostURL) called..."); //$NON-NLS-1$
		final HttpURL url = new HttpURL(hostURL);

		if (this.getHttpClient() == null) {
			this._httpClient = new HttpClient(this.getHttpClientParams());
			this.getHttpClient().getHostConfiguration().setHost(url.getHost(), url.getPort(), Protocol.getProtocol("http"));
			this.getHttpClient().getHttpConnectionManager().getConnection(this.getHttpClient().getHostConfiguration()).getParams().setSoTimeout(5000);
		} else {
			// host changed: rebuild the client
			if (!this.getHttpClient().getHostConfiguration().getHostURL().equalsIgnoreCase(new HttpHost(url.getHost(), url.getPort(), Protocol.getProtocol("http")).toURI())) {
				this.releaseConnection(this.getHttpClient());
				this._httpClient = null;
				this.createHttpClient(hostURL);
			}
		}
	}

	/**
	 * Creates the https client.
	 *
	 * @param hostURL the host url
	 * @throws URIException
	 */
	private void createHttpsClient(final String hostURL) throws URIException {
		this.logger.debug("createHttpsClient(hostURL) called..."); //$NON-NLS-1$
		final HttpsURL url = new HttpsURL(hostURL);
		if (this.getHttpClient() == null) {
			this._httpClient = new HttpClient(this.getHttpClientParams());
			Protocol.registerProtocol("https", new Protocol("https", new MySSLSocketFactory(), 443));
			this.getHttpClient().getHostConfiguration().setHost(url.getHost(), url.getPort(), Protocol.getProtocol("https"));
			this.getHttpClient().getHttpConnectionManager().getConnection(this.getHttpClient().getHostConfiguration()).getParams().setSoTimeout(50000);
		} else {
			// host changed: rebuild the client
			if (!this.getHttpClient().getHostConfiguration().getHostURL().equalsIgnoreCase(new HttpHost(url.getHost(), url.getPort(), Protocol.getProtocol("https")).toURI())) {
				this.releaseConnection(this.getHttpClient());
				this._httpClient = null;
				this.createHttpsClient(hostURL);
			}
		}
	}

	/**
	 * Creates the https client.
	 *
	 * @param hostURL the host url
	 * @param pathToKeyStore The URL of the key store
	 * @param keyStorePassword The keystore password
	 * @param pathToTrustStore The URL of the trust store
	 * @param trustStorePassword The trust keystore password
	 * @throws URIException
	 */
	private void createHttpsClient(final String hostURL, final String pathToKeyStore, final String keyStorePassword, final String pathToTrustStore, final String trustStorePassword)
			throws URIException {
		this.logger.debug("createHttpsClient(hostURL, pathToKeyStore, keystorePassword, pathToTruststore, truststorePassword) called..."); //$NON-NLS-1$
		final HttpsURL url = new HttpsURL(hostURL);
		if (this.getHttpClient() == null) {
			this._httpClient = new HttpClient(this.getHttpClientParams());

			HttpPostWrapper.trustCustomHTTPSCertificates(pathToKeyStore, keyStorePassword, pathToTrustStore, trustStorePassword);

			this.getHttpClient().getHostConfiguration().setHost(url.getHost(), url.getPort(), Protocol.getProtocol("https"));
			this.getHttpClient().getHttpConnectionManager().getConnection(this.getHttpClient().getHostConfiguration()).getParams().setSoTimeout(50000);
		} else {
			// host changed: rebuild the client
			if (!this.getHttpClient().getHostConfiguration().getHostURL().equalsIgnoreCase(new HttpHost(url.getHost(), url.getPort(), Protocol.getProtocol("https")).toURI())) {
				this.releaseConnection(this.getHttpClient());
				this._httpClient = null;
				this.createHttpsClient(hostURL, pathToKeyStore, keyStorePassword, pathToTrustStore, trustStorePassword);
			}
		}
	}

	/**
	 * Creates the method.
	 *
	 * @param request the request
	 * @return true, if successful
	 */
	private boolean createMethod(final IHTTPMessage request) {
		this.logger.debug("createMethod(request) called..."); //$NON-NLS-1$
		return this.createMethod(request.getURL(), request.getRequestType(), request.getMessageAsString());
	}

	/**
	 * Creates the method.
	 *
	 * @param url the URL to send information to
	 * @param type the request type
	 * @param message the message
	 * @return true, if valid and created
	 */
	private boolean createMethod(final String url, final String type, final String message) {
		this.logger.debug("createMethod(url, type, message) called..."); //$NON-NLS-1$
		this.setHttpMethod(this.resolveMethod(type, url));

		if (this.getHttpMethod() == null) {
			this.handleHttpPostState(8);
			return false;
		}
		this.setMethodHeaders(this.getHttpMethod(), message);
		return true;
	}

	/**
	 * Do http request send.
	 *
	 * @param request the request
	 */
	private void doHttpRequestSend(final IHTTPMessage request) {
		this.logger.debug("doHttpRequestSend(request) called..."); //$NON-NLS-1$
		this.releaseConnection(this.getHttpClient());
		request.setResponse(this.readResponse());

		// only notify the listener when there is a response
		if (StringUtils.isNotEmpty(request.getResponse())) {
			this.handleHttpPostReply(request);
		}
	}

	/**
	 * Gets the credentials.
	 *
	 * @return the credentials
	 */
	private Credentials getCredentials() {
		return this._credentials;
	}

	/**
	 * Gets the http client.
	 *
	 * @return the http client
	 */
	private HttpClient getHttpClient() {
		return this._httpClient;
	}

	/**
	 * Gets the http client params.
	 *
	 * @return the http client params
	 */
	private HttpClientParams getHttpClientParams() {
		return this._parms;
	}

	/**
	 * Gets the http method.
	 *
	 * @return the http method
	 */
	private HttpMethod getHttpMethod() {
		return this._method;
	}

	/**
	 * Gets the listener.
	 * 
	 * @return the listener
	 */
	private IHttpPostListener getListener() {
		return this._listener;
	}

	private IITG_Module getModule() {
		return this._module;
	}

	/**
	 * Handle http connection status.
	 *
	 * @param state the state
	 */
	private void handleHttpConnectionStatus(final boolean state) {
		if (this.getListener() != null) {
			this.getListener().handleHttpConnectionStatus(state);
		}
	}

	/**
	 * Handle http post reply.
	 * 
	 * @param request the request
	 */
	private void handleHttpPostReply(final IHTTPMessage request) {
		if (this.getListener() != null) {
			this.getListener().handleHttpPostReply(request);
		}
	}

	/**
	 * Handle http post state.
	 *
	 * @param state the state
	 */
	private void handleHttpPostState(final int state) {
		if (this.getListener() != null) {
			this.getListener().handleHttpPostState(state);
		}
	}

	/**
	 * Handle http post state general exception.
	 *
	 * @param errorMsg the error msg
	 */
	private void handleHttpPostStateGeneralException(final String errorMsg) {
		if (this.getListener() != null) {
			this.getListener().handleHttpPostStateGeneralException(errorMsg);
		}
	}

	/**
	 * Checks if is https.
	 *
	 * @param url the url
	 * @return true, if is https
	 */
	private boolean isHTTPS(final String url) {
		return StringUtils.containsIgnoreCase(url, "https"); //$NON-NLS-1$
	}

	private boolean notCreateMethod(final IHTTPMessage request) {
		return !this.createMethod(request);
	}

	private boolean notCreateMethod(final String url, final String type, final String message) {
		return !this.createMethod(url, type, message);
	}

	/**
	 * Read response.
	 *
	 * @return the string
	 */
	private String readResponse() {
		this.logger.debug("readResponse() called..."); //$NON-NLS-1$
		int statusCode = 0;
		final StringBuffer response = new StringBuffer();
		try {
			try {
				statusCode = this.getHttpClient().executeMethod(this.getHttpMethod());
			} catch (final Exception e) {
				this.handleHttpPostStateGeneralException(this.getHttpClient().getHostConfiguration().getHostURL() + " error: " + e.getMessage());
				return response.toString();
			}

			// extracts the response
			if (statusCode == 200) {
				this.handleHttpConnectionStatus(true);
				final BufferedReader br = new BufferedReader(new InputStreamReader(this.getHttpMethod().getResponseBodyAsStream()));
				String line = "";
				while ((line = br.readLine()) != null) {
					response.append(line);
				}
			}
			this.handleHttpPostState(statusCode);
		}
		// Thrown if the protocol is violated
		catch (final HttpException e) {
			this.handleHttpPostState(statusCode);

		}
		// Thrown to indicate an I/O error
		catch (final IOException e) {
			this.handleHttpPostState(statusCode);

		} catch (final Exception e) {
			this.handleHttpPostState(statusCode);
		} finally {
			try {
				this.releaseConnection(this.getHttpClient());
			} catch (final Exception e) {
				// ignore
			}
		}
		this.logger.debug("readResponse() returning response of [" + response + "]"); //$NON-NLS-1$
		return response.toString();
	}

	/**
	 * Resolve method.
	 *
	 * @param type the type
	 * @param uri the uri
	 * @return the http method
	 */
	private HttpMethod resolveMethod(final String type, final String uri) {
		if (type.equalsIgnoreCase("get")) { //$NON-NLS-1$
			return new GetMethod(uri);
		} else if (type.equalsIgnoreCase("post")) { //$NON-NLS-1$
			return new PostMethod(uri);
		} else if (type.equalsIgnoreCase("put")) { //$NON-NLS-1$
			return new PutMethod(uri);
		} else if (type.equalsIgnoreCase("delete")) { //$NON-NLS-1$
			return new DeleteMethod(uri);
		} else if (type.equalsIgnoreCase("head")) { //$NON-NLS-1$
			return new HeadMethod(uri);
		} else if (type.equalsIgnoreCase("options")) { //$NON-NLS-1$
			return new OptionsMethod(uri);
		}
		return null;
	}

	/**
	 * Sets the http method.
	 *
	 * @param method the new http method
	 */
	private void setHttpMethod(final HttpMethod method) {
		this._method = method;
	}

	/**
	 * Sets up http headers and content for the method.
	 *
	 * @param httpMethod The http method for which to setup the entries
	 * @param content content
	 */
	private void setMethodHeaders(final HttpMethod httpMethod, final String content) {
		try {
			final Properties props = this.getRequestProperties();
			// Copy the _requestProperties
			if (props != null) {
				final Iterator iter = props.entrySet().iterator();// iterator over key values of
				// _requestProperties
				while (iter.hasNext()) {
					final Map.Entry kvp = (Map.Entry) iter.next();
					httpMethod.setRequestHeader((String) kvp.getKey(), (String) kvp.getValue());
				}// end while
			}
			// sets the content if present
			if ((httpMethod instanceof PostMethod || httpMethod instanceof PutMethod) && (content != null && content.length() > 0)) {
				// uses EntityEnclosingMethod so there is one generic way of setting the content
				// for both PostMethod and PutMethod
				((EntityEnclosingMethod) httpMethod).setRequestEntity(new StringRequestEntity(content, null, null));
			}

		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void doHttpRequest(final IHTTPMessage request, final Credentials credentials) {
		this.logger.debug("doHttpRequest(request) called..."); //$NON-NLS-1$
		try {
			this.createHttpClient(request.getURL());
			this.setRequestProperties(request.getRequestProperties());

			if (request.hasSecurity() && credentials != null) {
				this.getHttpClient().getState().setCredentials(AuthScope.ANY, credentials);
			} else {
				this.getHttpClient().getState().clearCredentials();
			}

			if (this.createMethod(request)) {
				this.doHttpRequestSend(request);
			} else {
				this.releaseConnection();
			}

		} catch (final URIException e) {
			this.handleHttpPostState(1);
		}
	}

	/**
	 * Do https request.
	 *
	 * @param request the request
	 */
	public void doHttpsRequest(final IHTTPSMessage request) {
		this.logger.debug("doHttpsRequest(request) called..."); //$NON-NLS-1$
		try {
			this.createHttpsClient(request.getURL(), request.getKeyStorePath(), request.getKeyStorePassword(), request.getTrustStorePath(), request.getTrustStorePassword());
			this.setRequestProperties(request.getRequestProperties());
			if (this.createMethod(request)) {
				this.doHttpRequestSend(request);
			} else {
				this.releaseConnection();
			}

		} catch (final URIException e) {
			this.handleHttpPostState(1);
		}
	}

	@Override
	public void doPost(final IHTTPMessage request) {
		try {
			this.getModule().getQueueProcessor().requestProcess(new HttpProcessCmdDataInvoker(this, request));
		} catch (final InterruptedException e) {
			this.logger.error("doPost httpMessage: errored with ", e.getMessage()); //$NON-NLS-1$
		}
	}

	@Override
	public void doPost(final IHTTPSMessage request) {
		try {
			this.getModule().getQueueProcessor().requestProcess(new HttpsProcessCmdDataInvoker(this, request));
		} catch (final InterruptedException e) {
			this.logger.error("doPost httpsMessage: errored with ", e.getMessage()); //$NON-NLS-1$
		}
	}

	@Override
	public void doPost(final String url, final String message, final Properties props) {
		this.logger.debug("doPost(url, message, props) called..."); //$NON-NLS-1$
		this._requestProperties = props;
		this.doPost(url, "POST", message); //$NON-NLS-1$
	}

	@Override
	public void doPost(final String url, final String message, final Properties props, final String user, final String password) {
		this.logger.debug("doPost(url, message, props, user, password) called..."); //$NON-NLS-1$
		this.doPost(url, "POST", message, props, user, password, true); //$NON-NLS-1$
	}

	@Override
	public void doPost(final String url, final String message, final Properties props, final String user, final String password, final boolean _useSecurity) {
		this.logger.debug("doPost(url, message, props, user, password, _useSecurity) called..."); //$NON-NLS-1$
		this.doPost(url, "POST", message, props, user, password, _useSecurity); //$NON-NLS-1$
	}

	@Override
	public void doPost(final String url, final String requesttype, final String message) {
		this.logger.debug("doPost(url, requesttype, message) called..."); //$NON-NLS-1$
		final HTTPMessage msg = new HTTPMessage(message);
		msg.setRequestType(requesttype);
		msg.setURL(url);
		msg.setRequestProperties(this._requestProperties);
		msg.setSecurity(this.getCredentials() != null);
		this.doPost(msg);
	}

	@Override
	public void doPost(final String url, final String requesttype, final String message, final Properties props, final String user, final String password) {
		this.logger.debug("doPost(url, requesttype, message, props, user, password) called..."); //$NON-NLS-1$
		this.doPost(url, requesttype, message, props, user, password, true);
	}

	@Override
	public void doPost(final String url, final String requesttype, final String message, final Properties props, final String user, final String password, final boolean useSecurity) {
		this.logger.debug("doPost(url, requesttype, message, props, user, password, useSecurity) called..."); //$NON-NLS-1$
		this._requestProperties = props;
		if (useSecurity) {
			this.setCredentials(user, password);
		}
		this.doPost(url, requesttype, message);
	}

	public Properties getRequestProperties() {
		return this._requestProperties;
	}

	/**
	 * Gets the request property.
	 *
	 * @param name the property name
	 * @return the property value, or an empty string if it is not set
	 */
	public String getRequestProperty(final String name) {
		if (this._requestProperties.containsKey(name)) {
			return this._requestProperties.getProperty(name);
		}
		return "";
	}

	@Override
	public void releaseConnection() {
		this.logger.debug("releaseConnection() called..."); //$NON-NLS-1$
		try {
			if (this.getHttpMethod() != null) {
				this.getHttpMethod().releaseConnection();
			}
		} catch (final Exception e) {
			// nothing to do (already catching other stuff).
		}
	}

	@Override
	public void releaseConnection(final HttpClient httpClient) {
		this.logger.debug("releaseConnection(httpClient) called..."); //$NON-NLS-1$
		try {
			if (httpClient != null) {
				httpClient.getHttpConnectionManager().getConnection(this.getHttpClient().getHostConfiguration()).releaseConnection();
			}
			this.releaseConnection();
			this.handleHttpConnectionStatus(false);
		} catch (final Exception e) {
			// nothing to do (already catching other stuff).
		}
	}

	@Override
	public void setCredentials(final String username, final String password) {
		this._credentials = new UsernamePasswordCredentials(username, password);
	}

	@Override
	public void setRequestProperties(final Properties props) {
		this._requestProperties = props;
	}

}// end HttpPostWrapper
