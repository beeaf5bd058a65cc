/*
 * Static string helpers built on java.lang.String and StringTokenizer: replacing and cutting by
 * substring, fixed-position extraction, searching, case and byte conversion, and turning numbers
 * or number arrays into delimited text and back. The methods share no state. RemoveAll reuses the
 * Replace loop and RemoveFirst reuses ReplaceFirst. No argument is checked for null, so a null
 * string reaches the String method and throws there. The only exception is FromString(String),
 * which catches it. Number parsing never throws: the single-value form returns a sentinel and the
 * array form leaves unparsed slots at 0.0.
 */
package com.evvato.duet.util.tools.Integra.DTM404.dr8_5_70;

import java.util.StringTokenizer;

/**
 * String helper functions.
 */

public class StringUtil {

/**
 * Replaces all instances of OldValue with NewValue in OrigValue.
 * 
 *
 * @param OrigValue java.lang.String
 *   The string to replace all occurrences of OldValue.
 * @param OldValue java.lang.String
 *   The string to replace occurrences of.
 * @param NewValue java.lang.String
 *   The string to replace all occurrences of OldValue with.
 *
 * @return java.lang.String : The newly formed string, with all occurances of OldValue
 * replaced with NewValue
 */
    public static final String Replace(String OrigValue, String OldValue, String NewValue) {
        // s marks the start of text not yet copied and e is the next match. For example,
        // Replace("a-b-c", "-", "+") copies "a" and "+" with s=2, then "b" and "+" with s=4, then
        // finds no match; the tail gives "a+b+c".
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        // Searching resumes just past each match, so matches never overlap: Replace("aaa", "aa",
        // "b") returns "ba".
        while (OldValue.length() > 0 && (e = OrigValue.indexOf(OldValue, s)) >= 0) {
            result.append(OrigValue.substring(s, e));
            result.append(NewValue);
            s = e + OldValue.length();
        }
        // Appends everything after the last match, which is the whole of OrigValue when OldValue
        // never occurs or is empty.
        result.append(OrigValue.substring(s));
        return result.toString();
    }

    /**
 * Replaces first instance of OldValue with NewValue in OrigValue.
 * 
 *
 * @param OrigValue java.lang.String
 *   The string in which to replace the first occurrence of OldValue.
 * @param OldValue java.lang.String
 *   The string to replace the first the occurrence of.
 * @param NewValue java.lang.String
 *   The string to replace the first occurrence of OldValue with.
 *
 * @return java.lang.String: The newly formed string, with the first occurance of OldValue
 * replaced with NewValue
 */
    public static final String ReplaceFirst(String OrigValue, String OldValue, String NewValue) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        // Same step as the Replace loop but taken at most once; with no match s stays 0 and the
        // tail append copies the whole input.
        if ((e = OrigValue.indexOf(OldValue, s)) >= 0) {
            result.append(OrigValue.substring(s, e));
            result.append(NewValue);
            s = e + OldValue.length();
        }
        result.append(OrigValue.substring(s));
        return result.toString();
    }

    /**
 * Removes all instances of SubStr in OrigValue
 * 
 *
 * @param OrigValue java.lang.String
 * The string in which to remove all occurances of OldValue
 * @param SubStr java.lang.String
 * The string to remove all occurrences of in OrigValue
 *
 * @return java.lang.String: The newly formed string, with all occurances of SubStr
 * removed
 */
    public static final String RemoveAll(String OrigValue, String SubStr) {
        // An empty replacement turns every non-overlapping match into a deletion.
        return Replace(OrigValue, SubStr, "");
    }

    /**
 * Removes the first instance of SubStr from OrigValue.
 * 
 *
 * @param OrigValue java.lang.String
 * The string to search
 * @param SubStr java.lang.String
 * The string to search for in OrigValue
 *
 * @return java.lang.String: OrigValue without the first occurrence of SubStr,
 * or OrigValue itself if SubStr does not occur
 */
    public static final String RemoveFirst(String OrigValue, String SubStr) {
        return ReplaceFirst(OrigValue, SubStr, "");
    }

    /**
 * Returns the part of OrigValue from StartIndex up to the first instance of SubStr
 * found at or after StartIndex.
 * 
 *
 * @param OrigValue java.lang.String
 * The string to search
 * @param SubStr java.lang.String
 * The string to search for in OrigValue
 * @param StartIndex int
 * The index at which the search and the returned text start
 *
 * @return java.lang.String: The text from StartIndex to the first occurrence of SubStr,
 * or an empty string if SubStr does not occur
 */
    public static final String Remove(String OrigValue, String SubStr, int StartIndex) {
        int e = 0;
        StringBuffer result = new StringBuffer();

        // The returned text starts at StartIndex itself. Remove("a=b=c", "=", 2) finds '=' at 3
        // and returns "b". With no match the result is empty, not OrigValue.
        if ((e = OrigValue.indexOf(SubStr, StartIndex)) >= 0) {
            result.append(OrigValue.substring(StartIndex, e));
        }
        return result.toString();
    }

    /**
 * Returns a string that contains the left-most CharCount
 * characters in OrigValue
 * 
 *
 * @param OrigValue java.lang.String
 * String to extract characters from
 * @param CharCount int
 * Number of characters to extract
 *
 * @return java.lang.String : left-most CharCount characters in OrigValue
 */
    public static final String Left(String OrigValue, int CharCount) {
        // CharCount must lie between 0 and the length of OrigValue; substring throws
        // StringIndexOutOfBoundsException otherwise. Unlike Right, no clamping is done here.
        return OrigValue.substring(0, CharCount);
    }

    /**
 * Returns a string that contains the right-most CharCount
 * characters in OrigValue
 * 
 *
 * @param OrigValue java.lang.String
 * String to extract characters from
 * @param CharCount int
 * Number of characters to extract
 *
 * @return java.lang.String : right-most CharCount characters in OrigValue
 */
    public static final String Right(String OrigValue, int CharCount) {
        // The start index is clamped so a count longer than the string returns all of it.
        // Right("hello", 3) starts at 2 and gives "llo"; Right("abc", 5) gives "abc".
        int l = OrigValue.length() - CharCount;
        if (l < 0)
            l = 0;
        return OrigValue.substring(l);
    }

    /**
 * Returns a string that starts at StartChar and ends at EndChar in OrigValue.
 * 
 *
 * @param OrigValue java.lang.String 
 * String to extract characters from
 * @param StartChar int
 * Starting character position to extract, starts from 0.
 * @param EndChar int
 * One past the last character position to extract, starts from 0.
 *
 * @return java.lang.String: A substring of OrigValue starting at StartChar and ending at EndChar - 1.
 */
    public static final String Mid(String OrigValue, int StartChar, int EndChar) {
        // Requires 0 <= StartChar <= EndChar <= length; Mid("hello", 1, 3) returns "el".
        return OrigValue.substring(StartChar, EndChar);
    }

    /**
 * Returns a string that ends at EndChar in OrigValue.
 * 
 *
 * @param OrigValue java.lang.String
 * String to extract characters from
 * @param EndChar int
 * One past the last character position to extract, starts from 0.
 *
 * @return java.lang.String: A substring of OrigValue starting at 0 and ending at EndChar - 1.
 */
    public static final String Sub(String OrigValue, int EndChar) {
        return OrigValue.substring(0, EndChar);
    }

    /**
 * Returns the first occurrence of SubStr in OrigValue that starts after StartIndex. 
 * 
 *
 * @param OrigValue java.lang.String
 * String to find SubStr in 
 * @param SubStr java.lang.String
 * String to find
 * @param StartIndex int
 * Specifies the starting index to search for the substring. The index of the character at the beginning of the string is 0.
 *
 * @return int The index of the first occurrence of SubStr in OrigValue, or -1 if SubStr does not occur in OrigValue.
 */
    public static final int Find(String OrigValue, String SubStr, int StartIndex) {
        // A match may begin at StartIndex itself. Find("abab", "ab", 2) returns 2, and a
        // StartIndex past the end returns -1.
        return OrigValue.indexOf(SubStr, StartIndex);
    }

    /**
 * Returns the first occurrence of SubStr in OrigValue. 
 * 
 *
 * @param OrigValue java.lang.String
 * String to find SubStr in 
 * @param SubStr java.lang.String
 * String to find
 *
 * @return int The index of the first occurrence of SubStr in OrigValue, or -1 if SubStr does not occur in OrigValue.
 */
    public static final int Find(String OrigValue, String SubStr) {
        return OrigValue.indexOf(SubStr);
    }

    /**
 * Tests whether this string starts with the specified prefix.
 * 
 *
 * @param OrigValue java.lang.String
 * @param SubStr java.lang.String
 *
 * @return boolean
 */
    public static final boolean StartsWith(String OrigValue, String SubStr) {
        return OrigValue.startsWith(SubStr);
    }

    /**
 * Tests whether this string ends with the specified suffix.
 * 
 *
 * @param OrigValue java.lang.String
 * @param SubStr java.lang.String
 *
 * @return boolean
 */
    public static final boolean EndsWith(String OrigValue, String SubStr) {
        return OrigValue.endsWith(SubStr);
    }

    /**
 * Encodes this string as a sequence of bytes using the platform's default 
 * charset, storing the result into a new byte array. 
 * 
 *
 * @param OrigValue java.lang.String
 *
 * @return byte[]
 */
    public static final byte[] GetBytes(String OrigValue) {
        return OrigValue.getBytes();
    }

    /**
 * Converts this string to a new character array. 
 * 
 *
 * @param OrigValue java.lang.String
 *
 * @return char[]
 */
    public static final char[] GetChars(String OrigValue) {
        return OrigValue.toCharArray();
    }

    /**
 * Converts all of the characters in this String to upper case using 
 * the rules of the default locale.
 * 
 *
 * @param OrigValue java.lang.String
 *
 * @return java.lang.String
 */
    public static final String Upper(String OrigValue) {
        return OrigValue.toUpperCase();
    }

    /**
 * Converts all of the characters in this String to lower case using 
 * the rules of the default locale.
 * 
 *
 * @param OrigValue java.lang.String
 *
 * @return java.lang.String
 */
    public static final String Lower(String OrigValue) {
        return OrigValue.toLowerCase();
    }

    /**
 * Returns the length of this string.
 * 
 *
 * @param OrigValue java.lang.String
 *
 * @return int
 */
    public static final int Length(String OrigValue) {
        return OrigValue.length();
    }

    /**
 * Remove leading and trailing white space.
 * 
 *
 * @param OrigValue java.lang.String
 *
 * @return java.lang.String
 */
    public static final String Trim(String OrigValue) {
        return OrigValue.trim();
    }

    /**
 * Concatenates the specified string to the end of this string. 
 * 
 *
 * @param OrigValue java.lang.String
 *
 * @return java.lang.String
 */
    public static final String Concat(String OrigValue, String SubStr) {
        return OrigValue.concat(SubStr);
    }

    /**
 * Returns the character at the specified index. An index ranges from 0 to length() - 1. The first character of the sequence is at index 0, the next one at index 1, and so on, as for array indexing.
 * 
 *
 * @param OrigValue java.lang.String
 *
 * @return char
 */
    public static final char GetCharAt(String OrigValue, int Index) {
        return OrigValue.charAt(Index);
    }

    public static final String ToString(double da) {
        // Uses the same text form as String.valueOf(double): 3 becomes "3.0" and 1e7 becomes
        // "1.0E7".
        return new StringBuffer().append(da).toString();
    }

    // returns -Long.MAX_VALUE when the string is not a number
    public static final double FromString(String str) {
        // Any failure, including a null or empty str, is caught, so the method only returns a
        // parsed value or the sentinel below. parseDouble ignores surrounding whitespace, so " 2.5
        // " gives 2.5.
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {

        }
        // As a double this is about -9.223372036854776E18, and callers must compare against it to
        // detect bad input.
        return -Long.MAX_VALUE;
    }

    public static final String ToString(double[] das, String separ) {
        String str = "";
        // A null or empty separator yields "" for any array. So does ".": with it, the tokenizer
        // in FromString(String, String) would split a value such as 1.5 into 1 and 5.
        if (separ == null || separ.length() <= 0 || separ.equals("."))
            return str;
        for (int x = 0; x < das.length; x++) {
            // The separator goes after every element except the last, so {1, 2} with "," becomes
            // "1.0,2.0" and an empty array gives "".
            if (x + 1 == das.length)
                str += das[x];
            else
                str += das[x] + separ;
        }
        return str;
    }

    public static final String ToString(long[] das, String separ) {
        String str = "";
        // Same separator rules as the double version; {1, 2} with ";" becomes "1;2".
        if (separ == null || separ.length() <= 0 || separ.equals("."))
            return str;
        for (int x = 0; x < das.length; x++) {
            if (x + 1 == das.length)
                str += das[x];
            else
                str += das[x] + separ;
        }
        return str;
    }

    public static final double[] FromString(String str, String separ) {
        // Returns null, not an empty array, when the separator is null, empty or ".".
        if (separ == null || separ.length() <= 0 || separ.equals("."))
            return null;
        // Every character of separ is a delimiter and runs of delimiters collapse, so "1,,3" split
        // by "," gives two values, {1.0, 3.0}.
        StringTokenizer st = new StringTokenizer(str, separ);
        double[] das = new double[st.countTokens()];
        int x = 0;
        while (st.hasMoreTokens()) {
            try {
                // x++ is evaluated before parsing, so a bad token still takes its slot: "1,x,3"
                // gives {1.0, 0.0, 3.0} and later values keep their positions.
                das[x++] = Double.parseDouble(st.nextToken());
            } catch (Exception e) {

            }
        }
        return das;
    }

/**
 * This method breaks a large string into a string array
 * 
 *
 * @param str java.lang.String
 *
 * @return String[]
 */
    public static final String[] parse(String str, String delim) {
        // Tokens follow StringTokenizer rules: each delim character separates, and empty tokens
        // are dropped, so parse("a,,b", ",") returns {"a", "b"}. The array is sized by countTokens
        // before the loop, so it is always filled exactly.
        StringTokenizer st = new StringTokenizer(str, delim);
        String response[] = new String[st.countTokens()];
        int x = 0;
        while (st.hasMoreTokens()) {
            response[x++] = st.nextToken();
        }
        return response;
    }
}
