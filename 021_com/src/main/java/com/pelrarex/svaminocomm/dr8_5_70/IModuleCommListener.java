/*
 * ModuleComm calls serviceChanged with REGISTERED or UNREGISTERING as its tracked service changes.
 */
package com.pelrarex.svaminocomm.dr8_5_70;

public interface IModuleCommListener
{
	public static final int UNREGISTERING = 1;
	public static final int REGISTERED    = 2;

	public void serviceChanged(int event);
}
