/*
 * Adds player-specific constants to the SDK Button type, each created once and identified by the
 * name passed to the base constructor.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.type.Button;

public class ButtonTSE extends Button {

	/**
	 * Protected, so new constants can come only from this package or from subclasses; the name
	 * goes to Button unchanged.
	 */
	protected ButtonTSE(String name)
	{
		super(name);
	}
	
	 public static final ButtonTSE INVALID = new ButtonTSE("INVALID"); 
	 public static final ButtonTSE SUBTITLE = new ButtonTSE("SUBTITLE"); 
	 public static final ButtonTSE RED = new ButtonTSE("RED"); 
	 public static final ButtonTSE YELLOW = new ButtonTSE("YELLOW");
	 public static final ButtonTSE GREEN = new ButtonTSE("GREEN"); 
	 public static final ButtonTSE BLUE = new ButtonTSE("BLUE"); 
	 public static final ButtonTSE HOME = new ButtonTSE("HOME");
	 public static final ButtonTSE COLOR_RESPONSE = new ButtonTSE(
			"COLOR_RESPONSE");
	 public static final ButtonTSE NUMBER_RESPONSE = new ButtonTSE(
			 "NUMBER_RESPONSE");
	 

}
