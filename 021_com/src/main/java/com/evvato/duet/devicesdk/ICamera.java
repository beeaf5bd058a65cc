/*
 * The device interface of a Camera module: the module and the components that the
 * Camera class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;

public interface ICamera extends IModule,
        ICameraComponent,
        IPowerComponent {
}
