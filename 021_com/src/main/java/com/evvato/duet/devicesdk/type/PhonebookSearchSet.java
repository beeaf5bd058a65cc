/*
 * The result set of a phonebook search: its source, its search handle, the request and the
 * number of records found, with a cursor position.
 */
package com.evvato.duet.devicesdk.type;

public class PhonebookSearchSet {

    private final Object source;
    private final String name;
    private final String searchHandle;
    private final PhonebookSearchRequest request;
    private final int count;
    private int cursorPosition;

    public PhonebookSearchSet(Object source, String name, String searchHandle, PhonebookSearchRequest request, int count) {
        this.source = source;
        this.name = name;
        this.searchHandle = searchHandle;
        this.request = request;
        this.count = count;
    }

    public Object getSource() {
        return source;
    }

    public String getSearchHandle() {
        return searchHandle;
    }

    public PhonebookSearchRequest getSearchRequest() {
        return request;
    }

    public int getCount() {
        return count;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    public void setCursorPosition(int position) {
        cursorPosition = position;
    }
}
