package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
 * 
 * Biamp Tesira - Activator class
 * 
 */
public class Activator extends ModuleActivator
  {
  }
