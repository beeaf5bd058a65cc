package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

 /**
 *  Custom class SignalTypeTSE extends class {@link 
 *  com.evvato.duet.devicesdk.type.SignalType}                          
 *                                                                          
 *  Please see documentation for extended properties and methods.
 */
 
 public class SignalTypeTSE extends SignalType
 {
     // Constructor - references to instances of this type can only be 
     // acquired from final static members
     protected SignalTypeTSE(String name)
     {
         super(name);
     }

     // ---------------------------------------------------------------
     //  Definitions of all SignalTypeTSE enumerations                
     // ---------------------------------------------------------------
    public static final SignalTypeTSE INVALID      = new SignalTypeTSE("INVALID");
	/**
	 * Each constant is a distinct instance, so these values are compared by identity or equals on
	 * the instance.
	 */
	public static final SignalTypeTSE LINE_SGNL    = new SignalTypeTSE("LINE_SGNL");
	public static final SignalTypeTSE ETHERNET     = new SignalTypeTSE("ETHERNET");
	public static final SignalTypeTSE MAGIC_INFO   = new SignalTypeTSE("MAGIC_INFO");
	public static final SignalTypeTSE TV           = new SignalTypeTSE("TV");
	public static final SignalTypeTSE RF_COAX      = new SignalTypeTSE("RF_COAX");
	public static final SignalTypeTSE DISPLAY_PORT = new SignalTypeTSE("DISPLAY_PORT");

    // ---------------------------------------------------------------
    // VALUES list of SignalTypeTSE enumerations
    // ---------------------------------------------------------------
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList( new TypeSafeEnumBase[] {
       LINE_SGNL, ETHERNET, MAGIC_INFO, TV, RF_COAX, VGA, RGB, HDMI, DVI, COMPONENT, COMPOSITE, SignalType.NONE, DISPLAY_PORT, TypeSafeEnumBase.INVALID}));
 }
