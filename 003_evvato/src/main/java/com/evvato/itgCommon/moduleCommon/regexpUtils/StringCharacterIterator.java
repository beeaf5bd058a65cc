/*
 * Wraps a String for the CharacterIterator interface; charAt and substring forward to it
 * unchanged.
 */
package com.evvato.itgCommon.moduleCommon.regexpUtils;

public final class StringCharacterIterator implements CharacterIterator
{
	private final String src;

	public StringCharacterIterator(String src)
	{
		this.src = src;
	}

	public char charAt(int pos)
	{
		return src.charAt(pos);
	}

	public boolean isEnd(int pos)
	{
		// Any position at or past the length counts as the end; negative positions do not.
		if(pos >= src.length())
			return true;
		else
			return false;
	}

	public String substring(int beginIndex)
	{
		return src.substring(beginIndex);
	}

	public String substring(int beginIndex, int endIndex)
	{
		return src.substring(beginIndex, endIndex);
	}
}
