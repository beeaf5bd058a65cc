/*
 * What a media device plays: the name, location and record id of its media.
 */
package com.evvato.duet.devicesdk.type;

public class MediaDeviceSourceInfo {

    private final String mediaName;
    private final String mediaLocation;
    private final String mediaRecordID;

    public MediaDeviceSourceInfo(String mediaName, String mediaLocation, String mediaRecordID) {
        this.mediaName = mediaName;
        this.mediaLocation = mediaLocation;
        this.mediaRecordID = mediaRecordID;
    }

    public String getMediaName() { return mediaName; }
    public String getMediaLocation() { return mediaLocation; }
    public String getMediaRecordID() { return mediaRecordID; }
}
