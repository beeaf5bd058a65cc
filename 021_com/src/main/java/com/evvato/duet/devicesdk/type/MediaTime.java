/*
 * A media time (hours, minutes, seconds, frame) of the device SDK: the component SDK's MediaTime,
 * with the constants typed for the device SDK.
 */
package com.evvato.duet.devicesdk.type;

public class MediaTime extends com.evvato.duet.componentsdk.datatype.MediaTime {

    public static final MediaTime ZERO = new MediaTime(0, 0, 0, 0);
    public static final MediaTime INVALID = new MediaTime(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);

    public MediaTime(int hrs, int mins, int secs, int frame) {
        super(hrs, mins, secs, frame);
    }

    public MediaTime(int hrs, int mins, int secs) {
        super(hrs, mins, secs);
    }

    public MediaTime(com.evvato.duet.componentsdk.datatype.MediaTime mt) {
        super(mt);
    }

    /** Parses "[-]hh:mm:ss[:ff]" as the component SDK does; INVALID when it does not parse. */
    public static MediaTime convertStringToMediaTime(String strValue) {
        com.evvato.duet.componentsdk.datatype.MediaTime mt = com.evvato.duet.componentsdk.datatype.MediaTime.convertStringToMediaTime(strValue);
        return mt == null || mt.equals(com.evvato.duet.componentsdk.datatype.MediaTime.INVALID) ? INVALID : of(mt);
    }

    /** The device-SDK MediaTime of a component-SDK one (null stays null). */
    static MediaTime of(com.evvato.duet.componentsdk.datatype.MediaTime mt) {
        return mt == null || mt instanceof MediaTime ? (MediaTime) mt : new MediaTime(mt);
    }
}
