/*
 * Reuses the set top box handling unchanged, registered under the SettopBoxComponent2 names.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class SettopBoxComponent2 extends SettopBoxComponent {

	public SettopBoxComponent2(Module mod) {
		super(mod, "SettopBoxComponent2", "ISettopBoxComponent2");
	}
}
