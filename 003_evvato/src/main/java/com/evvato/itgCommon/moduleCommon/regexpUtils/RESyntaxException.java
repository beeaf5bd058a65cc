/*
 * Unchecked exception whose message is the given text prefixed with "Syntax error: ".
 */
package com.evvato.itgCommon.moduleCommon.regexpUtils;

public class RESyntaxException extends RuntimeException {

	private static final long serialVersionUID = -3057989105826020729L;

	public RESyntaxException(String s) {
		super("Syntax error: " + s);
	}
} // class RESyntaxException
