/*
 * Fixed stub device component: every lifecycle and debug call does nothing, the debug level reads
 * 0, the index is always 1 and the API is empty.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ComponentInstance;

public final class DeviceComponentInstance extends ComponentInstance {
    public void setDebugLevel(int level) {}

    public int getDebugLevel() {
        return 0;
    }

    public void refresh() {}

    public void reinitialize() {}

    public String getType() {
        return "Device";
    }

    public int getIndex() {
        return 1;
    }

    public final class API {}

    public final API api = new API();
}
