/*
 * Reuses all of DocumentCameraComponent's bridging unchanged, reporting under the names
 * DocumentCameraComponent2 and IDocumentCameraComponent2.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class DocumentCameraComponent2 extends DocumentCameraComponent {

	public DocumentCameraComponent2(Module mod) {
		super(mod, "DocumentCameraComponent2", "IDocumentCameraComponent2");
	}
}
