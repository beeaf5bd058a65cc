package com.evvato.duet.impl.Clipsal.CBus.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
*    Activator for the CBUS companion classes.
*
**/

public class Activator  extends  ModuleActivator {

}


/* EOF Activator.java */
