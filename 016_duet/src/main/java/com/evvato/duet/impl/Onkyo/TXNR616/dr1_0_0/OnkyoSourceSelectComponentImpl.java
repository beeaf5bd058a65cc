/*
 * Maps a zone's input selection on an Onkyo receiver onto the device SDK's source-select
 * component. Each constructor casts the component it is given to the receiver module and takes
 * that module's shared command object. When the command object is present, the constructor runs
 * the inherited reinitialize and then initialize, which registers the zone's input table.
 * setInputSource turns a named input and input number into a zone prefix and a two-character input
 * code, and sends them through command.INPUT. dispose only logs.
 */
package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;

// Proxy Class for Input commands
public class OnkyoSourceSelectComponentImpl extends SourceSelectComponent
{
	/**
	 * Zone index, 1 by default. It chooses both the input table in initialize and the command
	 * prefix in setInputSource. Any value other than 1, 2 or 3 registers no inputs and keeps the
	 * main-zone prefix "SLI".
	 */
	public int m_nIndex = 1;
	/**
	 * Shared from the module. If it is null, the constructors skip input registration, and calls
	 * in setInputSource throw a NullPointerException that its catch block logs.
	 */
	public OnkyoTXNR616Command command = null;
	/**
	 * Same object as the constructor argument, cast to the receiver type. The cast throws
	 * ClassCastException if the component is any other type.
	 */
	private OnkyoReceiver module = null;
	/**
	 * Only ever compared with "AM" when the tuner is selected. With the empty default, tuner
	 * selection sends code "24" rather than "25".
	 */
	String m_sLastBand = "";

	public OnkyoSourceSelectComponentImpl(ISourceSelectComponent abs)
	{
        super(abs);
        module = (OnkyoReceiver)abs;
        if(module != null && module.getDebugState() >= OnkyoReceiver.INFO) module.log(OnkyoReceiver.INFO, "OnkyoSourceSelectComponentImpl("+abs+") called");
        command = module.command;
        // Returning here leaves the component with no registered inputs.
        if (command == null) return;
        // The inherited reinitialize runs before this class adds its input table.
        reinitialize();
        initialize();
	}
	// Construct new SourceSelection with index (1=Main, 2=Zone2, 3=Zone3)
	public OnkyoSourceSelectComponentImpl(ISourceSelectComponent abs, int index)
	{
		super(abs, index);
		// Stored here as well as passed to super, because initialize and setInputSource read this
		// field.
		m_nIndex = index;
        module = (OnkyoReceiver)abs;
        if(module != null && module.getDebugState() >= OnkyoReceiver.INFO) module.log(OnkyoReceiver.INFO, "OnkyoSourceSelectComponentImpl("+abs+","+index+") called");
		command = module.command;
        if (command == null) return;
        reinitialize();
        initialize();
	}

    public void initialize()
    {
		try
        {
            // Main-zone table. The first argument is the input's position, repeated once for each
            // signal type that connector offers. The last argument is the input number that
            // setInputSource later receives, which separates two codes for the same named input.
            if (m_nIndex == 1)
            {
                addInputProperty(1, "STB/DVR", "STB/DVR", SignalType.HDMI, OnkyoTXNR616NamedInputTSE.DVR, 1);
                addInputProperty(1, "STB/DVR", "STB/DVR", SignalType.COMPOSITE, OnkyoTXNR616NamedInputTSE.DVR, 1);
                addInputProperty(1, "STB/DVR", "STB/DVR", OnkyoTXNR616SignalType.LINE_SGNL, OnkyoTXNR616NamedInputTSE.DVR, 1);
                addInputProperty(2, "CBL/SAT", "CBL/SAT", SignalType.HDMI, NamedInput.SATELLITE, 1);
                addInputProperty(2, "CBL/SAT", "CBL/SAT", SignalType.COMPONENT, NamedInput.SATELLITE, 1);
                addInputProperty(2, "CBL/SAT", "CBL/SAT", SignalType.COMPOSITE, NamedInput.SATELLITE, 1);
                addInputProperty(2, "CBL/SAT", "CBL/SAT", OnkyoTXNR616SignalType.SPDIF_COAX, NamedInput.SATELLITE, 1);
                addInputProperty(2, "CBL/SAT", "CBL/SAT", OnkyoTXNR616SignalType.LINE_SGNL, NamedInput.SATELLITE, 1);
                addInputProperty(3, "GAME", "GAME", SignalType.HDMI, OnkyoTXNR616NamedInputTSE.GAME, 1);              
                addInputProperty(3, "GAME", "GAME", SignalType.COMPOSITE, OnkyoTXNR616NamedInputTSE.GAME, 1);
                addInputProperty(3, "GAME", "GAME", OnkyoTXNR616SignalType.SPDIF_OPT, OnkyoTXNR616NamedInputTSE.GAME, 1);
                addInputProperty(3, "GAME", "GAME", OnkyoTXNR616SignalType.LINE_SGNL, OnkyoTXNR616NamedInputTSE.GAME, 1);
                addInputProperty(4, "AUX", "AUX", SignalType.HDMI, NamedInput.AUXILIARY, 1);
                addInputProperty(4, "AUX", "AUX", SignalType.COMPOSITE, NamedInput.AUXILIARY, 1);
                addInputProperty(5, "PC", "PC", SignalType.HDMI, OnkyoTXNR616NamedInputTSE.PC, 1);
           		addInputProperty(5, "PC", "PC", OnkyoTXNR616SignalType.LINE_SGNL, OnkyoTXNR616NamedInputTSE.PC, 1);
                // EXTRA1 and EXTRA2 share the named input EXTRA. They differ only by input number,
                // which setInputSource maps to code "07" for 1 and "08" for 2.
                addInputProperty(6, "EXTRA1", "EXTRA1", OnkyoTXNR616SignalType.CUSTOM, OnkyoTXNR616NamedInputTSE.EXTRA, 1);
                addInputProperty(7, "EXTRA2", "EXTRA2", OnkyoTXNR616SignalType.CUSTOM, OnkyoTXNR616NamedInputTSE.EXTRA, 2);
                addInputProperty(8, "BD/DVD", "BD/DVD", SignalType.HDMI, NamedInput.DVD, 1);
                addInputProperty(8, "BD/DVD", "BD/DVD", SignalType.COMPOSITE, NamedInput.DVD, 1);
                addInputProperty(8, "BD/DVD", "BD/DVD", OnkyoTXNR616SignalType.SPDIF_COAX, NamedInput.DVD, 1);
                addInputProperty(8, "BD/DVD", "BD/DVD", OnkyoTXNR616SignalType.LINE_SGNL, NamedInput.DVD, 1);
                addInputProperty(9, "TV/CD", "TV/CD", OnkyoTXNR616SignalType.SPDIF_OPT, NamedInput.CD, 1);
                addInputProperty(9, "TV/CD", "TV/CD", OnkyoTXNR616SignalType.LINE_SGNL, NamedInput.CD, 1);
                addInputProperty(10, "TUNER", "TUNER", OnkyoTXNR616SignalType.RF_COAX, NamedInput.TUNER, 1);
            	addInputProperty(10, "TUNER", "TUNER", OnkyoTXNR616SignalType.RF_AM, NamedInput.TUNER, 1);
                addInputProperty(11, "SERVER", "SERVER", OnkyoTXNR616SignalType.ETHERNET, OnkyoTXNR616NamedInputTSE.SERVER, 1);
                addInputProperty(12, "IRADIO", "IRADIO", OnkyoTXNR616SignalType.ETHERNET, OnkyoTXNR616NamedInputTSE.IRADIO, 1);
            	// Front and rear USB share one named input. Input 1 sends "29" and input 2 sends
            	// "2A".
            	addInputProperty(13, "USB(Front)", "USB(Front)", OnkyoTXNR616SignalType.USB, OnkyoTXNR616NamedInputTSE.USB, 1);
                addInputProperty(14, "USB(Rear)", "USB(Rear)", OnkyoTXNR616SignalType.USB, OnkyoTXNR616NamedInputTSE.USB, 2);
                addInputProperty(15, "NETWORK", "NETWORK", OnkyoTXNR616SignalType.ETHERNET, OnkyoTXNR616NamedInputTSE.NETWORK, 1);
                addInputProperty(16, "AIRPLAY", "AIRPLAY", OnkyoTXNR616SignalType.CUSTOM, OnkyoTXNR616NamedInputTSE.AIRPLAY, 1);
            }
			else if ((m_nIndex == 2) || (m_nIndex == 3))
            {
                // Zones 2 and 3 offer only line-level signals for the source inputs, with no AUX
                // or EXTRA entries, so positions are renumbered from 1. They add a SOURCE entry at
                // position 14.
                addInputProperty(1, "STB/DVR", "STB/DVR", OnkyoTXNR616SignalType.LINE_SGNL, OnkyoTXNR616NamedInputTSE.DVR, 1);
                addInputProperty(2, "CBL/SAT", "CBL/SAT", OnkyoTXNR616SignalType.LINE_SGNL, NamedInput.SATELLITE, 1);
                addInputProperty(3, "GAME", "GAME", OnkyoTXNR616SignalType.LINE_SGNL, OnkyoTXNR616NamedInputTSE.GAME, 1);
                addInputProperty(4, "PC", "PC", OnkyoTXNR616SignalType.LINE_SGNL, OnkyoTXNR616NamedInputTSE.PC, 1);
                addInputProperty(5, "BD/DVD", "BD/DVD", OnkyoTXNR616SignalType.LINE_SGNL, NamedInput.DVD, 1);
                addInputProperty(6, "TV/CD", "TV/CD", OnkyoTXNR616SignalType.LINE_SGNL, NamedInput.CD, 1);
                addInputProperty(7, "TUNER", "TUNER", OnkyoTXNR616SignalType.RF_COAX, NamedInput.TUNER, 1);
            	addInputProperty(7, "TUNER", "TUNER", OnkyoTXNR616SignalType.RF_AM, NamedInput.TUNER, 1);
                addInputProperty(8, "SERVER", "SERVER", OnkyoTXNR616SignalType.ETHERNET, OnkyoTXNR616NamedInputTSE.SERVER, 1);
                addInputProperty(9, "IRADIO", "IRADIO", OnkyoTXNR616SignalType.ETHERNET, OnkyoTXNR616NamedInputTSE.IRADIO, 1);
            	addInputProperty(10, "USB(Front)", "USB(Front)", OnkyoTXNR616SignalType.USB, OnkyoTXNR616NamedInputTSE.USB, 1);
                addInputProperty(11, "USB(Rear)", "USB(Rear)", OnkyoTXNR616SignalType.USB, OnkyoTXNR616NamedInputTSE.USB, 2);
                addInputProperty(12, "NETWORK", "NETWORK", OnkyoTXNR616SignalType.ETHERNET, OnkyoTXNR616NamedInputTSE.NETWORK, 1);
                addInputProperty(13, "AIRPLAY", "AIRPLAY", OnkyoTXNR616SignalType.CUSTOM, OnkyoTXNR616NamedInputTSE.AIRPLAY, 1);
                // SOURCE is registered only for zones 2 and 3, and setInputSource accepts it only
                // when m_nIndex is not 1.
                addInputProperty(14, "SOURCE", "SOURCE", OnkyoTXNR616SignalType.INTERNAL, OnkyoTXNR616NamedInputTSE.SOURCE, 1);
            }
        }
        catch (Exception e)
        {
        	// A failure part-way through registration is logged. The stack trace is printed only
        	// at DEBUG level or above.
        	if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in intialize: "+e.toString());
        	if(module != null && module.getDebugState() >= OnkyoReceiver.DEBUG) e.printStackTrace();
        }            
    }

    // Set the input of the module (Main, Zone2 or Zone3)
	public void setInputSource(InputSourceSelect sourceSelect, int input)
	{
        if(module != null && module.getDebugState() >= OnkyoReceiver.INFO) module.log(OnkyoReceiver.INFO, "setInputSource("+sourceSelect+","+input+") called");

		// Each zone has its own command prefix. For example, with m_nIndex 2, selecting DVD on
		// input 1 sends INPUT("SLZ", "10").
		String zone = "SLI";		// Default is Main
		if (m_nIndex == 2) zone = "SLZ";
		else if (m_nIndex == 3) zone = "SL3";

		try
		{
			// Input 1 is the main number for every named input. Each match sends exactly one input
			// code.
			if (input == 1)
			{
		 		if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.DVR)) command.INPUT(zone, "00");
				else if (sourceSelect.equals(NamedInput.SATELLITE)) command.INPUT(zone, "01");
		 		else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.GAME)) command.INPUT(zone, "02");
		 		else if (sourceSelect.equals(NamedInput.AUXILIARY)) command.INPUT(zone, "03");
				else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.PC)) command.INPUT(zone, "05");
		 		else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.EXTRA)) command.INPUT(zone, "07");
				else if (sourceSelect.equals(NamedInput.DVD)) command.INPUT(zone, "10");
		 		else if (sourceSelect.equals(NamedInput.CD)) command.INPUT(zone, "23");
				else if (sourceSelect.equals(NamedInput.TUNER))
				{
					// The band string picks the AM code "25"; anything else, including the empty
					// default, picks "24".
					if (m_sLastBand.equals("AM"))
					{
						command.INPUT(zone, "25");
						// After switching to the tuner, a TUN query is sent in both branches.
						command.TUNER("TUN", "QSTN");
					}
					else
					{
						command.INPUT(zone, "24");
						command.TUNER("TUN", "QSTN");
					}
				}
		 		else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.SERVER)) command.INPUT(zone, "27");
		 		else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.IRADIO)) command.INPUT(zone, "28");
				else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.USB)) command.INPUT(zone, "29");
		 		else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.NETWORK)) command.INPUT(zone, "2B");
				else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.AIRPLAY)) command.INPUT(zone, "2D");
				else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.SOURCE) && m_nIndex != 1) command.INPUT(zone, "80");
				else
				{
					// An unmatched named input on input 1 sends nothing. This includes SOURCE on
					// the main zone.
					if (module != null) module.log(OnkyoReceiver.ERROR, "setInputSource: Unexpected value ["+sourceSelect+"] in sourceSelect.");
					return;
				}
			}
			else if (input == 2)
			{
				// Only EXTRA and USB have a second code. Any other named input with input 2
				// matches neither branch, so nothing is sent and nothing is logged.
				if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.EXTRA)) command.INPUT(zone, "08");
				else if (sourceSelect.equals(OnkyoTXNR616NamedInputTSE.USB)) command.INPUT(zone, "2A");
			}
			else
			{
				// Input numbers other than 1 and 2 are rejected before any command is sent.
				if (module != null) module.log(OnkyoReceiver.ERROR, "setInputSource: inputNumber value ["+input+"] out of range.");
				return;
			}
		}
		catch (Exception e)
		{
        	// Exceptions thrown by the command calls end up here, so callers never see them.
        	if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in setInputSource: "+e.toString());
        	if(module != null && module.getDebugState() >= OnkyoReceiver.DEBUG) e.printStackTrace();
		}
	}
	
	public void dispose()
	{
        // Only logs; nothing registered or held by this component is released here.
        if(module != null && module.getDebugState() >= OnkyoReceiver.INFO) module.log(OnkyoReceiver.INFO, "dispose() called");
        return;
	}
}
