/*
 * The device interface of a SettopBox module: the module and the components that the
 * SettopBox class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISettopBoxComponent2;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface ISettopBox extends IModule,
        IMenuComponent,
        IPowerComponent,
        ISettopBoxComponent2,
        ITunerStationComponent,
        IVolumeComponent {
}
