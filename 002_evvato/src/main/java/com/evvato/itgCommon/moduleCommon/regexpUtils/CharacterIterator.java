package com.evvato.itgCommon.moduleCommon.regexpUtils;

/**
 * String-like thingy to feed the regular expr. compiler.
 * 
 * @see StringCharacterIterator default implementation
 */
public interface CharacterIterator
{
    /** end-of-input reached: */
    public boolean isEnd(int index);

    /** character at index i */
    public char charAt(int i);

    /**
     * substring starting at beginIndex and to end of feed.
     */
    public String substring(int beginIndex);

    /** return substring(beginIndex, endIndex) */
    public String substring(int beginIndex, int endIndex);
}
