package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import com.evvato.duet.devicesdk.type.SignalType;

/**
 * The NP-V260W's reply parser, with the inputs that the NP-PA600X reports beyond it. In the
 * status reply the input is a terminal number (byte 11) and a signal kind (byte 12): HDMI 2 is
 * terminal 2 of the HDMI kind (06h), the Viewer the viewer kind (07h) and Ethernet the network kind
 * (20h). The kind that the projector reports for DisplayPort is not known here, so a DisplayPort
 * input reported by the projector is not reported on.
 */
public class Response extends com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.Response
{
	private final NECVideoProjector module;

	public Response(NECVideoProjector module)
	{
		super(module);
		this.module = module;
	}

	protected void RESPONSE_INPUT(int terminal, int signalKind)
	{
		if (terminal == 0x02 && signalKind == 0x06)
			module.updateInputSource(SignalType.HDMI, 2);
		else if (terminal == 0x01 && signalKind == 0x07)
			module.updateInputSource(NECSignalTypeTSE.VIEWER, 1);
		else if (terminal == 0x01 && signalKind == 0x20)
			module.updateInputSource(NECSignalTypeTSE.ETHERNET, 1);
		else
			super.RESPONSE_INPUT(terminal, signalKind);
	}
}
