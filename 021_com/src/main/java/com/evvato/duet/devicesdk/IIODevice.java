/*
 * The device interface of a IODevice module: the module and the components that the
 * IODevice class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IIODeviceComponent;

public interface IIODevice extends IModule,
        IIODeviceComponent {
}
