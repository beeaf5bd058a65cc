/*
 * The RFID tags that a reader sees.
 */
package com.evvato.duet.devicesdk.type;

public class TagsByReaderInfo {

    private final ReaderInfo readerInfo;
    private final TagInfo[] tags;

    public TagsByReaderInfo(ReaderInfo readerInfo, TagInfo[] tags) {
        this.readerInfo = readerInfo;
        this.tags = tags;
    }

    public ReaderInfo getReaderInfo() { return readerInfo; }
    /**
     * Hands back the constructor's array itself, not a copy; a caller that writes into it alters
     * this object's tag list.
     */
    public TagInfo[] getTags() { return tags; }
}
