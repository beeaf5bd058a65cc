/*
 * A module's own component, which every device module has: its properties, versions, pass-back
 * and pass-through, reinitialize, and the module events (online, data initialized, debug,
 * advanced, port online, pass-back) that go to its listeners, the router's module component.
 */
package com.evvato.duet.devicesdk.base;

import java.util.Date;

public interface IModuleComponent {

    void addModuleComponentListener(IModuleComponentListener listener);

    void removeModuleComponentListener(IModuleComponentListener listener);

    String getProperty(String key);

    void setProperty(String key, String value);

    String getVersion();

    String getFWVersion();

    void passThru(byte[] data);

    void reinitialize();

    boolean isPassBackOn();

    void setPassBackOn(boolean on);

    void setDeviceDateTime(Date date);

    void processDeviceOnLineEvent(ModuleComponentEvent evt);

    void processDataInitializedEvent(ModuleComponentEvent evt);

    void processDebugEvent(ModuleComponentEvent evt);

    void processAdvancedEvent(ModuleComponentEvent evt);

    void processPortOnLineEvent(ModuleComponentEvent evt);

    void processPassBackEvent(ModuleComponentEvent evt);
}
