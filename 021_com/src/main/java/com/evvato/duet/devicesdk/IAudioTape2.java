/*
 * The device interface of a AudioTape module: the module and the components that the
 * AudioTape class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IAudioTapeComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ITapeTransportComponent;

public interface IAudioTape2 extends IModule,
        IAudioTapeComponent,
        IPowerComponent,
        ITapeTransportComponent {
}
