package com.evvato.itgCommon.lang.text;

/**
 * NullArgumentException
 * This exception is thrown by methods to indicate that a null argument was received.
 * <code> public class ImplementMe {
 *     private String arg1;
 *     public int method1(Object arg2) {
 *             if (arg1 == null) {
 *                     throw new NullArgumentException("arg1");
 *              }
 *             if (arg2 == null) {
 *                     throw new NullArgumentException("arg2");
 *              }
 *      }
 * }
 * </code>
 */

public class NullArgumentException extends IllegalArgumentException {
    private static final long serialVersionUID = 1174360235354917591L;

    /**
     * Constructs a new instance with a detail message.
     * 
     * @param argName Name of the argument that is {@code null}.
     */
    public NullArgumentException(String argName) {
        // A null argName still yields a message, "Argument must not be null."
        super((argName == null ? "Argument" : argName) + " must not be null.");
    }
}
