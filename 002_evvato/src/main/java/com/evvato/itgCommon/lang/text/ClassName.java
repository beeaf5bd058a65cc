package com.evvato.itgCommon.lang.text;

import java.util.StringTokenizer;

/**
 * Returns the part of a name after its last dot, for example "java.util.Map" gives "Map".
 */
public class ClassName {

	/**
	 * Parses the.
	 * 
	 * @param data
	 *            the data
	 * @param delim
	 *            the delim
	 * @return the string[]
	 */
	private static final String[] parse(String data, String delim) {
		// Consecutive or leading dots yield no empty tokens, so "a..b." still gives the tokens a
		// and b.
		StringTokenizer tokenizer = new StringTokenizer(data, delim);
		String[] value = new String[tokenizer.countTokens()];
		int count = 0;

		while (tokenizer.hasMoreTokens()) {
			value[count++] = tokenizer.nextToken();
		}
		return value;
	}

	/**
	 * Gets the class name.
	 * 
	 * @param cls
	 *            the cls
	 * @return the class name
	 */
	public static final String getClassName(Class cls) {
		// A null class is rejected with NullPointerException and not with an empty result.
		String className = "";
		if (cls != null) {
			className = getClassName(cls.getName());
		} else {
			throw new NullPointerException("Class must be initialized");
		}
		return className;
	}

	/**
	 * Gets the class name.
	 * 
	 * @param rStr
	 *            the r str
	 * @return the class name
	 */
	public static final String getClassName(Object rStr) {
		String className = "";
		if (rStr != null) {
			// Uses the runtime class of the object, so a subclass instance gives the subclass
			// name.
			className = getClassName(rStr.getClass().getName());
		} else {
			throw new NullPointerException("Class must be initialized");
		}
		return className;
	}

	/**
	 * Gets the class name.
	 * 
	 * @param name
	 *            the name
	 * @return the class name
	 */
	public static final String getClassName(String name) {
		String className = "";
		// An empty string is rejected like null. A name made only of dots has no tokens, so
		// indexing the last one throws ArrayIndexOutOfBoundsException.
		if ((name != null) && (name.length() > 0)) {
			String[] values = parse(name, ".");
			className = values[values.length - 1];
		} else {
			throw new NullPointerException("Class must be initialized");
		}
		return className;
	}
}
