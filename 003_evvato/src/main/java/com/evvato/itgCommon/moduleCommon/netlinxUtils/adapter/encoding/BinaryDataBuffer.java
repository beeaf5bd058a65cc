/*
 * Accumulates typed values into one growing byte array and hands the encoding of each value to
 * BinaryDataEncoder. Each put method passes the current _buffer to an encoder append call and
 * stores the array it returns, so bytes appear in the order the put calls are made. Subclasses
 * define encode() to wrap the accumulated bytes. The static array helpers concatenate those
 * encodings, so buffers can be nested inside one another. reset() starts a fresh, empty buffer for
 * the next message.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding;

import org.apache.commons.lang.ArrayUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public abstract class BinaryDataBuffer {

    /**
     * Starts as an empty array rather than null, so the first append has a source; every put and
     * reset reassign it.
     */
    protected byte[] _buffer = new byte[0];

    /**
     * Returns a new array holding source followed by the encoded array; source itself is not
     * changed.
     */
    public static byte[] appendEncodeArray(byte[] source, BinaryDataBuffer[] data) {

        return ArrayUtils.addAll(source, encodeArray(data));
    }

    /**
     * Concatenates the encode() output of each element, then has the encoder frame the payload
     * with the element count; for two elements A and B that is encodeArray(2, A+B). A null array
     * gives encodeArray(0, empty payload), while a null element throws NullPointerException.
     */
    public static byte[] encodeArray(BinaryDataBuffer[] data) {
        byte[] payload = new byte[0];

        if (data != null) {
            for (int index = 0; index < data.length; index++) {
                payload = ArrayUtils.addAll(payload, data[index].encode());
            }
            return BinaryDataEncoder.encodeArray(data.length, payload);
        } else {
            return BinaryDataEncoder.encodeArray(0, payload);
        }
    }

    /**
     * Leaves this buffer unchanged and returns source plus this object's encoded form;
     * putBinaryDataBuffer uses it to nest one buffer in another.
     */
    public byte[] appendEncode(byte[] source){

        return ArrayUtils.addAll(source, this.encode());
    }

    public abstract byte[] encode();

    /**
     * Returns the internal array itself, not a copy, so it can stop matching the buffer: reset
     * assigns a new array and each put assigns the encoder's result.
     */
    public byte[] getRawDataBuffer() {

        return _buffer;
    }

    public int getRawDataBufferLength() {

        return _buffer.length;
    }

    /**
     * netlinxDataType is passed straight to the encoder, which uses it to choose how the list's
     * elements are encoded.
     */
    public void putArray(ArrayList value, int netlinxDataType) throws UnsupportedEncodingException {

        _buffer = BinaryDataEncoder.appendEncodeArray(_buffer, value, netlinxDataType);
    }

    public void putArray(BinaryDataBuffer[] values) {

        _buffer = BinaryDataBuffer.appendEncodeArray(_buffer, values);
    }

    /**
     * A null data writes nothing; otherwise the encode() output of data, such as a structure
     * wrapper, is appended.
     */
    public void putBinaryDataBuffer(BinaryDataBuffer data){

        if(data != null){
            _buffer = data.appendEncode(_buffer);
        }
    }

    public void putBoolean(boolean value) {

        _buffer = BinaryDataEncoder.appendEncodeBoolean(_buffer, value);
    }

    public void putBooleanArray(boolean[] value) {

        _buffer = BinaryDataEncoder.appendEncodeBooleanArray(_buffer, value);
    }

    public void putByte(byte value) {

        _buffer = BinaryDataEncoder.appendEncodeByte(_buffer, value);
    }

    public void putByteArray(byte[] value) {

        _buffer = BinaryDataEncoder.appendEncodeByteArray(_buffer, value);
    }

    public void putChar(char value) {

        _buffer = BinaryDataEncoder.appendEncodeChar(_buffer, value);
    }

    public void putCharArray(char[] value) {

        _buffer = BinaryDataEncoder.appendEncodeCharArray(_buffer, value);
    }

    public void putDouble(double value) {

        _buffer = BinaryDataEncoder.appendEncodeDouble(_buffer, value);
    }

    /**
     * A null is written as zero, so a reader cannot tell null from 0; the same holds for each
     * nullable boxed overload below.
     */
    public void putDouble(Double value) {

        if(value != null){
            putDouble(value.doubleValue());
        } else{
            putDouble(0d);
        }
    }

    public void putDoubleArray(double[] value) {

        _buffer = BinaryDataEncoder.appendEncodeDoubleArray(_buffer, value);
    }

    public void putFloat(float value) {

        _buffer = BinaryDataEncoder.appendEncodeFloat(_buffer, value);
    }

    public void putFloat(Float value) {

        if(value != null){
            putFloat(value.floatValue());
        } else{
            putFloat(0f);
        }
    }

    public void putFloatArray(float[] value) {

        _buffer = BinaryDataEncoder.appendEncodeFloatArray(_buffer, value);
    }

    public void putInteger(int value) {
        _buffer = BinaryDataEncoder.appendEncodeInteger(_buffer, value);
    }

    public void putInteger(Integer value) {

        if(value != null){
            putInteger(value.intValue());
        } else{
            putInteger(0);
        }
    }

    public void putIntegerArray(int[] value) {

        _buffer = BinaryDataEncoder.appendEncodeIntegerArray(_buffer, value);
    }

    public void putLong(long value) {

        _buffer = BinaryDataEncoder.appendEncodeLong(_buffer, value);
    }

    public void putLong(Long value) {

        if(value != null){
            putLong(value.longValue());
        } else{
            putLong(0L);
        }
    }

    public void putLongArray(long[] value) {

        _buffer = BinaryDataEncoder.appendEncodeLongArray(_buffer, value);
    }

    public void putSignedInteger(int value) {

        _buffer = BinaryDataEncoder.appendEncodeSignedInteger(_buffer, value);
    }

    public void putSignedInteger(Integer value) {

        if(value != null){
            putSignedInteger(value.intValue());
        } else{
            putSignedInteger(0);
        }
    }

    public void putSignedInteger(short value) {

        _buffer = BinaryDataEncoder.appendEncodeSignedInteger(_buffer, value);
    }

    public void putSignedInteger(Short value) {

        if(value != null){
            putSignedInteger(value.shortValue());
        } else{
            putSignedInteger(0);
        }
    }

    public void putSignedIntegerArray(int[] value) {

        _buffer = BinaryDataEncoder.appendEncodeSignedIntegerArray(_buffer, value);
    }

    public void putSignedIntegerArray(short[] value) {

        _buffer = BinaryDataEncoder.appendEncodeSignedIntegerArray(_buffer, value);
    }

    public void putSignedLong(long value) {

        _buffer = BinaryDataEncoder.appendEncodeSignedLong(_buffer, value);
    }

    public void putSignedLong(Long value) {

        if(value != null){
            putSignedLong(value.longValue());
        } else{
            putSignedLong(0L);
        }
    }

    public void putSignedLongArray(long[] value) {

        _buffer = BinaryDataEncoder.appendEncodeSignedLongArray(_buffer, value);
    }

    /**
     * Defaults to US-ASCII, so the narrow string encoding is used.
     */
    public void putString(String value) throws UnsupportedEncodingException {

        this.putString(value, "US-ASCII");
    }

    public void putString(String value, String charset) throws UnsupportedEncodingException {

        // byte-wise charsets (single-byte and UTF-8) use the narrow string encoding, whose
        // length counts bytes, and all others the wide one
        if("US-ASCII".equals(charset) ||
               "ISO-8859-1".equals(charset) || "UTF-8".equals(charset)){
            _buffer = BinaryDataEncoder.appendEncodeString(_buffer, value, charset);
        } else{
            _buffer = BinaryDataEncoder.appendEncodeWideString(_buffer, value, charset);
        }
    }

    public void putStringArray(String[] value) throws UnsupportedEncodingException {

        this.putStringArray(value, "US-ASCII");
    }

    /**
     * Unlike putString, this passes the charset on as given and makes no choice between narrow and
     * wide encoding.
     */
    public void putStringArray(String[] value, String charset) throws UnsupportedEncodingException {

        _buffer = BinaryDataEncoder.appendEncodeStringArray(_buffer, value, charset);
    }

    public void putStructure(byte[] data) {

        _buffer = BinaryDataEncoder.appendEncodeStructure(_buffer, data);
    }

    public void putWideChar(char value) {

        _buffer = BinaryDataEncoder.appendEncodeWideChar(_buffer, value);
    }

    public void putWideCharArray(char[] value) {

        _buffer = BinaryDataEncoder.appendEncodeWideCharArray(_buffer, value);
    }

    public void putWideString(String value) throws UnsupportedEncodingException {

        _buffer = BinaryDataEncoder.appendEncodeWideString(_buffer, value);
    }

    public void putWideString(String value, String charset) throws UnsupportedEncodingException {

        _buffer = BinaryDataEncoder.appendEncodeWideString(_buffer, value, charset);
    }

    public void putWideStringArray(String[] value) throws UnsupportedEncodingException {

        _buffer = BinaryDataEncoder.appendEncodeWideStringArray(_buffer, value);
    }

    public void putWideStringArray(String[] value, String charset) throws UnsupportedEncodingException {

        _buffer = BinaryDataEncoder.appendEncodeWideStringArray(_buffer, value, charset);
    }

    /**
     * Arrays already returned by getRawDataBuffer keep their old contents.
     */
    public void reset(){
        _buffer = new byte[0];
    }
}
