/*
 * Listener of a module's own component: the router's module component receives the module's
 * online, data-initialized, debug, advanced, port-online and pass-back events.
 */
package com.evvato.duet.devicesdk.base;

import java.util.EventListener;

public interface IModuleComponentListener extends EventListener {

    void processDeviceOnLineEvent(ModuleComponentEvent evt);

    void processDataInitializedEvent(ModuleComponentEvent evt);

    void processDebugEvent(ModuleComponentEvent evt);

    void processAdvancedEvent(ModuleComponentEvent evt);

    void processPortOnLineEvent(ModuleComponentEvent evt);

    void processPassBackEvent(ModuleComponentEvent evt);
}
