/*
 * Declares the calls a memory-statistics utility exposes: connection and data-state checks, the
 * refresh, reinitialize and dispose lifecycle, the timeline callback that drives periodic reports,
 * and an on-demand memory report.
 */
package com.evvato.memutil.dr1_0_3;

import com.evvato.duet.devicesdk.IUtility;
import com.evvato.duet.util.Timeline;

/**
 * <p>
 * IMemoryUtility is a DUET JVM memory statistics management sample for DUET Platform Device SDK demonstration.
 * It is for JVM and DUET platform developers to recognize how resource intensive code can impact DUET runtime engine.
 * Programmatically tracing and addressing JVM memory footprint, performance, and code scrubbing are vital performance
 * tuning efforts. Tracking and control of these elements are essential in producing viable, stable DUET applications.
 * </p>
 * 
 **/
public interface IMemoryUtility extends IUtility{

	// This returns the NetLinx device's connection status.
	public abstract boolean isDeviceOnLine();

	public abstract boolean isDataInitialized();

	// Refreshes a device to default state
	public abstract void refresh();

	// Reinitializes a NetLinx or other device.
	public abstract void reinitialize();

	// Dispose of the NetLinx or other device.
	public abstract void dispose();

	// handles timeline events
	public abstract void handleTimelineEvent(Timeline timeline);
	
	/**
	 * In MemoryUtility this prints the current heap figures and acts on any pending ForceGC or
	 * MemUtilStop property.
	 */
	public void memoryStats();
	
}
