/*
 * Static helpers that push events into the master through a given NetLinxDevice, each making one
 * call on that device. Push and release map to input-channel on and off, while channel on and off
 * map to the device's plain on and off. Both level helpers wrap the value in a Level created at
 * zero before sending it.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;

/**
 * Methods that push data into the master, from embedded NetLinx Device modules
 */
public class MasterSend
{
    public static void MasterChannelOff(NetLinxDevice nlDev, int nChan)
    {
        nlDev.off(nChan);
    }

    public static void MasterChannelOn(NetLinxDevice nlDev, int nChan)
    {
        nlDev.on(nChan);
    }

    public static void MasterSendCommand(NetLinxDevice nlDev, String str)
    {
        nlDev.sendCommand(str);
    }

    public static void MasterSendLevel(NetLinxDevice nlDev, int nLevel, float fValue)
    {
        // The Level starts at zero and is then given the float value.
        Level sendLevel = new Level((long) 0);
        try
        {
            sendLevel.setVal(fValue);
        }
        catch (Exception e)
        {
            // A failure while setting the value is logged with the device's DPS, level number and
            // value, and is not rethrown.
            BannerLogger.logit("MasterSendLevel(" + nlDev.getDPS().toString() + "," + nLevel + "," + fValue + ") errored : " + e.toString(), BannerLoggerType.XXXX);
        }

        // The level is sent even when setting its value failed above.
        nlDev.sendLevel(nLevel, sendLevel);
    }

    public static void MasterSendLevel(NetLinxDevice nlDev, int nLevel, int nValue)
    {
        Level sendLevel = new Level((long) 0);
        try
        {
            sendLevel.setVal(nValue);
        }
        catch (Exception e)
        {
            BannerLogger.logit("MasterSendLevel(" + nlDev.getDPS().toString() + "," + nLevel + "," + nValue + ") errored : " + e.toString(), BannerLoggerType.XXXX);
        }
        // As in the float overload, the level is sent whether or not setVal succeeded.
        nlDev.sendLevel(nLevel, sendLevel);
    }

    /**
     * A push is an input channel turned on, so the master sees it as a button press rather than a
     * feedback change.
     */
    public static void MasterSendPush(NetLinxDevice nlDev, int nChan)
    {
        nlDev.onInputChannel(nChan);
    }

    public static void MasterSendRelease(NetLinxDevice nlDev, int nChan)
    {
        nlDev.offInputChannel(nChan);
    }

    public static void MasterSendString(NetLinxDevice nlDev, String str)
    {
        nlDev.sendString(str);
    }

}
