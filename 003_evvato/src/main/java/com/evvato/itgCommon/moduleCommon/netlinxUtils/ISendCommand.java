package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.itgCommon.moduleCommon.commandUtils.ICommandBuilder;

// Sends a command either from an ICommandBuilder or as a plain string.
public interface ISendCommand
{
    /**
     * Builder form; the String overload sends the command text directly.
     */
    void sendCommand(ICommandBuilder command);

    void sendCommand(String command);
}
