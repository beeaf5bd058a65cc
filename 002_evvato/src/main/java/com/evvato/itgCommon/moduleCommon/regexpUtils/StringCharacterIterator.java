/*
 * Lets a String serve as a CharacterIterator by passing each call straight to the matching String
 * method. An index out of range throws just as it would from String.
 */
package com.evvato.itgCommon.moduleCommon.regexpUtils;

/** 
  * Default iterator: src is a string
  */
public final class StringCharacterIterator implements CharacterIterator
{
    public StringCharacterIterator(String src)
    {
		this.src = src;
	}

    private final String src;

    /**
     * An index at or past the length counts as the end; for "ab", index 2 is the end.
     */
    public final boolean isEnd(int index) {
	return index >= src.length();
    }

    public final char charAt(int index) {
	return src.charAt(index);
    }

    public final String substring(int begin)
    {
	return src.substring(begin);
    }
    public final String substring(int begin, int end)
    {
	return src.substring(begin, end);
    }
}
