package com.evvato.itgCommon.lang.concurrents;

import EDU.oswego.cs.dl.util.concurrent.SynchronizedVariable;

/**
 * A String reference read and written under a lock, in the manner of the concurrent library's
 * Synchronized* variables.
 */
public class SynchronizedString extends SynchronizedVariable {

    private String value;

    public String get() {
        synchronized (lock_) {
            return value;
        }
    }

    public String set(String newValue) {
        synchronized (lock_) {
            String old = value;
            value = newValue;
            return old;
        }
    }
}
