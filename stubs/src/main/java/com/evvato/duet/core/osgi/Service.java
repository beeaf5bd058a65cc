/*
 * Controller stand-in (stubs/): the base of the controller's services (modules, routers): a
 * debug state (1 error .. 4 debug) and a log that writes through the diagnostic log.
 */
package com.evvato.duet.core.osgi;

import com.evvato.duet.core.master.DiagnosticString;

import org.osgi.framework.BundleContext;

public class Service {
    private int debugState = 1;
    private String version;

    public Service() {
    }

    public Service(BundleContext bc) {
    }

    public int getDebugState() {
        return debugState;
    }

    public void setDebugState(int state) {
        debugState = state;
    }

    public void log(int level, String msg) {
        if (level <= debugState) {
            DiagnosticString.send(0, level, msg);
        }
    }

    public void log(int level, String msg, Throwable ex) {
        log(level, msg + ": " + ex);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /*
     * The controller tracks which services hold a device awake (its auto-shutdown). The stand-in
     * has no power management, so these change nothing.
     */
    public void setServiceOnline(String uid) {
    }

    public void setServiceOnlineOverride(String uid) {
    }

    public void setServiceOffline(String uid) {
    }

    public void setServiceOfflineOverride(String uid) {
    }

    public void dispose() {
    }
}
