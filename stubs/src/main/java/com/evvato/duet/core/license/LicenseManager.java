/*
 * Controller stand-in (stubs/): the controller's licence manager. There is no licence server
 * here, so it refuses every request.
 */
package com.evvato.duet.core.license;

public class LicenseManager {
    private static final LicenseManager INSTANCE = new LicenseManager();

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    /** Always refuses: returns null. */
    public License acquireLicense(String product, String authCode) {
        return null;
    }

    public void freeLicense(License license) {
    }
}
