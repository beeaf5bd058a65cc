/*
 * Unchecked exception whose message is the given text with "Syntax error: " put in front of it.
 */
package com.evvato.duet.util.regexp.Pioneer.BDP23FD.dr1_0_0;

public class RESyntaxException extends RuntimeException{
    public RESyntaxException(String message){
        super("Syntax error: "+message);
    }
}
