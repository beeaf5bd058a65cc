/*
 * The device interface of a RelayDevice module: the module and the components that the
 * RelayDevice class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IRelayDeviceComponent;

public interface IRelayDevice extends IModule,
        IRelayDeviceComponent {
}
