package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

/**
 * Superclass of all SNMP-related exceptions.
 */
public class SNMPException extends Exception {

	/**
	 * Constructs an exception whose error message is indeterminate.
	 */
	public SNMPException() {
		// The message stays null, so toString shows only the class name.
		super();
	}

	/**
	 * Constructs an exception whose error message is the specified String.
	 *
	 * @param  s  The String to be used as the error message.
	 */
	public SNMPException(String s) {
		super(s);
	}

}
