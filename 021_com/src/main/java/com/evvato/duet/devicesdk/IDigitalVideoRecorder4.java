/*
 * The device interface of a DigitalVideoRecorder module: the module and the components that the
 * DigitalVideoRecorder class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDigitalVideoRecorderComponent2;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;

public interface IDigitalVideoRecorder4 extends IModule,
        IDigitalVideoRecorderComponent2,
        IDiscTransportComponent,
        IMenuComponent,
        IPowerComponent,
        ISourceSelectComponent,
        ITunerStationComponent {
}
