/*
 * Adds key store and trust store paths and passwords to an HTTP message, for use with
 * certificate-based connections. setkeyStore also turns on the inherited _useCertificate flag,
 * while setTrustStore only stores its two values. toString builds a tab-indented, multi-line
 * summary of the URL, headers, request type, key store path and message text. It never includes
 * either password or the trust store path.
 */
package com.evvato.itgCommon.moduleCommon.commManager;

import com.evvato.itgCommon.lang.properties.PropertiesUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IHTTPSMessage;

/**
 * HTTPSMessage <br>
 * An HTTP message with optional key store and trust store settings.<br>
 * 
 */

public class HTTPSMessage extends HTTPMessage implements IHTTPSMessage {

	private String _pathToKeyStore = null;
	private String _keystorePassword = null;
	private String _pathToTrustStore = null;
	private String _truststorePassword = null;
	
	@SuppressWarnings("unused")
	private final long _messageCreationTime = System.currentTimeMillis();

	/**
	 * @param message
	 */
	public HTTPSMessage(final Object message) {
		super(message);
	}

	/**
	 * @param message
	 * @param forceSend
	 */
	public HTTPSMessage(final Object message, final boolean forceSend) {
		super(message, forceSend);
	}

	/**
	 * @param message
	 */
	public HTTPSMessage(final String message) {
		super(message);
	}

	@Override
	public String getKeyStorePassword() {
		return _keystorePassword;
	}

	@Override
	public String getKeyStorePath() {
		return _pathToKeyStore;
	}

	@Override
	public String getTrustStorePassword() {
		return _truststorePassword;
	}

	@Override
	public String getTrustStorePath() {
		return _pathToTrustStore;
	}

	@Override
	public void setkeyStore(final String pathToKeyStore, final String keystorePassword) {
		// After a key store is set, useCertificate() returns true. Only a later
		// setUseCertificate(false) clears the flag.
		_useCertificate = true;
		_pathToKeyStore = pathToKeyStore;
		_keystorePassword = keystorePassword;
	}

	@Override
	public void setTrustStore(final String pathToTrustStore, final String truststorePassword) {
		_pathToTrustStore = pathToTrustStore;
		_truststorePassword = truststorePassword;
	}

	/**
	 * Returns the message properties as a readable string.<br>
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("url: [").append(this.getURL()).append("]\n\t");
		// The header Properties start as null in HTTPMessage, so this passes null unless
		// setRequestProperties was called first.
		sb.append("request properties: [").append(PropertiesUtil.propertiesToKVPString(this.getRequestProperties())).append("]\n\t");
		sb.append("request type: [").append(this.getRequestType()).append("]\n\t");
		// The key store line appears only when setkeyStore was given a non-blank path; otherwise
		// the summary goes straight from the request type to the message.
		if (StringUtils.isNotBlank(this.getKeyStorePath())) {
			sb.append("key store paths: [").append(this.getKeyStorePath()).append("]\n\t");
		}
		sb.append("message: [").append(this.getMessageAsString()).append("]");
		return sb.toString();
	}
}
