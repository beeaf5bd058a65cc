/*
 * Produces random strings from the 62 upper-case, lower-case and digit characters, drawing each
 * character with SecureRandom.
 */
package com.evvato.itgCommon.lang.text;

import java.security.SecureRandom;
import java.util.Random;

public class RandomString {

	private static final String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String lower = upper.toLowerCase();
	private static final String digits = "0123456789";
	private static final String alphanum = upper + lower + digits;
	private static Random random;
	private static char[] symbols;
	private static char[] buf;

	/**
	 * Relies on randomString having just set random, symbols and buf.
	 */
	private static String nextString() {
		int idx = 0;
		while ((idx < buf.length)) {
			buf[idx] = symbols[random.nextInt(symbols.length)];
			idx++;
		}
		return new String(buf);
	}

	/**
	 * Synchronized because each call reassigns the static fields nextString reads; length 0 yields
	 * an empty string.
	 */
	public static synchronized String randomString(int length) {		
	    random = new SecureRandom();
	    symbols = alphanum.toCharArray();
	    buf = new char[length];
		
		return nextString();

	}
	
}
