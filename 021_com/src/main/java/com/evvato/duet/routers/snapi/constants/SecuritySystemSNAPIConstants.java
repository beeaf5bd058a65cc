/*
 * Holds security point and system strings: queries start with a ?, and the plain forms repeat the
 * point-state and system-state words without it.
 */
package com.evvato.duet.routers.snapi.constants;

public interface SecuritySystemSNAPIConstants
{
	// Execute constants
	public final static String GETPOINTSTATE_CM = "?SECPOINTSTATE";
	public final static String GETPOINTSTATUS_CM = "?SECPOINTSTATUS";

	public final static String GETSECURITYSTATE_CM = "?SECSTATE";
	public final static String GETSECURITYSTATUS_CM = "?SECSTATUS";
	/**
	 * This is the only query in this interface with no plain counterpart.
	 */
	public final static String ISOKTOARM_CM = "?SECARMABLE";

	public final static String SETPOINTSTATE_CM = "SECPOINTSTATE";
	public final static String SETSECURITYSTATE_CM = "SECSTATE";

}
