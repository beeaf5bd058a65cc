package com.evvato.itgCommon.lang.text;

/**
 * Encapsulates a null argument and creates it's message. 
 * 
 */
public class NullArgumentException extends IllegalArgumentException {

	// ~ Static fields/initializers
	// =============================================

	private static final long serialVersionUID = 1174360235354917591L;

	// ~ Constructors
	// ===========================================================

	/**
	 * Instantiates a new null argument exception.
	 * 
	 * @param argName
	 *            - name of the argument to include in the error message.
	 */
	public NullArgumentException(String argName) {
		/* call the super with the correct message */
		super(((argName == null) ? "Argument" : argName) + " must not be null.");
	}
}
