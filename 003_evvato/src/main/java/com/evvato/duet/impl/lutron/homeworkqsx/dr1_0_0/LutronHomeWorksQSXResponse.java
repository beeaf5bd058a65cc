/*
 * Response handler for this module; after the shared Response setup it loads the
 * response-processing map.
 */
package com.evvato.duet.impl.lutron.homeworkqsx.dr1_0_0;

import com.evvato.duet.impl.lutron.common.dr1_0_0.Response;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;

public class LutronHomeWorksQSXResponse extends Response
{
    public LutronHomeWorksQSXResponse(ILutronLeap module)
    {
        super(module);
        // Runs after super so the base class is fully built before the map is loaded.
        loadMapProcessResponse();
    }
}
