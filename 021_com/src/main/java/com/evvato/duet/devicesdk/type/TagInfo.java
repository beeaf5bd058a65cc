/*
 * An RFID tag as a reader reports it: id, name, info, when it was acquired and lost, its signal
 * strength and its battery's percent power.
 */
package com.evvato.duet.devicesdk.type;

public class TagInfo {

    private final String tagId;
    private final String tagName;
    private final String tagInfo;
    /**
     * Timestamps are held as text exactly as given; nothing here parses or orders them.
     */
    private final String timestampAcquired;
    private final String timestampLost;
    private final int tagSignalStrength;
    private final int tagPercentPower;

    /**
     * Builds a tag known only by id: name, info and both timestamps become empty strings, and
     * signal strength and power become 0; for example, new TagInfo("T1") gives getTagName() equal
     * to "".
     */
    public TagInfo(String tagId) {
        this(tagId, "", "", "", "", 0, 0);
    }

    public TagInfo(String tagId, String tagName, String tagInfo, String timestampAcquired, String timestampLost,
                   int tagSignalStrength, int tagPercentPower) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagInfo = tagInfo;
        this.timestampAcquired = timestampAcquired;
        this.timestampLost = timestampLost;
        this.tagSignalStrength = tagSignalStrength;
        this.tagPercentPower = tagPercentPower;
    }

    public String getTagId() { return tagId; }
    public String getTagName() { return tagName; }
    public String getTagInfo() { return tagInfo; }
    public String getTimestampAcquired() { return timestampAcquired; }
    public String getTimestampLost() { return timestampLost; }
    public int getTagSignalStrength() { return tagSignalStrength; }
    public int getTagPercentPower() { return tagPercentPower; }

    /**
     * Returns only the id, so two tags with the same id print alike even when their other fields
     * differ.
     */
    public String toString() {
        return tagId;
    }
}
