/*
 * A record of a media database: its database, search handle, record id, display text, type,
 * URL and result number.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.component.IMediaDBComponent;

import java.net.URL;

/**
 * Holds one record from a media database search. Every field is set once in the constructor and
 * read back through plain getters. The component and search handle travel with the record, so code
 * that receives it can tell which database and which search it came from.
 */
public class MediaRecord {

    private final IMediaDBComponent mediaDB;
    private final String searchHandle;
    private final String recordID;
    private final String displayText;
    private final RecordType recordType;
    private final URL url;
    private final int resultNumber;

    /**
     * Stores each argument as given, with no null or range checks; a null url comes back as null
     * from getMediaRecordURL.
     */
    public MediaRecord(IMediaDBComponent mediaDB, String searchHandle, String recordID, String displayText, RecordType recordType, URL url, int resultNumber) {
        this.mediaDB = mediaDB;
        this.searchHandle = searchHandle;
        this.recordID = recordID;
        this.displayText = displayText;
        this.recordType = recordType;
        this.url = url;
        this.resultNumber = resultNumber;
    }

    public IMediaDBComponent getMediaDB() { return mediaDB; }
    public String getSearchHandle() { return searchHandle; }
    public String getRecordID() { return recordID; }
    public String getDisplayText() { return displayText; }
    public RecordType getRecordType() { return recordType; }
    public URL getMediaRecordURL() { return url; }
    public int getResultNumber() { return resultNumber; }
}
