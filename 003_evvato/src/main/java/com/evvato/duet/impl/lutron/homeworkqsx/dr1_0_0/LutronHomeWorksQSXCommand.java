/*
 * Command handler for this module; it passes the module to the shared Command base and adds
 * nothing.
 */
package com.evvato.duet.impl.lutron.homeworkqsx.dr1_0_0;

import com.evvato.duet.impl.lutron.common.dr1_0_0.Command;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;

public class LutronHomeWorksQSXCommand extends Command
{
    public LutronHomeWorksQSXCommand(ILutronLeap module) {
        super(module);
    }
}
