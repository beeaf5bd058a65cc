/*
 * An RFID tag: its data, as the reader reports it.
 */
package com.evvato.duet.devicesdk.type;

public class TagInfo {

    private final String tag;

    public TagInfo(String tag) {
        this.tag = tag;
    }

    public String toString() {
        return tag;
    }
}
