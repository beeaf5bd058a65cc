/*
 * Extends the queued Message with the URL, request type, headers, session, and the response and
 * status code of an HTTP exchange. getMessageCommunicationType reports HTTP instead of the
 * IPSERIAL that Message returns. The getters and setters store and return their values with no
 * checks.
 */
package com.evvato.itgCommon.moduleCommon.commManager;

import com.evvato.itgCommon.moduleCommon.commManager.Interface.IHTTPMessage;

import java.util.Properties;

/**
 * A queued message sent over HTTP.
 */
public class HTTPMessage extends Message implements IHTTPMessage {

	private Properties _requestProperties = null;
	private String _url;
	
	/**
	 * This public field hides Message's own _session field of the same name, so getSession and
	 * setSession in this class read and write this field, not the parent's.
	 */
	public Object _session = "";
	/**
	 * The request type starts as POST until setRequestType changes it.
	 */
	public String _requestType = "POST";
	private Object _response = null;
	/**
	 * The status code is 0 until setStatusCode stores a value.
	 */
	private int _statusCode;
	/**
	 * The readLine flag starts false; setReadLine sets it and readLine returns it.
	 */
	private boolean _readLine = false;

	/**
	 * @param message
	 */
	public HTTPMessage(final Object message) {
		super(message);
	}

	/**
	 * @param message
	 * @param forceSend
	 */
	public HTTPMessage(final Object message, final boolean forceSend) {
		super(message, forceSend);
	}

	/**
	 * @param message
	 */
	public HTTPMessage(final String message) {
		super(message);
	}

	@Override
	public int getMessageCommunicationType() {
		return HTTP;
	}

	@Override
	public Properties getRequestProperties() {
		return this._requestProperties;
	}

	@Override
	public String getRequestType() {
		return this._requestType;
	}

	@Override
	public Object getResponse() {
		return this._response;
	}

	@Override
	public Object getSession() {
		return _session;
	}

	@Override
	public int getStatusCode() {
		return _statusCode;
	}

	@Override
	public String getURL() {
		return this._url;
	}

	@Override
	public void printMsg() {
		System.out.println("[" + this._url + "," + (String) super.getMessage() + "]");
	}

	@Override
	public boolean readLine() {
		return _readLine;
	}

	@Override
	public void setReadLine(final boolean flag) {
		_readLine = flag;
	}

	@Override
	public void setRequestProperties(final Properties requestProperties) {
		this._requestProperties = requestProperties;
	}

	@Override
	public void setRequestType(final String requestType) {
		this._requestType = requestType;
	}

	@Override
	public void setResponse(final Object response) {
		this._response = response;

	}

	@Override
	public void setSession(final Object session) {
		this._session = session;
	}

	@Override
	public void setStatusCode(final int statusCode) {
		_statusCode = statusCode;

	}

	@Override
	public void setURL(final String url) {
		this._url = url;
	}

	@Override
	public String toString() {
		return this._url + "," + super.getMessage();
	}
}
