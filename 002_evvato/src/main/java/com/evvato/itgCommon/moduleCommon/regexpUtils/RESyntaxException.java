package com.evvato.itgCommon.moduleCommon.regexpUtils;

/**
 * Encapsulates an error in regular expression syntax
 * 
 */
public class RESyntaxException extends RuntimeException {
	/**
	 * Kept fixed so serialized forms of this exception stay compatible.
	 */
	private static final long serialVersionUID = -3057989105826020729L;

	public RESyntaxException(String s) {
      // The message always starts with "Syntax error: " ahead of the given text.
      super("Syntax error: " + s);
    }
}
