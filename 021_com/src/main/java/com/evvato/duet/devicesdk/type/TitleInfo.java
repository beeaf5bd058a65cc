/*
 * A disc title (slot, title number, tracks, duration) of the device SDK: the component SDK's
 * TitleInfo, with a device-SDK MediaTime duration.
 */
package com.evvato.duet.devicesdk.type;

public class TitleInfo extends com.evvato.duet.componentsdk.datatype.TitleInfo {

    public static final TitleInfo ZERO = new TitleInfo(0, 0, 0, MediaTime.ZERO);
    public static final TitleInfo INVALID = new TitleInfo(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, MediaTime.INVALID);

    public TitleInfo() {
        super();
    }

    public TitleInfo(com.evvato.duet.componentsdk.datatype.TitleInfo ti) {
        super(ti);
    }

    public TitleInfo(int discSlotNumber, int titleNumber, int totalTracks, MediaTime duration) {
        super(discSlotNumber, titleNumber, totalTracks, duration);
    }

    public MediaTime getDuration() {
        return MediaTime.of(super.getDuration());
    }
}
