/*
 * A record of a media database: its database, search handle, record id, display text, type,
 * URL and result number.
 */
package com.evvato.duet.devicesdk.type;

public class MediaRecord {

    private final String mediaDB;
    private final String searchHandle;
    private final String recordID;
    private final String displayText;
    private final RecordType recordType;
    private final String url;
    private final int resultNumber;

    public MediaRecord(String mediaDB, String searchHandle, String recordID, String displayText, RecordType recordType, String url, int resultNumber) {
        this.mediaDB = mediaDB;
        this.searchHandle = searchHandle;
        this.recordID = recordID;
        this.displayText = displayText;
        this.recordType = recordType;
        this.url = url;
        this.resultNumber = resultNumber;
    }

    public String getMediaDB() { return mediaDB; }
    public String getSearchHandle() { return searchHandle; }
    public String getRecordID() { return recordID; }
    public String getDisplayText() { return displayText; }
    public RecordType getRecordType() { return recordType; }
    public String getURL() { return url; }
    public int getResultNumber() { return resultNumber; }
}
