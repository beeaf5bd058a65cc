/*
 * Turns each SDK disc transport into the player's code and parameter and queues it through the
 * device's shared command builder. Nothing here records a transport state: the state changes only
 * when the player's reply is read.
 */
package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.type.DiscTransport;

/**
 * Transport component: each transport the player has a key for goes out as its command; the
 * player's acknowledgement (read by TASCAMDV_D01UResponse) reports the new transport.
 */
public class TASCAMDVD01UDiscTransportComponentImpl extends DiscTransportComponentImpl
{
	private TASCAMDVD01UDiscDevice module = null;

	public TASCAMDVD01UDiscTransportComponentImpl(TASCAMDVD01UDiscDevice module, int index)
	{
		super(module, index);
		this.module = module;
	}

	/**
	 * PLAY and PAUSE share the PLY code and differ only in the parameter. NEXT and PREVIOUS use
	 * SKP with N or P. Any other transport is logged as an error and nothing is sent.
	 */
	public void setDiscTransport(DiscTransport transport)
	{
		TASCAMDV_D01UCommand command = module.command;
		if(transport.equals(DiscTransport.PLAY))
			command.send("PLY", "FWD");
		else if(transport.equals(DiscTransport.STOP))
			command.send("STP", "");
		else if(transport.equals(DiscTransport.PAUSE))
			command.send("PLY", "PAU");
		else if(transport.equals(DiscTransport.SCAN_FWD))
			command.send("PLY", "FFW");
		else if(transport.equals(DiscTransport.SCAN_REV))
			command.send("PLY", "FBW");
		else if(transport.equals(DiscTransport.SLOW_FWD))
			command.send("PLY", "SLW");
		else if(transport.equals(DiscTransport.NEXT))
			command.send("SKP", "N");
		else if(transport.equals(DiscTransport.PREVIOUS))
			command.send("SKP", "P");
		else
			module.log(TASCAMDVD01UDiscDevice.ERROR, "setDiscTransport: Unexpected value [" + transport + "] in transport.");
	}
}
