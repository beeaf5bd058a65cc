/*
 * Builds the list of selectable inputs for the display and turns input-selection requests into
 * commands for the SamsungTV module. reinitialize registers a fixed table chosen by the component
 * index: index 1 feeds the main picture and pairs most video inputs with an AUDIO entry, while
 * index 2 feeds picture-in-picture with video entries only. setInputSource packs the source type
 * and input number into a Pair and checks it against the module's main or PIP input table. It
 * sends SET_INPUT or SET_PIP_INPUT only when that table lists the pair. cycleInputSelect uses the
 * device's next-input command when the module provides one and falls back to the base class
 * otherwise.
 */
package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.impl.Samsung.MD55C.dr1_0_0.Command;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;

/**
 * Public class that is the instantiation of the SourceSelectComponent
 *
 */
public class SamsungSourceSelectComponentImpl extends SourceSelectComponent
{
    /**
     * The owning SamsungTV module; it supplies logging and the cpSetInput, cpSetPIPInput and
     * cpNextInput tables checked before sending.
     */
    private final SamsungTV module;
    /**
     * The module's command sender, copied at construction; a null value here means reinitialize
     * never ran from the constructor.
     */
    public final Command command;

    public SamsungSourceSelectComponentImpl(ISourceSelectComponent abstraction)
    {
        super(abstraction);

        module = (SamsungTV)abstraction;
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO, "SamsungSourceSelectComponentImpl("+abstraction+") called");
        }

    	// Returning before reinitialize means this class registers none of its input entries.
    	command = ((SamsungTV)abstraction).command;
        if(command == null)
            return;

        reinitialize();
    }

    /**
     * Same setup as the single-argument constructor, with the index passed to the base class.
     */
    public SamsungSourceSelectComponentImpl(ISourceSelectComponent caller, int index)
    {
        super(caller, index);

        module = (SamsungTV)caller;
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO, "SamsungSourceSelectComponentImpl("+caller+","+index+") called");
        }

    	command = ((SamsungTV)caller).command;
        if(command == null)
            return;
        
        reinitialize();
    }

    /*
     * (non-Javadoc)
     * @see com.evvato.duet.util.comp.Samsung.DM82D.dr1_0_0.SourceSelectComponent#addInputProperty(int, java.lang.String, java.lang.String, com.evvato.duet.devicesdk.type.SignalType, com.evvato.duet.devicesdk.type.InputSourceSelect, int)
     */
    public void addInputProperty(int groupNumber, String deviceLabel, String groupName, SignalType signalType, InputSourceSelect sourceType, int inputNumber)
    {
        // The base class stores the entry first, so the log line is written only after
        // registration succeeds; every entry added by reinitialize is logged this way.
        super.addInputProperty(groupNumber, deviceLabel, groupName, signalType, sourceType, inputNumber);

        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO,
                "addInputProperty("+groupNumber+","+deviceLabel+","+groupName+","+signalType+","+sourceType+","+inputNumber+") called");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evvato.duet.util.comp.Samsung.DM82D.dr1_0_0.SourceSelectComponent#reinitialize()
     */
    public void reinitialize()
    {
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO, "SourceSelect.reinitialize() called");
        }
        try
        {
            // Base state is reset first, so the entries below are added to a fresh list.
            super.reinitialize();
            // The component index chooses which table is registered; an index other than 1 or 2
            // adds no entries here.
            int Zone = getSourceSelectComponentIndex();
            // Main-picture table: a group number is shared by a video entry and its AUDIO entry.
            // For example, group 1 holds RGB as VGA and an AUDIO line-level entry, both keyed to
            // source VGA, input 1.
            if(Zone == 1)
            {
            	addInputProperty(1, "RGB", "PC",        SignalType.VGA, SignalType.VGA, 1);
            	addInputProperty(1, "AUDIO", "RGB",        SignalTypeTSE.LINE_SGNL, SignalType.VGA, 1);
                addInputProperty(2, "DVI", "DVI",       SignalType.DVI, SignalType.DVI, 1);
                addInputProperty(2, "AUDIO", "DVI",        SignalTypeTSE.LINE_SGNL, SignalType.DVI, 1);
                addInputProperty(3, "AV", "AV",       SignalType.COMPOSITE, SignalType.COMPOSITE, 1);
                addInputProperty(3, "AUDIO", "AV",        SignalTypeTSE.LINE_SGNL, SignalType.COMPOSITE, 1);
            	addInputProperty(4, "COMPONENT", "COMPONENT",       SignalType.COMPONENT, SignalType.COMPONENT, 1);
            	addInputProperty(4, "AUDIO", "COMPONENT",       SignalTypeTSE.LINE_SGNL, SignalType.COMPONENT, 1);
            	addInputProperty(5, "MagicInfo", "MagicInfo",    SignalTypeTSE.MAGIC_INFO, SignalTypeTSE.MAGIC_INFO, 1);
            	// TV and DTV share the source NamedInput.TV and differ only by input number, 1 and
            	// 2; the HDMI ports likewise share HDMI as 1 to 3.
            	addInputProperty(6, "TV", "TV",       SignalTypeTSE.RF_COAX, NamedInput.TV, 1);
            	addInputProperty(7, "DTV", "DTV",       SignalTypeTSE.RF_COAX, NamedInput.TV, 2);
            	addInputProperty(8, "HDMI 1", "HDMI 1",       SignalType.HDMI, SignalType.HDMI, 1);
            	addInputProperty(9, "HDMI 2", "HDMI 2",       SignalType.HDMI, SignalType.HDMI, 2);
            	addInputProperty(10, "HDMI 3", "HDMI 3",       SignalType.HDMI, SignalType.HDMI, 3);
            	addInputProperty(11, "DISPLAY PORT", "DISPLAY PORT",       SignalTypeTSE.DISPLAY_PORT, SignalTypeTSE.DISPLAY_PORT, 1);
            	addInputProperty(12, "MagicInfo_Lite", "MagicInfo_Lite",    SignalTypeTSE.MAGICINFO_LITE, SignalTypeTSE.MAGICINFO_LITE, 1);
            }
            else if(Zone == 2)
            {
            	// PIP table: no audio or MagicInfo entries, and groups are renumbered 1 to 10, so
            	// HDMI 1 is group 7 here but group 8 in the main table.
            	addInputProperty(1, "RGB", "PC",        SignalType.VGA, SignalType.VGA, 1);
                addInputProperty(2, "DVI", "DVI",       SignalType.DVI, SignalType.DVI, 1);
                addInputProperty(3, "AV", "AV",       SignalType.COMPOSITE, SignalType.COMPOSITE, 1);
            	addInputProperty(4, "COMPONENT", "COMPONENT",       SignalType.COMPONENT, SignalType.COMPONENT, 1);
                // Both RF entries use group name TV here, while the main table names them TV and
                // DTV.
                addInputProperty(5, "RFTV", "TV",       SignalTypeTSE.RF_COAX, NamedInput.TV, 1);
                addInputProperty(6, "DTV", "TV",       SignalTypeTSE.RF_COAX, NamedInput.TV, 2);
                addInputProperty(7, "HDMI 1", "HDMI 1",       SignalType.HDMI, SignalType.HDMI, 1);
                addInputProperty(8, "HDMI 2", "HDMI 2",       SignalType.HDMI, SignalType.HDMI, 2);
            	addInputProperty(9, "HDMI 3", "HDMI 3",       SignalType.HDMI, SignalType.HDMI, 3);
            	addInputProperty(10, "DISPLAY PORT", "DISPLAY PORT",       SignalTypeTSE.DISPLAY_PORT, SignalTypeTSE.DISPLAY_PORT, 1);
            }
        }
        catch(Exception e)
        {
            // An exception stops registration at the failing entry; entries added before it stay
            // in the list.
            if(module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in reinitialize: "+e.toString());
            }
            if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
            {
                e.printStackTrace();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evvato.duet.util.comp.Samsung.DM82D.dr1_0_0.SourceSelectComponent#setInputSource(com.evvato.duet.devicesdk.type.InputSourceSelect, int)
     */
    public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
	{

        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO, "setInputSource("+sourceSelect+","+inputNumber+") called");
        }
        int Zone = getSourceSelectComponentIndex();
        // The Pair is the lookup key in the module's command tables; for example, HDMI 2 becomes
        // (HDMI, 2).
        Pair p = new Pair(sourceSelect,inputNumber);
        if((Zone == 1) &&
            (module.cpSetInput != null))
        {
            // A pair missing from the main table is logged and dropped without sending anything.
            if(!module.cpSetInput.hasListKey(p))
            {
                if(module != null)
                {
                    module.log(SamsungTV.LOG_ERROR, "setInputSource: Unexpected value ["+sourceSelect+"] in sourceSelect.");
                }
                
                return;
            }
        }
        else if((Zone == 1) &&
            (module.cpSetInput == null))
        {
            // With no main input table, no request can be checked, so every main-picture request
            // is refused.
            if(module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "setInputSource: Null command data in sourceSelect.");
            }

            return;
        }

        // Same check as above, but against the PIP table for index 2.
        if((Zone == 2) &&
            (module.cpSetPIPInput != null))
        {
            if(!module.cpSetPIPInput.hasListKey(p))
            {
                if(module != null)
                {
                    module.log(SamsungTV.LOG_ERROR,
                        "setInputSource: Unexpected PIP value ["+sourceSelect+"] in sourceSelect.");
                }
                return;
            }
        }
        else if((Zone == 2) &&
            (module.cpSetPIPInput == null))
        {
            if(module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "setInputSource: Null PIP command data in sourceSelect.");
            }

            return;
        }

 		try
			{
			// Only index 1 uses SET_INPUT; every other index, including values other than 1 and 2,
			// which skipped both checks, uses SET_PIP_INPUT.
			if(Zone == 1)
				command.SET_INPUT(p);
			else
				command.SET_PIP_INPUT(p);
			}
		catch(Exception e)
		{
			if(module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in setInputSource: "+e.toString());
            }
            if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
            {
                e.printStackTrace();
            }
		}
    }

    /*
     * (non-Javadoc)
     * @see com.evvato.duet.util.comp.Samsung.DM82D.dr1_0_0.SourceSelectComponent#cycleInputSelect()
     */
    public void cycleInputSelect()
	{
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO, "cycleInputSelect() called");
        }
        // Only this method sends without a try block, so an exception from NEXT_INPUT reaches the
        // caller.
        if(module.cpNextInput == null)
        	super.cycleInputSelect();
        else
			command.NEXT_INPUT();
	}

    /*
     * (non-Javadoc)
     * @see com.evvato.duet.util.comp.Samsung.DM82D.dr1_0_0.SourceSelectComponent#dispose()
     */
    public void dispose() 
    {
        // Releases nothing; it only logs the call.
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO, "dispose() called");
        }
    }

}
