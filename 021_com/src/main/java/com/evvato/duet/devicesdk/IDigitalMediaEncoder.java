/*
 * The device interface of a DigitalMediaEncoder module: the module and the components that the
 * DigitalMediaEncoder class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDigitalMediaEncoderComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IGainComponent;
import com.evvato.duet.devicesdk.component.IOutputStreamComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;

public interface IDigitalMediaEncoder extends IModule,
        IDigitalMediaEncoderComponent,
        IDiscTransportComponent,
        IGainComponent,
        IOutputStreamComponent,
        IPowerComponent {
}
