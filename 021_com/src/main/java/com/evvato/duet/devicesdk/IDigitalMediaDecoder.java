/*
 * The device interface of a DigitalMediaDecoder module: the module and the components that the
 * DigitalMediaDecoder class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDigitalMediaDecoderComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IMediaDeviceComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IDigitalMediaDecoder extends IModule,
        IDigitalMediaDecoderComponent,
        IDiscTransportComponent,
        IMediaDeviceComponent,
        IMenuComponent,
        IPowerComponent,
        IVolumeComponent {
}
