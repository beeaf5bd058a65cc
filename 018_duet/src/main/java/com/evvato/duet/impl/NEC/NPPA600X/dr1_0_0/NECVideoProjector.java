package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * NEC NP-PA600X video projector module. The projector speaks the same NEC control protocol as
 * the NP-V260W, so the frames, replies, queue and components are that module's; this one adds
 * the inputs the NP-PA600X has beyond it (HDMI 2, DisplayPort, Viewer and Ethernet), which can be
 * selected by their NECSignalTypeTSE names and are read back from the projector's status, and
 * its own aspect ratios (NECAspectRatioTSE, see NECDisplayComponentImpl).
 */
public class NECVideoProjector extends com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECVideoProjector implements INECVideoProjector
{
	public NECVideoProjector(BundleContext bctxt, NetLinxDevice nd, Properties props)
	{
		super(bctxt, nd, props);
		response = new Response(this);
	}

	/**
	 * Creates the components, the source select one with this projector's inputs and the display
	 * one with its aspect ratios.
	 */
	public void initialize()
	{
		super.initialize();
		DisplayComponents.set(DisplayComponents.size() - 1, new NECDisplayComponentImpl(this, DisplayComponents.size()));
		SourceSelectComponents.set(SourceSelectComponents.size() - 1, new NECSourceSelectComponentImpl(this, SourceSelectComponents.size()));
	}

	/**
	 * Handles INPUT with the signal types of this projector (for example INPUT-DisplayPort,1); the
	 * other commands as the NP-V260W does.
	 */
	public boolean handleCommandEvent(int componentIndex, String cmd, String parameters[], boolean feedback)
	{
		if (!cmd.equalsIgnoreCase("INPUT") || feedback || parameters == null || parameters.length != 2)
			return super.handleCommandEvent(componentIndex, cmd, parameters, feedback);
		try
		{
			InputSourceSelect iss = (InputSourceSelect) NECSignalTypeTSE.fromString(parameters[0], NECSignalTypeTSE.VALUES);
			ISourceSelectComponent component = getSourceSelectComponent(componentIndex);
			if (iss == null || component == null)
				return false;
			component.setInputSource(iss, Integer.parseInt(parameters[1]));
			return true;
		}
		catch (NumberFormatException e)
		{
			log(LOG_ERROR, "Exception in handleCommandEvent: " + e.getLocalizedMessage());
		}
		return false;
	}
}
