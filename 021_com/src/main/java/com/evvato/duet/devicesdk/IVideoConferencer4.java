/*
 * The device interface of a VideoConferencer module: the module and the components that the
 * VideoConferencer class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPhonebookComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.component.IVideoConferencerComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IVideoConferencer4 extends IModule,
        ICameraComponent,
        IDialerComponent,
        IMenuComponent,
        IPhonebookComponent,
        IPowerComponent,
        ISourceSelectComponent,
        ISourceSelectComponent3,
        IVideoConferencerComponent,
        IVolumeComponent {
}
