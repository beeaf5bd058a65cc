/*
 * The device interface of a DocumentCamera module: the module and the components that the
 * DocumentCamera class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDocumentCameraComponent;
import com.evvato.duet.devicesdk.component.IDocumentCameraComponent2;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;

public interface IDocumentCamera4 extends IModule,
        IDocumentCameraComponent,
        IDocumentCameraComponent2,
        IPowerComponent,
        ISourceSelectComponent {
}
