/*
 * A media database search: the element searched, the record type, the text and whether the text
 * starts the value.
 */
package com.evvato.duet.devicesdk.type;

public class MediaSearchRequest {

    private final MediaSearchElement searchElement;
    private final RecordType recordType;
    private final String searchText;
    private final boolean startsWith;

    public MediaSearchRequest(MediaSearchElement searchElement, RecordType recordType, String searchText, boolean startsWith) {
        this.searchElement = searchElement;
        this.recordType = recordType;
        this.searchText = searchText;
        this.startsWith = startsWith;
    }

    public MediaSearchElement getSearchElement() {
        return searchElement;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public String getSearchText() {
        return searchText;
    }

    public boolean isStartsWith() {
        return startsWith;
    }
}
