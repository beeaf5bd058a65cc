/*
 * Declares read access to a character sequence by position: substrings, single characters, and a
 * test for whether a position is at the end.
 */
package com.evvato.duet.util.regexp.Pioneer.BDP23FD.dr1_0_0;

public interface CharacterIterator{
    public String substring(int beginIndex, int endIndex);
    public String substring(int beginIndex);
    public char   charAt(int pos);
    public boolean isEnd(int pos);
   
}
