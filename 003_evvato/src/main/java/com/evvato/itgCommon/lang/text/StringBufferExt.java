/*
 * Wraps a StringBuffer and exposes its editing operations, most of them under this object's own
 * lock. It adds set methods that replace the whole content, plus lenient search and substring
 * methods. Each method forwards to the single inner buffer and, where the buffer call would,
 * returns this for chaining. Compound steps such as delete-then-append run while holding the lock,
 * so synchronized callers see them as one change.
 */
package com.evvato.itgCommon.lang.text;

// ------------------------------------------------------------------------------
// Description: wrapper for java StringBuffer class with synchronized methods
// ------------------------------------------------------------------------------

public class StringBufferExt {

	/**
	 * The only state; every method reads or edits it, and toStringBuffer hands it out directly.
	 */
	StringBuffer buffer = null;

	public StringBufferExt() {
		this(16); // 16 is default buffer length size
	}

	public StringBufferExt(int capacity) {
		buffer = new StringBuffer(capacity);

	}

	/**
	 * Reserves 16 characters beyond the initial text; a null string throws at str.length().
	 */
	public StringBufferExt(String str) {
		this(str.length() + 16);
		append(str);

	}

	public synchronized StringBufferExt append(boolean b) {
		buffer.append(b);
		return this;
	}

	public synchronized StringBufferExt append(char[] str) {
		buffer.append(str);
		return this;
	}

	public synchronized StringBufferExt append(char c) {
		buffer.append(c);
		return this;
	}

	public synchronized StringBufferExt append(char[] str, int offset, int len) {
		buffer.append(str, offset, len);
		return this;
	}

	public synchronized StringBufferExt append(double d) {
		buffer.append(d);
		return this;
	}

	public synchronized StringBufferExt append(float f) {
		buffer.append(f);
		return this;
	}

	public synchronized StringBufferExt append(int i) {
		buffer.append(i);
		return this;
	}

	public synchronized StringBufferExt append(long l) {
		buffer.append(l);
		return this;
	}

	public synchronized StringBufferExt append(Object obj) {
		buffer.append(obj);
		return this;
	}

	public synchronized StringBufferExt append(String str) {
		buffer.append(str);
		return this;
	}

	public synchronized StringBufferExt append(StringBuffer sb) {
		buffer.append(sb);
		return this;
	}

	/**
	 * Appending a null sb adds the text "null", since String.valueOf maps null to that; appending
	 * this object to itself doubles its content, using a snapshot taken before the lock.
	 */
	public StringBufferExt append(StringBufferExt sb) {
		// The appended text comes from sb's toString, which takes sb's own lock
		// before this lock is taken.
		String text = String.valueOf(sb);
		synchronized (this) {
			buffer.append(text);
		}
		return this;
	}

	public synchronized int capacity() {
		return buffer.capacity();
	}

	public synchronized char charAt(int index) {
		return buffer.charAt(index);
	}

	/**
	 * Clears all content, whereas delete(len) removes only the first len characters.
	 */
	public synchronized StringBufferExt delete() {
		return delete(0, buffer.length());
	}

	public synchronized StringBufferExt delete(int len) {
		return delete(0, len);
	}

	public synchronized StringBufferExt delete(int start, int end) {
		buffer.delete(start, end);
		return this;
	}

	public synchronized StringBufferExt deleteCharAt(int index) {
		buffer.deleteCharAt(index);
		return this;
	}

	/**
	 * Compares against a full String copy of the content on each call.
	 */
	public synchronized boolean endsWith(String str) {
		return buffer.toString().endsWith(str);
	}

	public synchronized void ensureCapacity(int minimumCapacity) {
		buffer.ensureCapacity(minimumCapacity);

	}

	public synchronized void getChars(int srcBegin, int srcEnd, char[] dst,
			int dstBegin) {
		buffer.getChars(srcBegin, srcEnd, dst, dstBegin);

	}

	public int indexOf(int ch) {
		return indexOf(ch, 0);
	}

	/**
	 * A start past the end yields -1 instead of searching; the search runs on a fresh String copy,
	 * so a negative start acts as 0.
	 */
	public int indexOf(int ch, int fromIndex) {
		if (fromIndex > buffer.length())
			return -1;
		return buffer.toString().indexOf(ch, fromIndex);
	}

	public int indexOf(String str) {
		return indexOf(str, 0);
	}

	public synchronized int indexOf(String str, int fromIndex) {
		if (fromIndex > buffer.length())
			return -1;
		return buffer.toString().indexOf(str, fromIndex);
	}

	public StringBufferExt insert(int offset, boolean b) {
		buffer.insert(offset, b);
		return this;
	}

	public synchronized StringBufferExt insert(int offset, char[] str) {
		buffer.insert(offset, str);
		return this;

	}

	public synchronized StringBufferExt insert(int offset, char c) {
		buffer.insert(offset, c);
		return this;
	}

	public synchronized StringBufferExt insert(int index, char[] str,
			int offset, int len) {
		buffer.insert(index, str, offset, len);
		return this;
	}

	public StringBufferExt insert(int offset, double d) {
		buffer.insert(offset, d);
		return this;
	}

	public StringBufferExt insert(int offset, float f) {
		buffer.insert(offset, f);
		return this;
	}

	public StringBufferExt insert(int offset, int i) {
		buffer.insert(offset, i);
		return this;
	}

	public StringBufferExt insert(int offset, long l) {
		buffer.insert(offset, l);
		return this;
	}

	public synchronized StringBufferExt insert(int offset, Object obj) {
		buffer.insert(offset, obj);
		return this;
	}

	public synchronized StringBufferExt insert(int offset, String str) {
		buffer.insert(offset, str);
		return this;
	}

	public int lastIndexOf(int ch) {
		// Starting at the length searches the whole content backwards from its last character.
		return lastIndexOf(ch, buffer.length());
	}

	public int lastIndexOf(int ch, int fromIndex) {
		if (fromIndex > buffer.length())
			return -1;
		return buffer.toString().lastIndexOf(ch, fromIndex);
	}

	public int lastIndexOf(String str) {
		return lastIndexOf(str, buffer.length());
	}

	public synchronized int lastIndexOf(String str, int fromIndex) {
		if (fromIndex > buffer.length())
			return -1;
		return buffer.toString().lastIndexOf(str, fromIndex);
	}

	public synchronized int length() {
		return buffer.length();
	}

	public synchronized StringBufferExt replace(int start, int end, String str) {
		buffer.replace(start, end, str);
		return this;
	}

	public synchronized StringBufferExt reverse() {
		buffer.reverse();
		return this;
	}

	/**
	 * Holds the lock across delete and append, so other synchronized calls can't see the emptied
	 * buffer in between.
	 */
	public synchronized StringBufferExt set(boolean b) {
		delete();
		return append(b);
	}

	public synchronized StringBufferExt set(char[] str) {
		delete();
		return append(str);
	}

	public synchronized StringBufferExt set(char c) {
		delete();
		return append(c);
	}

	public synchronized StringBufferExt set(char[] str, int offset, int len) {
		delete();
		return append(str, offset, len);
	}

	public synchronized StringBufferExt set(double d) {
		delete();
		return append(d);
	}

	public synchronized StringBufferExt set(float f) {
		delete();
		return append(f);
	}

	public synchronized StringBufferExt set(int i) {
		delete();
		return append(i);
	}

	public synchronized StringBufferExt set(long l) {
		delete();
		return append(l);
	}

	public synchronized StringBufferExt set(Object obj) {
		delete();
		return append(obj);
	}

	public synchronized StringBufferExt set(String str) {
		delete();
		return append(str);
	}

	public synchronized StringBufferExt set(StringBuffer sb) {
		delete();
		return append(sb);
	}

	/**
	 * Calling set(this) empties the buffer first and then appends that empty text, leaving it
	 * empty.
	 */
	public synchronized StringBufferExt set(StringBufferExt sb) {
		delete();
		return append(sb);
	}

	public synchronized void setCharAt(int index, char ch) {
		buffer.setCharAt(index, ch);
	}

	public synchronized void setLength(int newLength) {
		buffer.setLength(newLength);
		
	}
	
	public synchronized boolean startsWith(String str) {
		return buffer.toString().startsWith(str);
	}
 

	public synchronized String substring(int start) {
		return substring(start, buffer.length());
	}

	/**
	 * Out-of-range or empty ranges return "" instead of throwing: on "abc", substring(1, 5) and
	 * substring(3) give "", while substring(1) gives "bc"; a negative start still reaches
	 * buffer.substring and throws.
	 */
	public synchronized String substring(int start, int end) {
		if (start >= buffer.length() || end > buffer.length() || start >= end)
			return "";
		return buffer.substring(start, end);
	}

	public synchronized String toString() {
		return buffer.toString();
	}

	/**
	 * Returns the live inner buffer, not a copy, so edits made through it change this object
	 * without taking its lock.
	 */
	public synchronized StringBuffer toStringBuffer() {
		return buffer;
	}

}
