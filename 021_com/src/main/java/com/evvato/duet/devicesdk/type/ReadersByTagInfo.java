/*
 * The RFID readers that see a tag.
 */
package com.evvato.duet.devicesdk.type;

public class ReadersByTagInfo {

    private final TagInfo tagInfo;
    private final ReaderInfo[] readers;

    public ReadersByTagInfo(TagInfo tagInfo, ReaderInfo[] readers) {
        this.tagInfo = tagInfo;
        this.readers = readers;
    }

    public TagInfo getTagInfo() { return tagInfo; }
    /**
     * Returns the same array passed to the constructor, not a copy, so changing its elements
     * changes what this object reports.
     */
    public ReaderInfo[] getReaders() { return readers; }
}
