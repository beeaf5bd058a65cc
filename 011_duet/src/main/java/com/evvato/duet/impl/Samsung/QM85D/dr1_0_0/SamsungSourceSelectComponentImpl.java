/*
 * Provides the display's source selection. On reinitialize it registers a fixed input list for
 * component index 1 (main picture) or 2 (picture-in-picture). On a selection request it checks the
 * source type and port pair against the matching command list held by the shared SamsungMonitor
 * module before sending it: index 1 validates against cpSetInput and sends SET_INPUT, and index 2
 * validates against cpSetPIPInput and sends SET_PIP_INPUT. Cycling uses the device's next-input
 * command when the module has one, otherwise the base class's own cycling.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0.SourceSelectComponent;

public class SamsungSourceSelectComponentImpl extends SourceSelectComponent
{
    /**
     * The abstraction itself, cast to SamsungMonitor; its command lists decide which inputs may be
     * selected.
     */
    private final SamsungMonitor module;
    public final Command command;

    public SamsungSourceSelectComponentImpl(ISourceSelectComponent abstraction)
    {
        super(abstraction);
        module = (SamsungMonitor)abstraction;

        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "SamsungSourceSelectComponentImpl(" + abstraction + ") called");

        // With no command sender, this constructor never registers the input lists below.
        this.command = module.command;
        if (command == null)
            return;

        reinitialize();
    }

    /**
     * Same cast, null-command check and reinitialize as the single-argument constructor.
     */
    public SamsungSourceSelectComponentImpl(ISourceSelectComponent caller, int idx)
    {
        super(caller, idx);

        module = (SamsungMonitor)caller;

        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "SamsungSourceSelectComponentImpl(" + caller + "," + idx + ") called");

        this.command = module.command;
        if (command == null)
            return;

        reinitialize();
    }

    @Override
    public void addInputProperty(int inputNumber, String preferredInputName, String inputName, SignalType signalType, InputSourceSelect sourceType, int inputPort)
    {
        // The base class registers the input first and the log entry follows, so the entry is
        // skipped if that call throws.
        super.addInputProperty(inputNumber, preferredInputName, inputName, signalType, sourceType, inputPort);
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "addInputProperty(" + inputNumber + "," + preferredInputName + "," + inputName + "," + signalType + "," + sourceType + "," + inputPort + ") called");
    }

    @Override
    public void reinitialize()
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "SourceSelect.reinitialize() called");

        try
        {
            super.reinitialize();

            // Index 1 gets the main list and index 2 the picture-in-picture list; any other index
            // registers no inputs.
            int Zone = this.getSourceSelectComponentIndex();
            // Hard coded input lists for each zone.
            if (Zone == 1)
            {	// Main display input list
                // Each entry ties an input number and names to a source type and port. Port
                // numbers restart for each type, so HDMI on port 0x1 and DisplayPort on port 0x1
                // are told apart by their type.
                addInputProperty(1, "HDMI 1", "HDMI 1", SignalType.HDMI, SignalType.HDMI, 0x1);
                addInputProperty(2, "HDMI 2", "HDMI 2", SignalType.HDMI, SignalType.HDMI, 0x2);
                addInputProperty(3, "HDMI 3", "HDMI 3", SignalType.HDMI, SignalType.HDMI, 0x3);
                addInputProperty(4, "DISPLAYPORT1", "DISPLAYPORT1", SignalTypeTSE.DISPLAY_PORT, SignalTypeTSE.DISPLAY_PORT, 0x1);
                addInputProperty(5, "DISPLAYPORT2", "DISPLAYPORT2", SignalTypeTSE.DISPLAY_PORT, SignalTypeTSE.DISPLAY_PORT, 0x2);
                addInputProperty(6, "DISPLAYPORT3", "DISPLAYPORT3", SignalTypeTSE.DISPLAY_PORT, SignalTypeTSE.DISPLAY_PORT, 0x3);
                addInputProperty(7, "DVI", "DVI", SignalType.DVI, SignalType.DVI, 0x1);
                // Inputs 7 and 8 each get a second entry named AUDIO with a line signal type,
                // keeping the DVI or VGA source type and port of the video entry before it.
                addInputProperty(7, "AUDIO", "DVI", SignalTypeTSE.LINE_SGNL, SignalType.DVI, 0x1);
                addInputProperty(8, "RGB", "PC", SignalType.VGA, SignalType.VGA, 0x1);
                addInputProperty(8, "AUDIO", "RGB", SignalTypeTSE.LINE_SGNL, SignalType.VGA, 0x1);
                addInputProperty(9, "MagicInfo", "MagicInfo", SignalTypeTSE.MAGIC_INFO, SignalTypeTSE.MAGIC_INFO,0x1);
            }
            else if (Zone ==2) 
            {	// Input list associated with the Picture in Picture window
                // The picture-in-picture list has the same nine inputs but no AUDIO entries.
                addInputProperty(1, "HDMI 1", "HDMI 1", SignalType.HDMI, SignalType.HDMI, 0x1);
                addInputProperty(2, "HDMI 2", "HDMI 2", SignalType.HDMI, SignalType.HDMI, 0x2);
                addInputProperty(3, "HDMI 3", "HDMI 3", SignalType.HDMI, SignalType.HDMI, 0x3); 
                addInputProperty(4, "DISPLAYPORT1", "DISPLAYPORT1", SignalTypeTSE.DISPLAY_PORT, SignalTypeTSE.DISPLAY_PORT, 0x1);
                addInputProperty(5, "DISPLAYPORT2", "DISPLAYPORT2", SignalTypeTSE.DISPLAY_PORT, SignalTypeTSE.DISPLAY_PORT, 0x2);
                addInputProperty(6, "DISPLAYPORT3", "DISPLAYPORT3", SignalTypeTSE.DISPLAY_PORT, SignalTypeTSE.DISPLAY_PORT, 0x3);
                addInputProperty(7, "DVI", "DVI", SignalType.DVI, SignalType.DVI, 0x1);
                addInputProperty(8, "RGB", "PC", SignalType.VGA, SignalType.VGA, 0x1);
                addInputProperty(9, "MagicInfo", "MagicInfo", SignalTypeTSE.MAGIC_INFO, SignalTypeTSE.MAGIC_INFO,0x1);
            }
        }
        catch(Exception e)
        {
            // Any failure is logged and not rethrown, so reinitialize returns normally even when
            // the list was not completed.
            if (module != null)
                module.log(SamsungMonitor.ERROR, "Exception in reinitialize: " + e.toString());

            if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
                e.printStackTrace();
        }
    }

    @Override
    public void setInputSource(InputSourceSelect sourceSelect, int inputPort)
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "setInputSource(" + sourceSelect + "," + inputPort + ") called");

        int Zone = this.getSourceSelectComponentIndex();
        // The requested source type and port form the lookup key. For example,
        // setInputSource(HDMI, 2) on index 1 passes only if cpSetInput lists Pair(HDMI, 2).
        Pair p = new Pair(sourceSelect,inputPort);
        // A missing key or a null list rejects the request with an error log and sends no command.
        if (Zone == 1 && module.cpSetInput != null) 
        {  // Check if input source is valid before sending the command
            System.out.println("state:"+module.cpSetInput.hasListKey(p)); 
            if (module.cpSetInput.hasListKey(p) == false) 
            {
                if (module !=null)
                    module.log(SamsungMonitor.ERROR, "setInputSource: Unexpected value [" + sourceSelect + "] in sourceSelect."); 
                return;
            }	
        }
        else if (Zone == 1 && module.cpSetInput==null)
        {
            if (module !=null)
                module.log(SamsungMonitor.ERROR, "setInputSource: Null command data in sourceSelect.");
            return;
        }

        if (Zone == 2 && module.cpSetPIPInput != null) 
        {  // Check if input source is valid before sending the command
            // Validity for zone 2 is checked against cpSetPIPInput, the same list the null check
            // above uses.
            if (module.cpSetPIPInput.hasListKey(p) == false) 
            {
                if (module !=null)
                    module.log(SamsungMonitor.ERROR, "setInputSource: Unexpected PIP value [" + sourceSelect + "] in sourceSelect."); 
                return;
            }
        }
        else if (Zone == 2 && module.cpSetPIPInput==null)
        {
            if (module !=null)
                module.log(SamsungMonitor.ERROR, "setInputSource: Null PIP command data in sourceSelect.");
            return;
        }

        try                                                               
        {
        	// Index 1 goes to SET_INPUT and every other index to SET_PIP_INPUT. An index other
        	// than 1 or 2 passes through neither check above and is sent as a picture-in-picture
        	// input.
        	if (Zone == 1)
        		command.SET_INPUT(p);
        	else
        		command.SET_PIP_INPUT(p);
        }
        catch(Exception e)
        {
            // Send failures are logged and swallowed; the stack trace prints only at DEBUG level.
            if (module != null)
                module.log(SamsungMonitor.ERROR, "Exception in setInputSource: " + e.toString());

            if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
                e.printStackTrace();
        }
    }	// end of setInputSource()

    @Override
    public void cycleInputSelect()
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "cycleInputSelect() called");

        // When cpNextInput is null the base class's cycling runs. Otherwise the device's
        // next-input command is sent, and unlike the other sends in this class, an exception from
        // it is not caught here.
        if(module.cpNextInput == null) {
            super.cycleInputSelect();
        } else {
            command.NEXT_INPUT();
        }
    }

    /**
     * Only logs; nothing is released.
     */
    public void dispose()
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "dispose() called");
    }
}
