package com.evvato.duet.impl.polycom.eagleeye.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.impl.sony.evid100.dr1_0_0.SonyEVID100;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The EagleEye camera module. The camera takes VISCA on its serial port (camera address 1), so the
 * module is the VISCA camera module of part 009 with the EagleEye's one move of pan, tilt and zoom
 * together, which the controller asks for with the command PTZ-pan,tilt,zoom (levels 0 to 255).
 */
public class PolycomEagleEye extends SonyEVID100 implements IPolycomEagleEye
{
	public PolycomEagleEye(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		super(bc, nld, p);
	}

	/** One absolute pan-tilt move, then the zoom. */
	public void setPTZ(int p, int t, int z)
	{
		absolute(scale(p, 0, 255, PAN_MIN, PAN_MAX), scale(t, 0, 255, TILT_MIN, TILT_MAX));
		setZoom(z);
	}

	/** PTZ-p,t,z moves the camera; other commands are the module's unknown commands. */
	public void handleCommandEvent(Event evt, String cmd)
	{
		String[] v = cmd.toUpperCase().startsWith(PolycomEagleEyeAE.PTZ.getName() + "-") ? cmd.substring(4).split(",") : null;
		if (v == null || v.length != 3)
		{
			super.handleCommandEvent(evt, cmd);
			return;
		}
		setPTZ(Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()), Integer.parseInt(v[2].trim()));
	}
}
