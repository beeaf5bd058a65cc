/*
 * Adds nothing of its own; all activation behavior comes from ModuleActivator.
 */
package com.pelrarex.svaminocomm.dr8_5_70;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator
{

}
