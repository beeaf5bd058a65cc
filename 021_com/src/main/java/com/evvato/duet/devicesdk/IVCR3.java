/*
 * The device interface of a VCR module: the module and the components that the
 * VCR class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ITapeTransportComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.IVCRComponent;

public interface IVCR3 extends IModule,
        IMenuComponent,
        IPowerComponent,
        ISourceSelectComponent,
        ITapeTransportComponent,
        ITunerStationComponent,
        IVCRComponent {
}
