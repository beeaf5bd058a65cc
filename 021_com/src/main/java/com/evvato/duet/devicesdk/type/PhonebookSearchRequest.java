/*
 * A phonebook search: the element searched, the text and whether the text starts the value.
 */
package com.evvato.duet.devicesdk.type;

public class PhonebookSearchRequest {

    private final PhonebookSearchElement searchElement;
    private final String searchText;
    private final boolean startsWith;

    public PhonebookSearchRequest(PhonebookSearchElement searchElement, String searchText, boolean startsWith) {
        this.searchElement = searchElement;
        this.searchText = searchText;
        this.startsWith = startsWith;
    }

    public PhonebookSearchElement getSearchElement() {
        return searchElement;
    }

    public String getSearchText() {
        return searchText;
    }

    public boolean isStartsWith() {
        return startsWith;
    }
}
