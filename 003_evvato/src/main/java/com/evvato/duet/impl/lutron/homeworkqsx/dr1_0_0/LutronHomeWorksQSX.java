/*
 * Builds the module on the shared LutronLeap base: it sets the logger, the keystore stream, and
 * the command and response handlers, then starts the LEAP setup.
 */
package com.evvato.duet.impl.lutron.homeworkqsx.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.impl.lutron.common.dr1_0_0.LutronLeap;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public class LutronHomeWorksQSX extends LutronLeap {
	
    public LutronHomeWorksQSX (BundleContext bctxt, NetLinxDevice netLinxDevice, Properties props)
    {
        super(bctxt, netLinxDevice, props);
        logger = new ITGLogger(this);
        // The keystore is looked up next to Activator in its package; getResourceAsStream gives
        // null if it is not bundled.
        identityJks = Activator.class.getResourceAsStream("identity.jks");

        command = new LutronHomeWorksQSXCommand(this);
        response = new LutronHomeWorksQSXResponse(this);

        // Called last, so the logger, keystore stream, command and response objects are already
        // assigned when the shared setup runs.
        initLutronLeap();
    }
}
