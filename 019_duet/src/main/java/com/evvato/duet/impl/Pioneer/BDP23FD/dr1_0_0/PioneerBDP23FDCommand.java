package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

/**
The <i>PioneerBDP23FDCommand</i> class represents the interface to all the commands supported by 
the device.  Each command is implemented as a protected method that builds the message and
places it on the module's queue.  It also stores the argument (if any) of the last command sent.
*/
public class PioneerBDP23FDCommand 
{

	private PioneerDiscDevice module = null;

	// ARGUMENT
	
	protected String REMOTE_CTRL_BTN_ARG = "";	
	
	// COMMAND
	
	protected static byte[] STX = null;
	/**
	 * Each command is terminated by a carriage return; STX stays null because no command uses a
	 * start byte.
	 */
	protected static byte[] ETX = ByteBuffer.toBytes((byte)0x0D);
		// CARRIAGE RETURN          

	public PioneerBDP23FDCommand(PioneerDiscDevice module)
	{
		this.module = module;
	}	// End PioneerBDP23FDCommand(PioneerDiscDevice module)

	/**
	 * Every query is two ASCII characters plus CR, e.g. "?T" goes out as 3F 54 0D.
	 */
	protected void QRY_TIME_CODE()
	{
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "QRY_TIME_CODE() called");

		ByteBuffer buf = new ByteBuffer();
		buf.append(ByteBuffer.toBytes("?T"));
		buf.append(ByteBuffer.toBytes((byte)0x0D));
		module.enQueue(buf.toByteArray());
	}	// End QRY_TIME_CODE()

	protected void QRY_TITLE_TRACK()
	{
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "QRY_TITLE_TRACK() called");

		ByteBuffer buf = new ByteBuffer();
		buf.append(ByteBuffer.toBytes("?R"));
		buf.append(ByteBuffer.toBytes((byte)0x0D));
		module.enQueue(buf.toByteArray());
	}	// End QRY_TITLE_TRACK()

	protected void QRY_CHAPTER()
	{
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "QRY_CHAPTER() called");

		ByteBuffer buf = new ByteBuffer();
		buf.append(ByteBuffer.toBytes("?C"));
		buf.append(ByteBuffer.toBytes((byte)0x0D));
		module.enQueue(buf.toByteArray());
	}	// End QRY_CHAPTER()

	protected void QRY_PLAYER_STATUS()
	{
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "QRY_PLAYER_STATUS() called");

		ByteBuffer buf = new ByteBuffer();
		buf.append(ByteBuffer.toBytes("?P"));
		buf.append(ByteBuffer.toBytes((byte)0x0D));
		module.enQueue(buf.toByteArray());
	}	// End QRY_PLAYER_STATUS()
	
	protected void QRY_MODEL()
	{
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "QRY_MODEL() called");

		ByteBuffer buf = new ByteBuffer();
		buf.append(ByteBuffer.toBytes("?L"));
		buf.append(ByteBuffer.toBytes((byte)0x0D));
		module.enQueue(buf.toByteArray());
	}	// End QRY_MODEL()

	protected void QRY_FIRMWARE()
	{
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "QRY_FIRMWARE() called");

		ByteBuffer buf = new ByteBuffer();
		buf.append(ByteBuffer.toBytes("?Z"));
		buf.append(ByteBuffer.toBytes((byte)0x0D));
		module.enQueue(buf.toByteArray());
	}	// End QRY_FIRMWARE()

	/**
	 * Sends a remote-control code framed as "/" + ARG + "/RU" + CR; for ARG "A181AF39" the message
	 * is "/A181AF39/RU" followed by CR.
	 */
	protected void REMOTE_CTRL_BTN(String ARG)
	{
 		if(module != null && module.getDebugState() >= PioneerDiscDevice.INFO)
 			module.log(PioneerDiscDevice.INFO, "REMOTE_CTRL_BTN(" + ARG + ") called");

		// Stored before queuing so the last button argument is known even if enQueue throws.
		REMOTE_CTRL_BTN_ARG = ARG;

		ByteBuffer buf = new ByteBuffer();
		buf.append(ByteBuffer.toBytes("/"));
		buf.append(ByteBuffer.toBytes(ARG));
		buf.append(ByteBuffer.toBytes("/RU"));
		buf.append(ByteBuffer.toBytes((byte)0x0D));
		module.enQueue(buf.toByteArray());
	}	// End REMOTE_CTRL_BTN(String ARG)

}  // End public class PioneerBDP23FDCommand
