/*
 * Wraps a StringBuffer so that every method returns this wrapper for chaining. It adds clearing,
 * replace-all set methods, string searches and a substring that tolerates bad bounds. Most methods
 * lock on the wrapper itself, so a compound step such as set, which clears and then appends, runs
 * as one unit against other locking callers. Searches copy the whole text through toString before
 * looking. The raw buffer can be reached through toStringBuffer.
 */
package com.evvato.common.util.text;

public class StringBufferExt {
  /**
   * Holds all of the text; every method reads or changes this one buffer, and toStringBuffer hands
   * out this same object.
   */
  StringBuffer buffer = null;

  public StringBufferExt () {
    // Matches the capacity that a plain StringBuffer gets by default.
    this(16);
  }

  public StringBufferExt (int capacity) {
    buffer = new StringBuffer(capacity);
  }

  public StringBufferExt (String str) {
    // Sizes the buffer with 16 spare chars beyond the text, so a 10-char string gives capacity 26;
    // a null str throws NullPointerException at length().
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

  public StringBufferExt append(StringBufferExt sb) {
    // Appends the other wrapper's toString() text, taken before this lock. A null argument
    // appends "null".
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
   * Clears all text by deleting from 0 to the current length; the capacity is not reduced.
   */
  public synchronized StringBufferExt delete() {
    return delete(0, buffer.length());
  }

  /**
   * Removes the first len chars: "abcdef" with len 2 becomes "cdef".
   */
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
   * Compares against a toString snapshot, so the whole text is copied on each call.
   */
  public synchronized boolean endsWith(String str) {
    return buffer.toString().endsWith(str);
  }

  public synchronized void ensureCapacity(int minimumCapacity) {
    buffer.ensureCapacity(minimumCapacity);
  }

  public synchronized void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
    buffer.getChars(srcBegin, srcEnd, dst, dstBegin);
  }

  public int indexOf(int ch) {
    return indexOf(ch, 0);
  }

  /**
   * A start past the end returns -1 at once: with length 4, fromIndex 5 gives -1, while fromIndex
   * 4 reaches String.indexOf, which also finds nothing there.
   */
  public int indexOf(int ch, int fromIndex) {
    if (fromIndex > buffer.length()) {
      return -1;
    }
    return buffer.toString().indexOf(ch, fromIndex);
  }

  public int indexOf(String str) {
    return indexOf(str, 0);
  }

  public synchronized int indexOf(String str, int fromIndex) {
    if (fromIndex > buffer.length()) {
      return -1;
    }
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

  public synchronized StringBufferExt insert(int index, char[] str, int offset, int len) {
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
    // Starting at length() searches the whole text backward; that value passes the guard because
    // only a fromIndex greater than length is rejected.
    return lastIndexOf(ch, buffer.length());
  }

  public int lastIndexOf(int ch, int fromIndex) {
    if (fromIndex > buffer.length()) {
      return -1;
    }
    return buffer.toString().lastIndexOf(ch, fromIndex);
  }

  public int lastIndexOf(String str) {
    return lastIndexOf(str, buffer.length());
  }

  public synchronized int lastIndexOf(String str, int fromIndex) {
    if (fromIndex > buffer.length()) {
      return -1;
    }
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
   * Each set overload clears and then appends while holding this lock, so other locking callers
   * never see the empty state between the two steps.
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
   * Passing this wrapper itself leaves it empty, because delete runs before append reads the text
   * back.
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
    // Takes the text from start to the end, so a start at or past length() returns "".
    return substring(start, buffer.length());
  }

  public synchronized String substring(int start, int end) {
    // Out-of-range bounds give an empty string instead of an exception: with length 5, the pairs
    // (3, 9), (5, 6) and (4, 2) all return "". Any other pair goes to StringBuffer.substring.
    if (start >= buffer.length() || end > buffer.length() || start >= end) {
      return "";
    }
    return buffer.substring(start, end);
  }

  public synchronized String toString() {
    return buffer.toString();
  }

  /**
   * Returns the live buffer, not a copy, so edits made through it show up in this wrapper.
   */
  public synchronized StringBuffer toStringBuffer() {
    return buffer;
  }

}
