/*
 * The device interface of a VolumeController module: the module and the components that the
 * VolumeController class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeControllerComponent;

public interface IVolumeController2 extends IModule,
        IVolumeComponent,
        IVolumeControllerComponent {
}
