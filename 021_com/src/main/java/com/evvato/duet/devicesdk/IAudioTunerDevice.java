/*
 * The device interface of a AudioTunerDevice module: the module and the components that the
 * AudioTunerDevice class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IAudioTunerDeviceComponent;
import com.evvato.duet.devicesdk.component.IAudioTunerDeviceComponent2;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;

public interface IAudioTunerDevice extends IModule,
        IAudioTunerDeviceComponent,
        IAudioTunerDeviceComponent2,
        IPowerComponent,
        ITunerStationComponent {
}
