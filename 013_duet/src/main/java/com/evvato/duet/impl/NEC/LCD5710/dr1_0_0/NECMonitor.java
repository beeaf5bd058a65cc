package com.evvato.duet.impl.NEC.LCD5710.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The NEC LCD5710 monitor module: the monitor speaks the same external control protocol as the
 * P402 of part 012, whose module this is, offering the inputs of this part's signal types and
 * the aspect ratios of this part's own list.
 */
public class NECMonitor extends com.evvato.duet.impl.NEC.P402.dr1_0_0.NECMonitor implements INECMonitor
{
	public NECMonitor(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		super(bc, nld, p, NECSignalTypeTSE.VALUES, NECAspectRatioTSE.VALUES);
	}
}
