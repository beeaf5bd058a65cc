/*
 * A device module: the device service (org.osgi.service.device.Device) that a module's
 * activator registers and a router attaches to, with its module component, debug state and
 * online and data states.
 */
package com.evvato.duet.devicesdk.base;

import org.osgi.service.device.Device;

public interface IModule extends Device, IModuleComponent {

    int getDebugState();

    void setDebugState(int state);

    boolean isDeviceOnLine();

    boolean isDataInitialized();

    void refresh();
}
