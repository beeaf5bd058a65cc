/*
 * Provides the module's activator; the class adds nothing, so all of its behaviour comes from
 * ModuleActivator.
 */
package com.evvato.duet.impl.Mitsubishi.LDT551V.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator
{
}
