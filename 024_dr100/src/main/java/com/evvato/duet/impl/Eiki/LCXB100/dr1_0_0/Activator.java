package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.base.ModuleActivator;

/**
   Device SDK Module Activator implementation
   <p/>
*/
public class Activator extends ModuleActivator
{
}
