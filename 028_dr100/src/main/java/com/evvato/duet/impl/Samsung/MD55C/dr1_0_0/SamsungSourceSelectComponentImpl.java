/*
 * Adapts a SamsungTV device to the source-select component: it registers the TV's inputs for each
 * zone and turns input requests into Command calls. Both constructors cast the component to
 * SamsungTV and take its shared Command object. reinitialize fills the input table for zone 1
 * (main picture) or zone 2 (PIP). setInputSource checks the requested input and instance pair
 * against that zone's command data on the device before calling SET_INPUT or SET_PIP_INPUT.
 */
package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;

public class SamsungSourceSelectComponentImpl extends SourceSelectComponent
{
    /**
     * The same object passed to the constructor, cast to SamsungTV; any other
     * ISourceSelectComponent makes the cast throw ClassCastException.
     */
    private final SamsungTV module;

	public final Command command;

	public SamsungSourceSelectComponentImpl(ISourceSelectComponent s)
	{
		super(s);
		module = (SamsungTV)s;
		
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "SamsungSourceSelectComponentImpl("+s+") called" );

		// If SamsungTV has not yet set its command field, construction stops here and skips
		// reinitialize, so none of this class's input properties get registered.
		command = module.command;
		if (command == null)
			return;	// we have not been initialized yet!
			
		reinitialize();
	}


	/**
	 * The index goes to the superclass; reinitialize and setInputSource then branch on
	 * getSourceSelectComponentIndex().
	 */
	public SamsungSourceSelectComponentImpl(ISourceSelectComponent s, int sourceSelectIndex)
	{
		super(s, sourceSelectIndex);
		module = (SamsungTV)s;
		
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "SamsungSourceSelectComponentImpl("+s+","+sourceSelectIndex+") called" );
		
		command = module.command;
		if (command == null)
			return;	// we have not been initialized yet!
			
		reinitialize();
	}


    public void addInputProperty  (
                    int      inputId,
                    String   inputLabel,
                    String   inputClass,
                    SignalType     connectorType,
                    InputSourceSelect     inputType,
                    int      inputOrdinal
                )
    {
    	// The superclass registers the property first, so the log line only appears after a
    	// registration that did not throw.
    	super.addInputProperty( inputId, inputLabel, inputClass, connectorType, inputType, inputOrdinal );
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "addInputProperty("+inputId+","+inputLabel+","+inputClass+","+connectorType+","+inputType+","+inputOrdinal+") called" );
    }

	/**
	 * Method reinitialize. Registers the input properties for this zone (1 = main, 2 = PIP).
	 */	
    public void reinitialize()
	{
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "SourceSelect.reinitialize() called" );
        try
        {
            // The superclass state is reset before this zone's inputs are added.
            super.reinitialize();
           
            int Zone = this.getSourceSelectComponentIndex();

            // Zone 1 registers most inputs twice under one id and input type: a video entry and a
            // LINE_SGNL audio entry. For example, id 2 gets "DVI" with connector DVI and "AUDIO"
            // with connector LINE_SGNL. MagicInfo 1 and 2 share MAGIC_INFO and differ only by
            // ordinal (1 and 2), and DTV maps to NamedInput.TV.
            if (Zone == 1)
            {
                addInputProperty(1,"PC","RGB",SignalType.VGA,SignalType.VGA,1);
                addInputProperty(1,"AUDIO","RGB",SignalTypeTSE.LINE_SGNL,SignalType.VGA,1);
                addInputProperty (2, "DVI", "DVI", SignalType.DVI, SignalType.DVI, 1);
                addInputProperty (2, "AUDIO", "DVI", SignalTypeTSE.LINE_SGNL, SignalType.DVI, 1);
                addInputProperty (3, "Input Source", "VIDEO", SignalType.COMPOSITE, SignalType.COMPOSITE, 1);
                addInputProperty (3, "Audio", "VIDEO", SignalTypeTSE.LINE_SGNL, SignalType.COMPOSITE, 1);
                addInputProperty (4, "COMPONENT", "COMPONENT", SignalType.COMPONENT, SignalType.COMPONENT, 1);
                addInputProperty (4, "AUDIO", "COMPONENT", SignalTypeTSE.LINE_SGNL, SignalType.COMPONENT, 1);
                addInputProperty (5, "MagicInfo 1", "MagicInfo 1", SignalTypeTSE.MAGIC_INFO, SignalTypeTSE.MAGIC_INFO, 1);
                addInputProperty (6, "MagicInfo 2", "MagicInfo 2", SignalTypeTSE.MAGIC_INFO, SignalTypeTSE.MAGIC_INFO, 2);
                addInputProperty (7, "DTV", "TV", SignalTypeTSE.RF_COAX, NamedInput.TV, 1);
                addInputProperty (8, "HDMI", "HDMI", SignalType.HDMI, SignalType.HDMI, 1);
            }
            else if (Zone == 2)
            {
                // Zone 2 registers six video-only entries, ids 1 to 6, so DTV is id 5 here but id
                // 7 in zone 1. Any other zone index adds nothing.
                addInputProperty(1,"PC","RGB",SignalType.VGA,SignalType.VGA,1);
                addInputProperty (2, "DVI", "DVI", SignalType.DVI, SignalType.DVI, 1);
                addInputProperty (3, "Input Source", "VIDEO", SignalType.COMPOSITE, SignalType.COMPOSITE, 1);
                addInputProperty (4, "COMPONENT", "COMPONENT", SignalType.COMPONENT, SignalType.COMPONENT, 1);
                addInputProperty (5, "DTV", "TV", SignalTypeTSE.RF_COAX,NamedInput.TV, 1);
                addInputProperty (6, "HDMI", "HDMI", SignalType.HDMI, SignalType.HDMI, 1);
            }
        }
        catch (Exception e)
        {
            // An exception from any addInputProperty call stops the remaining registrations for
            // that zone. It is logged at level 1.
            if (module != null)
                module.log (1, "Exception in reinitialize: "+e.toString());
            if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
                e.printStackTrace();
        }       
	}

	/**
	 * Selects the input for this zone (1 = main picture, otherwise PIP).
	 * @param inputType
	 * @param instanceNumber
	 */
	public void setInputSource(	InputSourceSelect   inputType, 
								int                 instanceNumber  )
	{
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "setInputSource("+inputType+","+instanceNumber+") called" );
            int Zone = this.getSourceSelectComponentIndex();

		// The input type and instance number together form the key that is looked up in the zone's
		// command data and then passed to the command.
		Pair oPair = new Pair(inputType, instanceNumber);


        // Zone 1 sends only when module.cpSetInput exists and hasListKey finds the pair. Otherwise
        // it logs at level 1 and returns without sending.
        if (Zone == 1 && module.cpSetInput != null)
        {
            if (!module.cpSetInput.hasListKey(oPair))
            {
                if (module != null)
                    module.log (1, "setInputSource: Unexpected value ["+inputType+"] in sourceSelect.");
                return;				
            }
        }
        else if (Zone == 1 && module.cpSetInput == null)
        {
            // nothing to send to
            if (module != null)
                module.log (1, "setInputSource: Null command data in sourceSelect.");
            return;							
        }
        // Zone 2 applies the same two checks against cpSetPIPInput. A zone index other than 1 or 2
        // passes through both blocks unchecked.
        if (Zone == 2 && module.cpSetPIPInput != null)
        {
            if (!module.cpSetPIPInput.hasListKey(oPair))
            {
                if (module != null)
                    module.log (1, "setInputSource: Unexpected PIP value ["+inputType+"] in sourceSelect.");
                return;				
            }
        }
        else if (Zone == 2 && module.cpSetPIPInput == null)
        {
            // nothing to send to
            if (module != null)
                module.log (1, "setInputSource: Null PIP command data in sourceSelect.");
            return;							
        }
		try
		{
			// Zone 1 uses SET_INPUT. Every other index, including unchecked ones, falls to
			// SET_PIP_INPUT.
			if (Zone == 1)
			{
		 	  	command.SET_INPUT(oPair);
            }
            else
            {
                command.SET_PIP_INPUT(oPair);
            }

		}
		catch (Exception e)
		{
			if (module != null)
				module.log (1, "Exception in setInputSource: "+e.toString());
			if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
				e.printStackTrace();
		}		
	}


	/**
	 * Cycles to the next input, using the device's next-input command when available.
	 */
	public void cycleInputSelect()
	{
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "cycleInputSelect() called" );
		// When cpNextInput is null, the superclass does the cycling. Otherwise NEXT_INPUT is sent;
		// it runs outside any try block, so its exceptions reach the caller.
		if (module.cpNextInput == null)
			super.cycleInputSelect();
		else
			command.NEXT_INPUT();
	}
	
	/**
	 * Only logs the call; no state or resources are released.
	 */
	public void dispose()
	{
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "dispose() called" );
	}
}
