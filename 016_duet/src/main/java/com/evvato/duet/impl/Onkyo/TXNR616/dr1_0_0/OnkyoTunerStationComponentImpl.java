package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.type.TunerBand;
import com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0.TunerStationComponent;

/**
 * This class provides the associated methods to control the
 * Tuner component of the device.
 */
public class OnkyoTunerStationComponentImpl extends TunerStationComponent
{

    private OnkyoReceiver module = null;

    public String m_sChannelName;
     
    public OnkyoTXNR616Command command = null;



    /**
     * Creates the component for the given tuner abstraction.
     * @param moduleRaw Reference to our parent module
     */
    public OnkyoTunerStationComponentImpl(ITunerStationComponent moduleRaw)
    {
        super(moduleRaw);
        // The parent must be an OnkyoReceiver; any other ITunerStationComponent makes this cast
        // throw ClassCastException.
        module = (OnkyoReceiver)moduleRaw;
        if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "OnkyoTunerStationComponentImpl(" + moduleRaw + ") called");
        // A null module passes the log check but throws a NullPointerException here.
        command = module.command;
        // Without a command object nothing can be sent, so band and preset setup is skipped and
        // the component stays uninitialized.
        if (command == null) return;
                
	reinitialize();

    }


    /**
     * Creates the component for the given tuner abstraction and index.
     * @param moduleRaw Reference to our parent module
     */
    public OnkyoTunerStationComponentImpl(ITunerStationComponent moduleRaw, int index)
    {
        // The index is handed to the base class only; this class does not use it.
        super(moduleRaw, index);

        module = (OnkyoReceiver)moduleRaw;
        if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "OnkyoTunerStationComponentImpl(" + moduleRaw + "," + index + ") called");
        command = module.command;

        if (command == null) return;
                
	reinitialize();
    }

    /**
     * Resets the tuner component, band and preset properties.
     */
    public void reinitialize()
    {
       // Base state is reset first so the properties added below start from a clean count.
       super.reinitialize();
       if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "reinitialize() called");
	try
	{
          // ADD component properties here.
          addTunerComponentProperty("TUNER", "TUNER");
	  // Counts must match the number of properties just added: one tuner component, two bands.
	  updateTunerComponentPropertyCount(1);
          // Keep this in step with the 1 to 40 range check in setStationPreset.
          updateStationPresetCount(40);
          
          addTunerBandProperty(TunerBand.AM, "AM");
          addTunerBandProperty(TunerBand.FM, "FM");
          updateTunerBandPropertyCount(2);

	} catch (Exception e)
	{ 
	  if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in reinitialize: " + e.toString()); 
	  if ((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG)) e.printStackTrace();
	}
    }


    /**
     * Switches the device input to the AM or FM tuner.
     * @param tb Band to select
     * <p>
     * <i>Parameter type: TunerBand</i>
     * </p>
     */
    public void setBand(TunerBand tb)               
    {
      // A null band throws a NullPointerException here, outside the try block.
      if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "setBand(" + tb.toString() + ") called");
      try
      {
	if (tb.equals(TunerBand.AM))
        {
          command.INPUT("SLI", "25");  // Select AM input
        }
        else if (tb.equals(TunerBand.FM))
        {
          command.INPUT("SLI", "24");  // Select FM input
        }
        else
        {
          if (module != null) module.log(OnkyoReceiver.ERROR, "Invalid Band for Tuner: " + tb.toString()); 
          return;
        }
        // After switching input the tuned frequency is queried so the reported station matches the
        // band.
        command.TUNER("TUN", "QSTN"); // Query the tuned frequency
       } catch (Exception e)
       { 
	 if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in setBand: " + e.toString()); 
	 if ((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG)) e.printStackTrace();
       }

    }

    /**
     * Tunes directly to a frequency given as a string.
     * @param channel Frequency in kHz (AM) or MHz (FM)
     * <p>
     * <i>Parameter type: String</i>
     * </p>
     */
    public void setStation(String channel)          
    {
       if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "setStation(" + channel + ") called");
       
       try
       {
          double dChannel = 0;
          try
           {
            // Unparseable text leaves the value at 0, which falls outside both bands and is logged
            // as invalid.
            dChannel = Double.parseDouble(channel);
           } catch (Exception e) { }
       
          // AM is sent as whole kHz: 1003.6 rounds to 1004.
          if ((dChannel >= 530) && (dChannel <= 1710)) // Its an AM Band frequency
          { 
	     command.TUNER_DIRECT("TUN", "" + Math.round(dChannel));
          }
          else if ((dChannel >= 87.5) && (dChannel <= 108.0))  // its a FM Band frequency
          {
             // FM is sent in hundredths of a MHz: 98.7 becomes 9870, 87.5 becomes 8750.
             command.TUNER_DIRECT("TUN", "" + Math.round(dChannel * 100.0));
          }
          else
          {
             if (module != null) module.log(OnkyoReceiver.ERROR, "Invalid Station for Tuner: " + channel); 
             return; 
          }
          // Only reached for a valid frequency; the invalid branch returns before querying.
          command.TUNER("TUN", "QSTN"); // Query the tuned frequency
       } catch (Exception e)
       { 
	 if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in setStation: " + e.toString()); 
	 if ((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG)) e.printStackTrace();
       }
       
    }

    /**
     * Recalls a stored station preset.
     * @param preset Integer indicating the numerical value of a stored station preset for the Tuner.
     * <p>
     * <i>Parameter type: int</i>
     * </p>
     */
    public void setStationPreset(int preset)        
    {
       if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "setStationPreset(" + preset + ") called");
       
       // Out-of-range numbers are rejected before anything is sent, including zero and negatives.
       if ((preset < 1) || (preset > 40)) // There are 40 presets
       { 
         if (module != null) module.log(OnkyoReceiver.ERROR, "setStationPreset: preset value [" + preset + "] out of range."); 
         return; 
       }
       
       try
       {
          command.PRESET_DIRECT("PRS", (preset));
       } catch (Exception e)
       { 
	 if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in setStationPreset: " + e.toString()); 
	 if ((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG)) e.printStackTrace();
       }
    }

    /**
     * Updates the band selection index (1 = AM, 2 = FM) along with the band.
     * @param tb Current band for Tuner
     * <p>
     * <i>Return type: void</i>
     * </p>
     */
    public void updateTunerBand(TunerBand tb)
    {
	// Any band other than FM, including INVALID, is reported as AM with index 1; the index must be
	// updated before the base band update.
	if (tb.equals(TunerBand.FM)) updateTunerBandSelect(2);
        else updateTunerBandSelect(1); // Assume AM
        super.updateTunerBand(tb);
    }

    /**
     * Selects a band by index.
     * @param index 1 for AM, 2 for FM
     * <p>
     * <i>Return type: void</i>
     * </p>
     */
    public void setTunerBandSelect(int index)       
    {
        // Indexes other than 1 and 2 are ignored without logging.
        switch(index)
        {
        case 1:
	     setBand(TunerBand.AM);
        break;

        case 2:
	     setBand(TunerBand.FM);
        break;
        default:
        break;
        }
    }

     /**
     * Moves the station up by one tuning step.
     * <p>
     * <i>Return type: void</i>
     * </p>
     */
    public void incrementStation()
    {
       if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "incrementStation() called");
       
       try
       { 
	    // Each step is followed by a frequency query so the displayed station follows the change.
	    command.TUNER("TUN", "UP");
            command.TUNER("TUN", "QSTN"); // Query the tuned frequency
       } catch (Exception e)
       { 
	 if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in incrementStation: " + e.toString()); 
	 if ((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG)) e.printStackTrace();
       }
    }
    
     /**
     * Moves the station down by one tuning step.
     * <p>
     * <i>Return type: void</i>
     * </p>
     */
    public void decrementStation()
    {
       if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "decrementStation() called");
       
       try
       { 
	    command.TUNER("TUN", "DOWN");
            command.TUNER("TUN", "QSTN"); // Query the tuned frequency
       } catch (Exception e)
       { 
	 if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in decrementStation: " + e.toString()); 
	 if ((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG)) e.printStackTrace();
       }
    }

     /**
     * This moves onto the next stored station preset.
     * <p>
     * <i>Return type: void</i>
     * </p>
     */
    public void nextStationPreset()
    {
       if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "nextStationPreset() called");
       
       try
       { 
	    // No frequency query follows preset stepping, unlike station stepping.
	    command.TUNER_PRESET("PRS", "UP");
       } catch (Exception e)
       { 
	 if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in nextStationPreset: " + e.toString()); 
	 if ((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG)) e.printStackTrace();
       }
    }

     /**
     * This moves onto the previous stored station preset.
     * <p>
     * <i>Return type: void</i>
     * </p>
     */
    public void previousStationPreset() 
    {
       if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "previousStationPreset() called");
       
       try
       { 
	    command.TUNER_PRESET("PRS", "DOWN");
       } catch (Exception e)
       { 
	 if (module != null) module.log(OnkyoReceiver.ERROR, "Exception in previousStationPreset: " + e.toString()); 
	 if ((module != null) && (module.getDebugState() >= OnkyoReceiver.DEBUG)) e.printStackTrace();
       }
    }

    /**
     * Releases the component; only logs the call.
     */
    public void dispose()
    {
      if ((module != null) && (module.getDebugState() >= OnkyoReceiver.INFO)) module.log(OnkyoReceiver.INFO, "dispose() called");
    }

}
