/*
 * An RFID reader: its address, status, error count and the signal strength of its tag.
 */
package com.evvato.duet.devicesdk.type;

/**
 * Every field is final and set once in the constructor with no checks, so a null or any number is
 * kept exactly as given.
 */
public class ReaderInfo {

    private final String readerAddress;
    private final ReaderStatus readerStatus;
    /**
     * Held as text, not a number, so callers must parse it before doing any arithmetic.
     */
    private final String errorCount;
    private final int tagSignalStrength;

    public ReaderInfo(String readerAddress, ReaderStatus readerStatus, String errorCount, int tagSignalStrength) {
        this.readerAddress = readerAddress;
        this.readerStatus = readerStatus;
        this.errorCount = errorCount;
        this.tagSignalStrength = tagSignalStrength;
    }

    public String getReaderAddress() { return readerAddress; }
    public ReaderStatus getReaderStatus() { return readerStatus; }
    public String getErrorCount() { return errorCount; }
    public int getTagSignalStrength() { return tagSignalStrength; }
}
