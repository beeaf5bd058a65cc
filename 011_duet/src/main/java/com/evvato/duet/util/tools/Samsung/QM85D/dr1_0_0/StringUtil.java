/*
 * Static string helpers that mostly forward to String methods, each called on str, so a null str
 * throws. Replace and ReplaceFirst build their result in a StringBuffer. RemoveAll and RemoveFirst
 * reuse them with an empty replacement. Conversions between doubles and delimited text use
 * StringTokenizer.
 */
package com.evvato.duet.util.tools.Samsung.QM85D.dr1_0_0;

import java.util.StringTokenizer;

/**
 * Title: DUET Framework
 * <p>
 * Description: This is the java implementation of StringUtil.
 */


public class StringUtil {


	public static final String Replace(String str, String pattern, String replace)
	{
	    int s = 0;
	    int e = 0;
	    StringBuffer result = new StringBuffer();

	    // Each search resumes just past the previous match, so matches never overlap:
	    // Replace("aaaa", "aa", "b") finds two matches and gives "bb".
	    while ((e = str.indexOf(pattern, s)) >= 0)
	    {
	        result.append(str.substring(s, e));
	        result.append(replace);
	        s = e + pattern.length();
	    }
	    result.append(str.substring(s));
	    return result.toString();
	}

	public static final String ReplaceFirst(String str, String pattern, String replace)
	{
	    int s = 0;
	    int e = 0;
	    StringBuffer result = new StringBuffer();

	    // Only the first match is replaced, and the text after it is copied unchanged.
	    if ((e = str.indexOf(pattern, s)) >= 0)
	    {
	        result.append(str.substring(s, e));
	        result.append(replace);
	        s = e + pattern.length();
	    }
	    result.append(str.substring(s));
	    return result.toString();
	}

	public static final String RemoveAll(String str, String pattern)
	{
	    return StringUtil.Replace(str, pattern, "");
	}

	public static final String RemoveFirst(String str, String pattern)
	{
	    return StringUtil.ReplaceFirst(str, pattern, "");
	}

	public static final String Remove(String str, String pattern, int start)
	{
	    int e = 0;
	    StringBuffer result = new StringBuffer();

	    // Returns the text from start up to the next match, without the match itself, or "" if
	    // there is none. For example, Remove("a,b,c", ",", 2) finds the comma at 3 and gives "b".
	    if ((e = str.indexOf(pattern, start)) >= 0)
	    {
	        result.append(str.substring(start, e));
	    }
	    return result.toString();
	}

	public static final String Left(String str, int count)
	{
	    return str.substring(0, count);
	}

	public static final String Right(String str, int count)
	{
	    // The clamp lets a count longer than the string return the whole string: Right("abc", 5)
	    // gives "abc". Left has no such clamp and throws in that case.
	    int len = str.length() - count;
	    if (len < 0)
	    {
    		    len = 0;
	    }
	    return str.substring(len);
	}

	public static final String Mid(String str, int start, int count)
	{
	    // count is passed to substring as the end index, so Mid("abcdef", 2, 4) gives "cd".
	    return str.substring(start, count);
	}


	public static final String Sub(String str, int count)
	{
	    return str.substring(0, count);
	}

	public static final int Find(String str, String pattern, int start)
	{
	    return str.indexOf(pattern, start);
	}

	public static final int Find(String str, String pattern)
	{
	    return str.indexOf(pattern);
	}

	public static final boolean StartsWith(String str, String pattern)
	{
	    return str.startsWith(pattern);
	}

	public static final boolean EndsWith(String str, String pattern)
	{
	    return str.endsWith(pattern);
	}

	public static final byte []GetBytes(String str)
	{
	    return str.getBytes();
	}

	public static final char []GetChars(String str)
	{
	    return str.toCharArray();
	}


	public static final String Upper(String str)
	{
	    return str.toUpperCase();
	}

	public static final String Lower(String str)
	{
	    return str.toLowerCase();
	}

	public static final int Length(String str)
	{
	    return str.length();
	}

	public static final String Trim(String str)
	{
	    return str.trim();
	}

	public static final String Concat(String str, String expr1)
	{
	    return str.concat(expr1);
	}

	public static final char GetCharAt(String str, int index)
	{
	    return str.charAt(index);
	}



	public static final String ToString(double expr1)
	{
		return Double.toString(expr1);
	}

	public static final double FromString(String expr1)
	{
		// If parsing fails, the result is this sentinel, the value of Long.MIN_VALUE as a double.
		// The failure is only logged to stderr. A null input also lands here, because
		// Double.parseDouble throws for it.
		double ret = -9223372036854775808.d;
		try
		{
			ret = Double.parseDouble(expr1);
		}
		catch(Exception err)
		{
			System.err.println("Exception : StringUtil.FromString invalid double format.");
		}
		return ret;
	}


	public static final String ToString(double[] values, String delimiter)
	{
		StringBuffer str = new StringBuffer("");
		// A null, empty or "." delimiter gives "", since "." would clash with the decimal points
		// in values such as 1.5. An empty array also gives "".
		if (delimiter == null || delimiter.length() <= 0 || delimiter.equals(".") )
			return str.toString();

		for (int i = 0; i < values.length; i++) {
			if ( (i+1) == values.length) {
				// this is the last entry. Don't append delimeter
				str.append(values[i]);
			}
			else {
				str.append(values[i]);
				str.append(delimiter);
			}
		}
		return str.toString();
	}

	public static final String ToString(long[] values, String delimiter)
	{
		StringBuffer str = new StringBuffer("");
		if (delimiter == null || delimiter.length() <= 0 || delimiter.equals(".") )
			return str.toString();

		for (int i = 0; i < values.length; i++) {
			if ( (i+1) == values.length) {
				// this is the last entry. Don't append delimeter
				str.append(values[i]);
			}
			else {
				str.append(values[i]);
				str.append(delimiter);
			}
		}
		return str.toString();
	}




	public static final double[] FromString(String expr1, String delimiter)
	{
		if (delimiter == null || delimiter.length() <= 0 || delimiter.equals(".") )
			return null;

		// StringTokenizer treats each character of delimiter as a separator and skips empty
		// tokens, so "1,,2" holds two tokens.
		StringTokenizer tokenizer = new StringTokenizer(expr1, delimiter);
		double[] values = new double[tokenizer.countTokens()];
		int count = 0;

		while (tokenizer.hasMoreTokens())
		{
			try
			{
				// The index count++ is evaluated before the parse, so a bad token leaves 0.0 in
				// its slot. For example, "1,x,3" with "," gives {1.0, 0.0, 3.0}.
				values[count++] = Double.parseDouble(tokenizer.nextToken());
			}
			catch(Exception err)
			{
				System.err.println("Exception : StringUtil.FromString invalid double format.");
			}
		}
		return values;
	}

	public static final String[] parse(String data, String delim)
	{
	    // Each character of delim is a separator and empty tokens are dropped: parse("a,,b", ",")
	    // gives {"a", "b"}.
	    StringTokenizer tokenizer = new StringTokenizer(data, delim);
	    String value[] = new String[tokenizer.countTokens()];
	    int count = 0;

	    while (tokenizer.hasMoreTokens())
	    {
	        value[count++] = tokenizer.nextToken();
	    }

	    return value;
	}


}
