/*
 * The device interface of a Receiver module: the module and the components that the
 * Receiver class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.IReceiverComponent;
import com.evvato.duet.devicesdk.component.IReceiverComponent2;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IReceiver extends IModule,
        IMenuComponent,
        IPowerComponent,
        IPreAmpComponent,
        IReceiverComponent,
        IReceiverComponent2,
        ISourceSelectComponent,
        ITunerStationComponent,
        IVolumeComponent {
}
