/*
 * The result set of a phonebook search: its component, its search handle, the request and the
 * number of records found, read page by page through the component's queryDB.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.component.IPhonebookComponent;

public class PhonebookSearchSet extends SearchSet {

    private final String name;
    private final PhonebookSearchRequest request;

    public PhonebookSearchSet(Object source, String name, String searchHandle, PhonebookSearchRequest request, int count) {
        super(source, searchHandle, count);
        this.name = name;
        this.request = request;
    }

    public PhonebookSearchRequest getSearchRequest() {
        return request;
    }

    boolean queryDB() {
        return getSource() instanceof IPhonebookComponent && ((IPhonebookComponent) getSource()).queryDB(this);
    }
}
