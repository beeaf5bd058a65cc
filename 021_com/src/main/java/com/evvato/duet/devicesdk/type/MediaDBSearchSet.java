/*
 * The result set of a media database search: its component, its search handle, the request and
 * the number of records found, read page by page through the component's queryDB.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.component.IMediaDBComponent;

public class MediaDBSearchSet extends SearchSet {

    private final MediaSearchRequest request;

    public MediaDBSearchSet(Object source, String searchHandle, MediaSearchRequest request, int count) {
        super(source, searchHandle, count);
        this.request = request;
    }

    public MediaSearchRequest getSearchRequest() {
        return request;
    }

    boolean queryDB() {
        return getSource() instanceof IMediaDBComponent && ((IMediaDBComponent) getSource()).queryDB(this);
    }
}
