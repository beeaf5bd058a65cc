/*
 * Controller stand-in (stubs/): one event on a device port, as the parts read it. type: 1 push,
 * 2 release, 4 channel on, 8 channel off, 16 level, 32 string, 64 command, 128 error,
 * 512 online, 1024 offline. dataType: 1 a Level in dataValue, 9 a byte[], 10 a char[].
 */
package com.evvato.duet.core.master.netlinx;

public class Event {
    public DPS dps;
    /** The device the event came from. */
    public DPS srcDps;
    public int type;
    public int idx;
    public int dataType;
    public Object dataValue;

    public Event() {
    }

    public Event(DPS dps) {
        this.dps = dps;
    }

    public Event(DPS dps, int type, int idx, int dataType, Object dataValue) {
        this.dps = dps;
        this.srcDps = dps;
        this.type = type;
        this.idx = idx;
        this.dataType = dataType;
        this.dataValue = dataValue;
    }

    public DPS getDPS() {
        return dps;
    }

    /** The channel (or level) number: idx. */
    public int getChannelID() {
        return idx;
    }
}
