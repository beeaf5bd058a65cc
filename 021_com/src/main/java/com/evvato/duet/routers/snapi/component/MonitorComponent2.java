/*
 * Registers the same monitor bridge under the MonitorComponent2 and IMonitorComponent2 names.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class MonitorComponent2 extends MonitorComponent {

	public MonitorComponent2(Module mod) {
		super(mod, "MonitorComponent2", "IMonitorComponent2");
	}
}
