/*
 * The device interface of a DigitalMediaServer module: the module and the components that the
 * DigitalMediaServer class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDigitalMediaServerComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IGainComponent;
import com.evvato.duet.devicesdk.component.IMediaDBComponent;
import com.evvato.duet.devicesdk.component.IMediaDeviceComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IOutputStreamComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IDigitalMediaServer extends IModule,
        IDigitalMediaServerComponent,
        IDiscTransportComponent,
        IGainComponent,
        IMediaDBComponent,
        IMediaDeviceComponent,
        IMenuComponent,
        IOutputStreamComponent,
        IPowerComponent,
        IVolumeComponent {
}
