package com.evvato.duet.util.regexp.Samsung.QM85D.dr1_0_0;

/**
 * Title: DUET Framework
 * <p>
 * Description: This is a RuntimeException that is thrown upon encountering syntax errors during parsing.
 */
public class RESyntaxException extends RuntimeException
{
    public RESyntaxException(String s)
    {
        // Every message is prefixed with "Syntax error: ", so pass only the detail.
        super("Syntax error: " + s);
    }
}
