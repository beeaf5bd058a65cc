/*
 * A disc in a player (slot, database id, duration, audio/video type, tracks, titles).
 */
package com.evvato.duet.devicesdk.type;

/**
 * Mutable holder for one disc's slot, id, duration, audio/video kind, track count and title count,
 * with plain getters and setters that check no values.
 */
public class DiscInfo {

    /**
     * Sentinel with Integer.MIN_VALUE for all three numbers, an empty id, and the INVALID values
     * of MediaTime and AVType.
     */
    public static final DiscInfo INVALID = new DiscInfo(Integer.MIN_VALUE, "", MediaTime.INVALID, AVType.INVALID, Integer.MIN_VALUE, Integer.MIN_VALUE);

    private int discSlotNumber;
    private String discDBID = "";
    private MediaTime duration = MediaTime.ZERO;
    private AVType avType = AVType.UNKNOWN;
    private int totalTracks;
    private int totalTitles;

    /**
     * Leaves the numbers at 0, the id empty, the duration at MediaTime.ZERO and the type at
     * AVType.UNKNOWN.
     */
    public DiscInfo() {
    }

    /**
     * Hands di's field references on unchanged, so both objects refer to the same MediaTime; a
     * null di throws NullPointerException.
     */
    public DiscInfo(DiscInfo di) {
        this(di.discSlotNumber, di.discDBID, di.duration, di.avType, di.totalTracks, di.totalTitles);
    }

    /**
     * Overwrites every field initializer, so null arguments are stored as given.
     */
    public DiscInfo(int discSlotNumber, String discDBID, MediaTime duration, AVType avType, int totalTracks, int totalTitles) {
        this.discSlotNumber = discSlotNumber;
        this.discDBID = discDBID;
        this.duration = duration;
        this.avType = avType;
        this.totalTracks = totalTracks;
        this.totalTitles = totalTitles;
    }

    public int getDiscSlotNumber() { return discSlotNumber; }
    public void setDiscSlotNumber(int n) { discSlotNumber = n; }
    public String getDiscDBID() { return discDBID; }
    public void setDiscDBID(String id) { discDBID = id; }
    public MediaTime getDuration() { return duration; }
    public void setDuration(MediaTime d) { duration = d; }
    public AVType getAVType() { return avType; }
    public void setAVType(AVType t) { avType = t; }
    public int getTotalTracks() { return totalTracks; }
    public void setTotalTracks(int n) { totalTracks = n; }
    public int getTotalTitles() { return totalTitles; }
    public void setTotalTitles(int n) { totalTitles = n; }
}
