/*
 * The device interface of a Amplifier module: the module and the components that the
 * Amplifier class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IAmplifierComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IAmplifier extends IModule,
        IAmplifierComponent,
        IPowerComponent,
        IVolumeComponent {
}
