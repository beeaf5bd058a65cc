/*
 * The device interface of a DigitalSatelliteSystem module: the module and the components that the
 * DigitalSatelliteSystem class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDigitalSatelliteSystemComponent2;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent2;

public interface IDigitalSatelliteSystem extends IModule,
        IDigitalSatelliteSystemComponent2,
        IMenuComponent,
        IPowerComponent,
        ITunerStationComponent,
        ITunerStationComponent2 {
}
