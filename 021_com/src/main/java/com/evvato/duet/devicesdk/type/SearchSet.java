/*
 * The paging of a database search's result set, shared by PhonebookSearchSet and
 * MediaDBSearchSet: records are numbered 1..total, the cursor is the next record to read (0 is
 * the start of the set and total + 1 its end), and the backward cursor is where the last read
 * began. queryNext reads records one at a time through the component's queryDB, which reads the
 * cursor.
 */
package com.evvato.duet.devicesdk.type;

abstract class SearchSet {

    private final Object source;
    private final String searchHandle;
    private final int totalRecordCount;
    private int cursorPosition = 1;
    private int backwardCursorPosition = 1;

    SearchSet(Object source, String searchHandle, int totalRecordCount) {
        this.source = source;
        this.searchHandle = searchHandle;
        this.totalRecordCount = totalRecordCount;
    }

    /** Reads the record at the cursor through the component; false when it has none. */
    abstract boolean queryDB();

    public Object getSource() {
        return source;
    }

    public String getSearchHandle() {
        return searchHandle;
    }

    public int getTotalRecordCount() {
        return totalRecordCount;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    /** Moves the cursor, kept within 0 (start of set) and total + 1 (end of set). */
    public void setCursorPosition(int position) {
        cursorPosition = Math.max(0, Math.min(position, totalRecordCount + 1));
    }

    public int getBackwardCursorPosition() {
        return backwardCursorPosition;
    }

    /** How many of count records there are from position on: 0 when position is outside 1..total. */
    public int calculateSearchQuantity(int count, int position) {
        if (position < 1 || position > totalRecordCount) {
            return 0;
        }
        return Math.max(0, Math.min(count, totalRecordCount - position + 1));
    }

    /** Where the page of count records before the last read begins. */
    public int calculatePrevStartingPosition(int count) {
        return backwardCursorPosition - count;
    }

    public boolean queryNext() {
        return queryNext(1);
    }

    /**
     * Reads up to count records from the cursor on (at 0 the component reports the start of the
     * set, at total + 1 its end); the cursor ends after the last one read.
     */
    public boolean queryNext(int count) {
        backwardCursorPosition = cursorPosition;
        boolean read = false;
        for (int i = 0; i < count; i++) {
            read |= queryDB();
            if (cursorPosition > totalRecordCount) {
                break;
            }
            cursorPosition++;
        }
        return read;
    }

    public boolean queryPrevious() {
        return queryPrevious(1);
    }

    /** Reads the count records before the last read. */
    public boolean queryPrevious(int count) {
        setCursorPosition(Math.max(1, calculatePrevStartingPosition(count)));
        return queryNext(count);
    }
}
