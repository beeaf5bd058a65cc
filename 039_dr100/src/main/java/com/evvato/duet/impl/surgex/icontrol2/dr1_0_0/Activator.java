/*
 * Subclasses ModuleActivator with only an empty constructor, so all behavior is inherited.
 */
package com.evvato.duet.impl.surgex.icontrol2.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator {
    /**
     * Constructor declaration.
     */
    public Activator() {

    }
}
