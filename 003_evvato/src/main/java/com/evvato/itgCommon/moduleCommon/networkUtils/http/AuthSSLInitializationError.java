package com.evvato.itgCommon.moduleCommon.networkUtils.http;

/**
 * Signals a fatal error during SSL context initialization.
 *
 */
public class AuthSSLInitializationError extends Error {
	/**
	 * Creates a new AuthSSLInitializationError.
	 */
	public AuthSSLInitializationError() {
		super();
	}

	/**
	 * Creates a new AuthSSLInitializationError with the specified detail message.
	 *
	 * @param message
	 *            The exception detail message
	 */
	public AuthSSLInitializationError(final String message) {
		super(message);
	}
}
