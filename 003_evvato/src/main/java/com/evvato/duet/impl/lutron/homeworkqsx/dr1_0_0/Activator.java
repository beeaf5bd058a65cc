/*
 * Bundle activator for the module; all behaviour comes from ModuleActivator.
 */
package com.evvato.duet.impl.lutron.homeworkqsx.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator
{
}
