/*
 * Module activator that adds nothing, inheriting all its behaviour from ModuleActivator.
 */
package com.evvato.duet.impl.lexicon.rt20.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

public class Activator extends ModuleActivator
  {
  }
