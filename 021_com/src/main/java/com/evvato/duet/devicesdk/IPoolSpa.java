/*
 * The device interface of a PoolSpa module: the module and the components that the
 * PoolSpa class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IPoolSpaComponent;

public interface IPoolSpa extends IModule,
        IPoolSpaComponent {
}
