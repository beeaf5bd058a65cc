/*
 * Callback contract for ModuleComm: serviceChanged receives the instance id and either
 * UNREGISTERING or REGISTERED.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

/**
 * This interface is used by the ModuleComm class
 */

public interface IModuleCommListener {
   public static final int UNREGISTERING = 1;
   public static final int REGISTERED = 2;

   public void serviceChanged(int id, int state);

}
