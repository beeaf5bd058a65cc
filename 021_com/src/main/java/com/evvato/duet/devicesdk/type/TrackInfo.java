/*
 * A disc track (slot, track number, duration) of the device SDK: the component SDK's TrackInfo,
 * with a device-SDK MediaTime duration.
 */
package com.evvato.duet.devicesdk.type;

public class TrackInfo extends com.evvato.duet.componentsdk.datatype.TrackInfo {

    public static final TrackInfo ZERO = new TrackInfo(0, 0, MediaTime.ZERO);
    public static final TrackInfo INVALID = new TrackInfo(Integer.MIN_VALUE, Integer.MIN_VALUE, MediaTime.INVALID);

    public TrackInfo() {
        super();
    }

    public TrackInfo(com.evvato.duet.componentsdk.datatype.TrackInfo ti) {
        super(ti);
    }

    public TrackInfo(int discSlotNumber, int trackNumber, MediaTime duration) {
        super(discSlotNumber, trackNumber, duration);
    }

    public MediaTime getDuration() {
        return MediaTime.of(super.getDuration());
    }
}
