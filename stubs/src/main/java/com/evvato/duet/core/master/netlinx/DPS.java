/*
 * Controller stand-in (stubs/): the controller's address of a device port, written as
 * "device:port:system". Parses and prints that form; the parts compare and print it.
 */
package com.evvato.duet.core.master.netlinx;

public class DPS {
    public int device;
    public int port;
    public int system;
    private final String original;

    public DPS(int device, int port, int system) {
        this.device = device;
        this.port = port;
        this.system = system;
        original = toString();
    }

    /** Parses "D:P:S"; a missing port or system counts as 1 and 0. */
    public DPS(String dps) {
        String[] f = dps.trim().split(":");
        if (f.length > 3 || f[0].length() == 0) {
            throw new IllegalArgumentException("not a D:P:S: " + dps);
        }
        device = Integer.parseInt(f[0].trim());
        port = f.length > 1 ? Integer.parseInt(f[1].trim()) : 1;
        system = f.length > 2 ? Integer.parseInt(f[2].trim()) : 0;
        original = dps;
    }

    /** The D:P:S as it was written. */
    public String toOriginalString() {
        return original;
    }

    public int getDevice() {
        return device;
    }

    public int getPort() {
        return port;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public boolean equals(Object o) {
        return o instanceof DPS && o.toString().equals(toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return device + ":" + port + ":" + system;
    }
}
