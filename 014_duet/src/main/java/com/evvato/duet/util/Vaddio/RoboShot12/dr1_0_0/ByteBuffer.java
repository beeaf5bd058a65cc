/*
 * Holds a growable sequence of raw bytes in a ByteArrayOutputStream and offers both byte-level
 * reads and String-style editing over it. Appends write straight to the stream. Every read first
 * copies the whole stream with toByteArray, so each byteAt or typed getter costs a full copy.
 * Searching, deleting, replacing and substring work on the String decoded one char per byte
 * (ISO-8859-1). The edits then clear the stream and append the re-encoded result. Static
 * helpers convert primitives to byte arrays through Bits and format bytes as hex text for logs.
 */
package com.evvato.duet.util.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.itgCommon.lang.text.Bits;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

/**
 * ByteBuffer provides a class which can hold raw byte data, and can be
 * manipulated and understood in reference to raw byte data as opposed to
 * characters (Java deals primarily with Strings - arrays of characters - and it
 * does not facilitate arrays of bytes detached from characters)
 * <p> Due to the frequent need to manipulate raw data into strings, and slice strings into bytes, this
 * utility should be useful in that regard.
 * <p>See also: Bits.
 */
public class ByteBuffer
{
    /**
     * Prefix for the lines printed by diag and error.
     */
    private static String className = "ByteBuffer";

    /*  Create a slot for the ByteArrayOutputStream */
    private ByteArrayOutputStream stream = new ByteArrayOutputStream();

   /*  Create a slot to represent hex digits 0 - F */
    private String digits = "0123456789ABCDEF";

    /**
     * Shortcut for bit operations.
     */
    public static final byte BIG_ENDIAN = 0;

   /**
     * Shortcut for bit operations.
     */
    public static final byte LITTLE_ENDIAN = 1;

    /**
     * Creates an empty ByteBuffer.
     */
    public ByteBuffer() {
    }

    /**
     * Creates a ByteBuffer containing the specified byte in it.
     *
     *@param b The byte to place in the ByteBuffer.
     */
    public ByteBuffer(int b) {
        // Only the low eight bits of b are kept, since this goes through append(int).
        append(b);
    }

    /**
     * Creates a ByteBuffer containing a copy of the provided byte array.
     *
     *@param original The byte array to copy.
     */
    public ByteBuffer(byte[] original) {
        append(original);
    }

    /**
     * Creates a ByteBuffer from a part of a byte array.
     *
     *@param value The byte[] to copy.
     *@param offset The offset of the byte[] to copy.
     *@param size The number of bytes to copy.
     */
    public ByteBuffer(byte[] value, int offset, int size) {
        append(value, offset, size);
    }

    /**
     * Creates a ByteBuffer containing a copy of the provided string.
     *@param value The String to copy to a new ByteBuffer.
     */
    public ByteBuffer(String value) {
        append(value);
    }

    /**
     * Creates a ByteBuffer containing a copy of the provided char[].
     *@param value The char[] to copy to a new ByteBuffer.
     */
    public ByteBuffer(char[] value) {
        append(value);
    }

     /**
     * Appends the specified byte to the ByteBuffer.
     *
     *@param b The byte to place in the ByteBuffer.
     */
    public void append(int b) {
        // ByteArrayOutputStream.write(int) keeps just the low byte, so append(0x1FF) stores 0xFF,
        // and append(-1) stores 0xFF as well.
        stream.write(b);
    }

    /**
     * Appends the specified byte array to the ByteBuffer.
     *
     *@param value The byte array to place in the ByteBuffer.
     */
    public void append(byte[] value) {
        try {
            // The inherited OutputStream.write(byte[]) declares IOException, hence the catch. A
            // failure is printed through error rather than thrown.
            stream.write(value);
        }
        catch(IOException e) {
            error("IOException thrown: "+e.getMessage());
        }
    }

    /**
     * Appends the specified byte array to the ByteBuffer, allowing for precise begin and end place.
     *
     *@param value The byte[] to copy.
     *@param offset The offset of the byte[] to copy.
     *@param size The number of bytes to copy.
     */
    public void append(byte[] value, int offset, int size) {
        // ByteArrayOutputStream checks offset and size against the array and throws
        // IndexOutOfBoundsException when they don't fit.
        stream.write(value, offset, size);
    }

    /**
     * Appends the specified String to the ByteBuffer.  This is useful for filling the byte buffer with characters.
     * The String is encoded one byte per char (ISO-8859-1).
     *
     *@param value The String to append.
     */
    public void append(String value) {
        // One byte per char, so that any byte round-trips through a String.
        append(value.getBytes(ISO_8859_1));
    }

    /**
     * Appends the specified char[] to the ByteBuffer.  This is useful for filling the byte buffer with characters.
     * The characters are encoded one byte per char (ISO-8859-1).
     *
     *@param value The char[] to append.
     */
    public void append(char[] value) {
        String str = new String(value);
        append(str.getBytes(ISO_8859_1));
    }

    /**
     * Returns the specified index byte in the ByteBuffer.
     *
     *@param index The index byte to return.
     */
    public byte byteAt(int index) {
        // Reads from a snapshot: toByteArray copies the whole stream, so indexing in a loop costs
        // a copy per call. Only the upper bound is checked; a negative index fails on the array
        // access with ArrayIndexOutOfBoundsException.
        byte[] bytes = this.toByteArray();

        if(index < bytes.length) {
            /*  return the byte
            */
            return bytes[index];
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Same lookup as byteAt but masked with 0xFF, so a stored 0xFF comes back as 255 instead of
     * -1.
     */
    public int UByteAt(int index) {
        byte[] bytes = this.toByteArray();

        if(index < bytes.length) {
            /*  return the byte
            */
            return bytes[index] & 0xFF;
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Returns the specified index character in the ByteBuffer.
     *
     *@param index The index character to return.
     */
    public char charAt(int index) {
        // The index counts decoded characters, not bytes. Under a multibyte default charset,
        // charAt(i) and byteAt(i) can refer to different positions.
        char[] chars = this.toCharArray();
        if(index < chars.length) {
            /*  return the char
            */
            return chars[index];
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    // Implement Bits methods
    public boolean getBoolean(int index) {
        // The typed getters hand the copied bytes to Bits and only check that enough bytes follow
        // index: one for boolean, two for char and short, four for int and float, eight for long
        // and double.
        byte[] bytes = this.toByteArray();

        if(index < bytes.length) {
            /*  return the boolean
            */
            return Bits.getBoolean(bytes, index);
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    public char getChar(int index) {
        byte[] bytes = this.toByteArray();

        if(index < bytes.length && index+1 < bytes.length) {
            /*  return the char
            */
            return Bits.getChar(bytes, index);
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    public short getShort(int index) {
        byte[] bytes = this.toByteArray();

        if(index < bytes.length && index+1 < bytes.length) {
            /*  return the short
            */
            return Bits.getShort(bytes, index);
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    public int getInt(int index) {
        byte[] bytes = this.toByteArray();

        // Example: with 6 bytes, getInt(2) reads bytes 2 to 5 and passes, while getInt(3) would
        // need byte 6 and throws.
        if(index < bytes.length && index+3 < bytes.length) {
            /*  return the int
            */
            return Bits.getInt(bytes, index);
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    public long getLong(int index) {
        byte[] bytes = this.toByteArray();

        if(index < bytes.length && index+7 < bytes.length) {
            /*  return the long
            */
            return Bits.getLong(bytes, index);
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    public float getFloat(int index) {
        byte[] bytes = this.toByteArray();

        if(index < bytes.length && index+3 < bytes.length) {
            /*  return the float
            */
            return Bits.getFloat(bytes, index);
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    public double getDouble(int index) {
        byte[] bytes = this.toByteArray();

        if(index < bytes.length && index+7 < bytes.length) {
            /*  return the double
            */
            return Bits.getDouble(bytes, index);
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    public String getString(int index, int length) {
        byte[] bytes = this.toByteArray();

        if(index < bytes.length && index+length <= bytes.length) {
            return new String(bytes, index, length);
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Converts the ByteBuffer to a standard byte[], and returns it.
     *
     *@return byte[] Returns the byte representation of the ByteBuffer.
     */
    public byte[] toByteArray() {
        // ByteArrayOutputStream.toByteArray returns a new copy each time, so callers may change it
        // without affecting the buffer.
        return stream.toByteArray();
    }

    /**
     * Converts the ByteBuffer to a standard char[], and returns it.
     *
     *@return char[] Returns the char representation of the ByteBuffer.
     */
    public char[] toCharArray() {
        // Decoded with the default charset, so the char count can be smaller than length().
        String str = new String(this.toByteArray());
        return str.toCharArray();
    }

    /**
     * Converts the ByteBuffer to a standard String, and returns it.
     *
     *@return String Returns the String representation of the ByteBuffer.
     */
    public String toString() {
        // One char per byte (ISO-8859-1), the decoding the search and edit methods below rely on.
        return new String(stream.toByteArray(), ISO_8859_1);
    }

    public String toHex() {
        byte[] bArr = this.toByteArray();
        // The output is exactly twice the byte count; an empty buffer gives an empty string.
        byte[] tempArr = new byte[bArr.length*2];
        int dig1, dig2;

        // Each byte becomes two uppercase hex digits, high nibble first. Example: (byte)0xA5 is
        // -91, which shifts to -6 and masks to 0xA, then masks to 0x5, giving "A5".
        for(int i=0; i<bArr.length; i++) {
            // mask each nibble so negative bytes give digits 0 - F
            dig1 = (bArr[i] >> 4 ) & 0xF;
            dig2 = bArr[i] & 0xF;
            tempArr[i*2] = (byte)(digits.charAt(dig1));
            tempArr[(i*2)+1] = (byte)(digits.charAt(dig2));
        }
        return new String(tempArr);
    }

    /**
     * Returns the length of the ByteBuffer object.
     *
     *@return int Returns the size of the ByteBuffer contents.
     */
    public int length(){
        // Counts bytes in the stream, which is also the length of toString().
        return stream.size();
    }

    /**
     * Clears any data present in the ByteBuffer.
     */
    public void clear() {
        // reset sets the count to zero; the stream keeps its allocated capacity for later appends.
        stream.reset();
    }

    /**
     * Searches for the first index where the provided integer occurs.
     *
     * @param value The value to search for.
     * @return int The first index where the value occurs.
     */
    public int indexof(int value) {
        return indexof(value, 0);
    }

    public int indexof(int value, int fromIndex) {
        if(this.length() > 0) {
            // value is searched for as a char code in the decoded string. The length check makes
            // an empty buffer answer -1 without decoding.
            return this.toString().indexOf(value, fromIndex);
        }
        else {
            return -1;
        }
    }

    public int indexof(byte[] value) {
        return indexof(value, 0);
    }

    public int indexof(byte[] value, int fromIndex) {
        if(this.length() > 0) {
            return this.toString().indexOf(new String(value, ISO_8859_1), fromIndex);
        }
        else {
            return -1;
        }
    }

    public int indexof(char[] value) {
        return indexof(value, 0);
    }

    public int indexof(char[] value, int fromIndex) {
        if(this.length() > 0) {
            return this.toString().indexOf(new String(value), fromIndex);
        }
        else {
            return -1;
        }
    }

    public int indexof(String value) {
        return indexof(value, 0);
    }

    public int indexof(String value, int fromIndex) {
        if(this.length() > 0) {
            // For an empty buffer this returns -1 even for an empty search string, where
            // String.indexOf would give 0.
            return this.toString().indexOf(value, fromIndex);
        }
        else {
            return -1;
        }
    }

    /**
     * @see java.lang.String#startsWith(String)
     */
    public synchronized boolean startsWith(String str) {
        return this.toString().startsWith(str);
    }

    /**
     * @see java.lang.String#endsWith(String)
     */
    public synchronized boolean endsWith(String str) {
        return this.toString().endsWith(str);
    }

    /**
     * Deletes all content of the buffer.
     */
    public synchronized ByteBuffer delete() {
        // length() is a byte count, the same as the char count the delete works on, so all text
        // is removed.
        return delete(0, length());
    }

    /**
     * Deletes the first len characters of the buffer.
     */
    public synchronized ByteBuffer delete(int len) {
        return delete(0, len);
    }

    /**
     * Deletes strings characters at index start to end.
     * <P>Beware, this buffer uses exclusive math - so that buffer.delete(0,2) would delete bytes 0 and 1, but not 2
     *(alternately, buffer.delete(0,2) is identical to buffer.delete(2))
    */
    public synchronized ByteBuffer delete(int start, int end) {
        // Edits make a round trip: decode to a StringBuffer, change it, clear the stream, and
        // append the re-encoded text. Example: "ABCD" after delete(1, 3) holds "AD".
        // StringBuffer.delete throws StringIndexOutOfBoundsException for a bad start before clear
        // runs, so the buffer keeps its content on failure.
        StringBuffer sb = new StringBuffer(this.toString());
        sb.delete(start, end);
        this.clear();
        if(sb.length() > 0){
            append(sb.toString());
        }
    return this;
    }

    /**
     * Replace a section of characters with a byte array.  Index from start up to (but excluding) end.
     */
    public synchronized ByteBuffer replace(int start, int end, byte[] value) {
        StringBuffer sb = new StringBuffer(this.toString());
        // Example: "ABCD" with replace(1, 3, the bytes of "xy") becomes "AxyD". value is decoded
        // one char per byte before insertion.
        sb.replace(start, end, new String(value, ISO_8859_1));
        this.clear();
        if(sb.length() > 0) {
            append(sb.toString());
        }
        return this;
    }

     /**
    * Replace all occurrences of a string with another string.
    */
    public synchronized ByteBuffer replace(byte[] pattern, byte[] replace) {
        // end is length(), so a match starting anywhere in the buffer qualifies.
        return replace(0, length(), pattern, replace);
    }

    /**
     * Replace occurrences of a string with another string.  Index from start up to (and including) end.
     */
    public synchronized ByteBuffer replace(int start, int end, byte[] pattern, byte[] replace) {
    StringBuffer sb = new StringBuffer(this.toString());
    // end is inclusive here: a match qualifies if it starts at or before end, even when it runs
    // past end.
    sb = new StringBuffer(Replace(sb.toString(), start, end, new String(pattern, ISO_8859_1), new String(replace, ISO_8859_1)));
        this.clear();
        if(sb.length() > 0) {
            append(sb.toString());
        }
        return this;
    }

    /*
     * Replace all occurrences of multiple strings with another multiple strings.
     */
    public synchronized ByteBuffer replace(byte[][] pattern, byte[][] replace) {
        return replace(0, length(), pattern, replace);
    }

    /*
     * Replace occurrences of multiple strings with another multiple strings.
     * <P>Each pattern is replaced by the replacement at the same index. The earliest match is replaced
     * first; where patterns match at the same position the one listed first wins, so care should be
     * taken with patterns that contain other patterns.
     */
    public synchronized ByteBuffer replace(int start, int end, byte[][] pattern, byte[][] replace) {
        StringBuffer sb = new StringBuffer(this.toString());
        // Patterns and replacements are decoded pairwise by index, so pattern[i] is replaced by
        // replace[i].
        String[] patterns = new String[pattern.length];
        for(int i=0; i<pattern.length; i++) {
            patterns[i] = new String(pattern[i], ISO_8859_1);
        }
        String[] replaces = new String[replace.length];
        for(int i=0; i<replace.length; i++) {
            replaces[i] = new String(replace[i], ISO_8859_1);
        }
        sb = new StringBuffer(Replace(sb.toString(), start, end, patterns, replaces));
        this.clear();
        if(sb.length() > 0) {
            append(sb.toString());
        }
        return this;
    }

    /*
     *  Replace all instances of a string with another string in an argument string.
     */
    private String Replace(String str, int start, int end, String pattern, String replace) {
        int s = start;
        int e = 0;
        StringBuffer result = new StringBuffer(str.substring(0, start));
        // Trace: str "a-b-c", pattern "-", replace "+", start 0, end 4. The match at 1 appends
        // "a+" and moves s to 2. The match at 3 appends "b+" and moves s to 4. The next search
        // returns -1 and ends the loop, and the tail "c" gives "a+b+c".
        while (e >= 0 && e <= end) {
            // The assignment to e inside this test also drives the loop condition: -1 for no more
            // matches, or a position past end, stops the loop.
            if ((e = str.indexOf(pattern, s)) >= 0 && e <= end) {
                result.append(str.substring(s, e));
                result.append(replace);
                s = e+pattern.length();
            }
        }
        // Whatever follows the last replaced match is copied unchanged.
        result.append(str.substring(s));
        return result.toString();
    }

    /*
     *  Replace all instances of one of multiple strings with another one of multiple strings in an argument string.
     */
    private String Replace(String str, int start, int end, String[] pattern, String[] replace) {
        int s = start;
        int e = 0;
        int index = 0;
        int len = pattern.length;
        StringBuffer result = new StringBuffer(str.substring(0, start));
        // Only pairs that have both a pattern and a replacement take part; extra entries in the
        // longer array are ignored.
        if(replace.length < len) {
            len = replace.length;
        }
        while (e >= 0 && e <= end && index >= 0) {
            // findFirst picks which pattern occurs earliest from s, and indexOf then recomputes
            // that pattern's position. A position past end stops the loop, as does -1 from
            // findFirst.
            if ((index = findFirst(str, s, pattern, len)) >= 0) {
                if ((e = str.indexOf(pattern[index], s)) >= 0 && e <= end) {
                    result.append(str.substring(s, e));
                    result.append(replace[index]);
                    s = e+pattern[index].length();
                }
            }
        }
        result.append(str.substring(s));
        return result.toString();
    }


    /*
     *  Find the first instance of one of many strings in an argument string.
     * Returns the index of the pattern that occurs earliest, or -1 if none occurs.
     */
    private int findFirst(String str, int start, String[] pattern, int patternCount) {
        int e = -1;
        int temp = -1;
        int res = -1;
        // Example: for "xaby" with patterns {"b", "a"}, "b" is found at 2 and "a" at 1, so pattern
        // index 1 is returned.
        for(int i=0; i<patternCount; i++) {
            temp = str.indexOf(pattern[i], start);
            if(temp >= 0 && (e < 0 || temp < e)) {
                e = temp;
                res = i;
            }
        }
        return res;
    }

    /**
     * Returns a substring of the current buffer, starting at the start point and lasting to the end.
     * This is just a shortcut for substring(start, toString().length())
     *@param start is the beginning of where to start the substring.
     *@return a ByteBuffer consisting ONLY of those items found with index start or later.
     */
    public synchronized ByteBuffer substring(int start) {
        return substring(start, this.toString().length());
    }


    /**
     * Returns a substring of the current buffer, starting at the start point, and lasting to end (exclusive).
     *@param start is the beginning of where to start the substring.
     *@param end is the index where the substring ends (exclusive).
     *@return a ByteBuffer consisting ONLY of those items found from index start up to end.
     */
    public synchronized ByteBuffer substring(int start, int end) {
        StringBuffer sb = new StringBuffer(this.toString());
        // start and end are character positions in the decoded string. StringBuffer.substring
        // throws StringIndexOutOfBoundsException when they are out of order or outside the string.
        // The result is a new buffer, and this one is left unchanged.
        return new ByteBuffer(sb.substring(start, end)); // new ByteBuffer with substring in it
    }

    /**
     * Prints diagnostics, helps debug the class.
     */
    private void diag(String str) {
        // Prints to standard output; in this class it is called only through error.
        System.out.println(className + ": " + str);
    }

    /**
     * Prints errors, helps debug the class.
     */
    private void error(String str) {
        diag("ERROR - " + str);
    }

    /**
     * Returns the first length bytes of the message as comma separated hex values.
     */
    public static String logHex(byte[] message, int length) {
        StringBuffer sBuf = new StringBuffer("");
        if(length <= 0) {
            return sBuf.toString();
        }

        // A length beyond the array is clamped, so logHex(msg, 100) on a 3-byte array formats all
        // 3 bytes.
        length = Math.min(message.length, length);

        for (int i=0; i<length; i++) {
            // Integer.toHexString gives lowercase digits without padding. Example: bytes 0x0A and
            // 0xFF produce "0xa,0xff" once the last comma is dropped.
            sBuf.append("0x" + Integer.toHexString( message[i] & 0xff));
            sBuf.append(",");
        }
        if(sBuf.length() > 0) {
            // The guard matters when message is empty but length was positive: the clamp gives 0,
            // no values are written, and there is no comma to drop.
            sBuf.setLength(sBuf.length()-1);
        }
        return sBuf.toString();
    }

    public static String logHex(byte[] message) {
        // Passing message.length formats the whole array.
        return logHex(message, message.length);
    }

    /**
     * Convert a boolean into a new byte array.
     * @param x The boolean that is to be converted.
     */
    public static byte[] toBytes( boolean x ) {
        // Each toBytes overload allocates an array of the type's width (1, 2, 4 or 8 bytes) and
        // lets Bits fill it from offset 0.
        byte[] ret = new byte[ 1 ];
        Bits.putBoolean(ret, 0, x );
        return ret;
    }

    /**
     * Wrap a byte as a byte array
     * @param x The byte that is to be converted.
     */
    public static byte[] toBytes( byte x ) {
        byte[] ret = new byte[ 1 ];
        // A byte needs no conversion and is stored directly.
        ret[ 0 ]= x;
        return ret;
    }

    /**
     * Convert a char into a new byte array.
     * @param x The char that is to be converted.
     */
    public static byte[] toBytes( char x ) {
        byte[] ret = new byte[ 2 ];
        Bits.putChar(ret, 0, x );
        return ret;
    }

    /**
     * Convert a short into a new byte array.
     * @param x The short that is to be converted.
     */
    public static byte[] toBytes( short x ) {
        byte[] ret = new byte[ 2 ];
        Bits.putShort(ret, 0, x );
        return ret;
    }

    /**
     * Convert a int into a new byte array.
     * @param x The int that is to be converted.
     */
    public static byte[] toBytes( int x ) {
        byte[] ret = new byte[ 4 ];
        Bits.putInt(ret, 0, x );
        return ret;
    }

    /**
     * Convert a long into a new byte array.
     * @param x The long that is to be converted.
     */
    public static byte[] toBytes( long x ) {
        byte[] ret = new byte[ 8 ];
        Bits.putLong(ret, 0, x );
        return ret;
    }

    /**
     * Convert a float into a new byte array.
     * @param x The float that is to be converted.
     */
    public static byte[] toBytes( float x ) {
        byte[] ret = new byte[ 4 ];
        Bits.putFloat(ret, 0, x );
        return ret;
    }

     /**
     * Convert a double into a new byte array.
     * @param x The double that is to be converted.
     */
    public static byte[] toBytes( double x ) {
        byte[] ret = new byte[ 8 ];
        Bits.putDouble(ret, 0, x );
        return ret;
    }

    /**
     * Convert a String into a byte array, one byte per char (ISO-8859-1).
     * @param x The String that is to be converted.
     */
    public static byte[] toBytes( String x ) {
        // The same encoding append(String) uses.
        return x.getBytes(ISO_8859_1);
    }
}
