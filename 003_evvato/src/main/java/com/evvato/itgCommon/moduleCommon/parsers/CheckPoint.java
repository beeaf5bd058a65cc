package com.evvato.itgCommon.moduleCommon.parsers;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;

public class CheckPoint {

	/**
	 * Integer.MIN_VALUE marks that no response ID has been set yet.
	 */
	public int responseID = Integer.MIN_VALUE;

   /* These hold our header and footer buffers */

   public ITGByteBuffer footer = null;
   public ITGByteBuffer header = null;

}
