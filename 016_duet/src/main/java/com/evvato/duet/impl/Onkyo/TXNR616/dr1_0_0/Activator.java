package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
 * This module activator is the entry point of the TXNR616 Module
 * 
 * 
 */
public class Activator extends ModuleActivator
{

}
