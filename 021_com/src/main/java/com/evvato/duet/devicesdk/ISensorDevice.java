/*
 * The device interface of a SensorDevice module: the module and the components that the
 * SensorDevice class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.ISensorComponent;

public interface ISensorDevice extends IModule,
        ISensorComponent {
}
