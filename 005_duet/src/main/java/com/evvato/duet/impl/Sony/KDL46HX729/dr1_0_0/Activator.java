/*
 * Module activator that inherits all its behaviour from ModuleActivator unchanged.
 */
package com.evvato.duet.impl.Sony.KDL46HX729.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {
	 

}
