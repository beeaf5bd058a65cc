/*
 * The device interface of a AudioConferencer module: the module and the components that the
 * AudioConferencer class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IAudioConferencerComponent;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPhonebookComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IAudioConferencer2 extends IModule,
        IAudioConferencerComponent,
        IDialerComponent,
        IMenuComponent,
        IPhonebookComponent,
        IPowerComponent,
        IVolumeComponent {
}
