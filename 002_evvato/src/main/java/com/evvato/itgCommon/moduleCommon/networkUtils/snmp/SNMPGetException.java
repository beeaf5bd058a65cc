package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

/**
 * Indicates that an error has occurred while processing an SNMP get request.
 */
public class SNMPGetException extends SNMPRequestException {

	/**
	 * Constructs an exception with the specified statusCode and errorIndex values.
	 *
	 * @param  errorIndex	The error-index of the request that generated this exception.
	 * @param  errorStatus	Status code indicating error type.
	 */
	public SNMPGetException(int errorIndex, int errorStatus) {
		// Note the order: errorIndex comes first, then errorStatus. Both are passed unchanged to
		// SNMPRequestException.
		super(errorIndex, errorStatus);
	}

	/**
	 * Constructs an exception with the specified detail message and
	 * statusCode and errorIndex values.
	 *
	 * @param  s  			The detail message.
	 * @param  errorIndex	The error-index of the request that generated this exception.
	 * @param  errorStatus	Status code indicating error type.
	 */
	public SNMPGetException(String s, int errorIndex, int errorStatus) {
		// SNMPConnection.run reports any of these to the listener as FAILED_GET after logging the
		// message.
		super(s, errorIndex, errorStatus);
	}

}
