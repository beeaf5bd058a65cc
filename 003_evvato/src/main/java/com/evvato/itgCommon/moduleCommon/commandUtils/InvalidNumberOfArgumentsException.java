/*
 * Unchecked exception for a command with the wrong number of arguments; both constructors start
 * the message with a fixed prefix, and the second appends the caller's details.
 */
package com.evvato.itgCommon.moduleCommon.commandUtils;

public class InvalidNumberOfArgumentsException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidNumberOfArgumentsException() {
		super ( "Invalid number of command arguments. " );
	} // end constructor InvalidNumberOfArgumentsException

	public InvalidNumberOfArgumentsException( String details ) {
		super ( "Invalid number of command arguments. " + details );
	} // end constructor InvalidNumberOfArgumentsException

} // end class InvalidNumberOfArgumentsException
