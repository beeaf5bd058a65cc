/*
 * Selects the receiver input for one zone and describes the inputs each zone offers. Construction
 * stores the zone index and takes the owning module's shared IntegraDTM404Command. When that
 * command exists, it runs reinitialize and then initialize, which registers input properties for
 * zone 1 or zone 2 through addInputProperty. setInputSource maps a NamedInput or
 * IntegraDTM404NamedInputTSE value to a two-character code and sends it with a zone-specific INPUT
 * command word; it does not use the registration numbers from initialize. Debug levels 3, 1 and 4
 * control tracing, error logging and stack traces.
 */
package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;

/**
 * IntegraSourceSelectComponentImpl
 * This is the Source Select component implementation of this Duet source files. This Integra impl is used for all of
 * Source Select inputs functionality for this module.  
 * 
 * NOTE: These methods are not synchronized.
 *
 */
public class IntegraSourceSelectComponentImpl  extends SourceSelectComponent {

    /**
     * Zone index, 1 unless set by the two-argument constructor. It picks both the input list in
     * initialize and the command word in setInputSource.
     */
    public int m_nIndex = 1;
    /**
     * Shared command object from the module; every input change is sent through it.
     */
    public IntegraDTM404Command command = null;
    private IntegraReceiver module = null;
    /**
     * Last tuner band, read by setInputSource. Only the exact string AM chooses the AM tuner code
     * 25, and any other value, including the initial one, selects code 24.
     */
    String m_sLastBand = "";

    /**************************************************************************
     *
     *  IntegraSourceSelectComponentImpl
     *      This constructor takes one parameter, calls the super class
     *      constructor with the same parameter list and sets up the inputs
     *      once the module command is available
     *
     *  @param  sIn                     The owning module
     *
     **************************************************************************/
    public IntegraSourceSelectComponentImpl(ISourceSelectComponent sIn) {
        super(sIn);
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                            "IntegraSourceSelectComponentImpl(" + sIn + 
                            ") called");
            }

        }

        command = module.command;
        if (null == command) {
            return;
        }
        // reinitialize runs before initialize, so inputs are registered after reinitialization.
        // Both calls are skipped when there is no command.
        reinitialize();
        initialize();

    }

    /**************************************************************************
     *
     *  IntegraSourceSelectComponentImpl
     *      This constructor takes two parameters, calls the super class
     *      constructor with the same parameter list and sets up the inputs
     *      once the module command is available
     *
     *  @param  sIn                     The owning module
     *  @param  index               The module index (zone)
     *
     **************************************************************************/
    public IntegraSourceSelectComponentImpl(ISourceSelectComponent sIn, int index) {
        super(sIn, index);
        // Set before initialize runs, because initialize chooses its input list from it.
        m_nIndex = index;
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                            "IntegraSourceSelectComponentImpl(" + sIn + 
                            "," + m_nIndex + ") called");
            }

        }

        command = module.command;
        if (null == command) {
            return;
        }
        reinitialize();
        initialize();

    }


    /**************************************************************************
     * initialize
     *      registers the input properties for the main zone and zone 2
     ***************************************************************************/
    public void initialize() {
        try {

// For the main zone, there is one call per signal type an input accepts, so input numbers repeat;
// for example, input 2 CBL/SAT is added with composite, coaxial S/PDIF and line signals. The first
// argument is the registration number, and the next two give the same label twice.
if (m_nIndex == 1) {
            addInputProperty(1, "VCR/DVR", "VCR/DVR", SignalType.COMPOSITE, NamedInput.VCR, 1);
            addInputProperty(1, "VCR/DVR", "VCR/DVR", IntegraDTM404SignalType.LINE_SGNL, NamedInput.VCR, 1);
            addInputProperty(2, "CBL/SAT", "CBL/SAT", SignalType.COMPOSITE, NamedInput.SATELLITE, 1);
            addInputProperty(2, "CBL/SAT", "CBL/SAT", IntegraDTM404SignalType.SPDIF_COAX, NamedInput.SATELLITE, 1);
            addInputProperty(2, "CBL/SAT", "CBL/SAT", IntegraDTM404SignalType.LINE_SGNL, NamedInput.SATELLITE, 1);
            addInputProperty(3, "GAME", "GAME", SignalType.COMPOSITE, IntegraDTM404NamedInputTSE.GAME, 1);
            addInputProperty(3, "GAME", "GAME", IntegraDTM404SignalType.SPDIF_OPT, IntegraDTM404NamedInputTSE.GAME, 1);
            addInputProperty(3, "GAME", "GAME", IntegraDTM404SignalType.LINE_SGNL, IntegraDTM404NamedInputTSE.GAME, 1);
            addInputProperty(4, "BD/DVD", "BD/DVD", SignalType.COMPOSITE, NamedInput.DVD, 1);
            addInputProperty(4, "BD/DVD", "BD/DVD", IntegraDTM404SignalType.SPDIF_COAX, NamedInput.DVD, 1);
            addInputProperty(4, "BD/DVD", "BD/DVD", IntegraDTM404SignalType.LINE_SGNL, NamedInput.DVD, 1);
            addInputProperty(5, "TV/TAPE", "TV/TAPE", IntegraDTM404SignalType.LINE_SGNL, NamedInput.TAPE, 1);
            addInputProperty(6, "PHONO", "PHONO", IntegraDTM404SignalType.PHONO_SGNL, NamedInput.PHONO, 1);
            addInputProperty(7, "CD", "CD", IntegraDTM404SignalType.SPDIF_OPT, NamedInput.CD, 1);
            addInputProperty(7, "CD", "CD", IntegraDTM404SignalType.LINE_SGNL, NamedInput.CD, 1);
            addInputProperty(8, "TUNER", "TUNER", IntegraDTM404SignalType.RF_COAX, NamedInput.TUNER, 1);
            addInputProperty(8, "TUNER", "TUNER", IntegraDTM404SignalType.RF_AM, NamedInput.TUNER, 1);
            addInputProperty(9, "SERVER", "SERVER", IntegraDTM404SignalType.ETHERNET, IntegraDTM404NamedInputTSE.SERVER, 1);
            addInputProperty(10, "IRADIO", "IRADIO", IntegraDTM404SignalType.ETHERNET, IntegraDTM404NamedInputTSE.IRADIO, 1);
            addInputProperty(11, "USB(Front)", "USB(Front)", IntegraDTM404SignalType.USB, IntegraDTM404NamedInputTSE.USB, 1);
            addInputProperty(12, "NETWORK", "NETWORK", IntegraDTM404SignalType.ETHERNET, IntegraDTM404NamedInputTSE.NETWORK, 1);
            addInputProperty(13, "UNIV PORT", "UNIV PORT", IntegraDTM404SignalType.CUSTOM, IntegraDTM404NamedInputTSE.UNIV_PORT, 1);
}
else if (m_nIndex == 2) {
            // Zone 2 lists one signal type per input except the tuner, which keeps both RF types.
            // It also adds input 14 SOURCE, which the main zone lacks. Indexes other than 1 and 2
            // register no inputs at all.
            addInputProperty(1, "VCR/DVR", "VCR/DVR", IntegraDTM404SignalType.LINE_SGNL, NamedInput.VCR, 1);
            addInputProperty(2, "CBL/SAT", "CBL/SAT", IntegraDTM404SignalType.LINE_SGNL, NamedInput.SATELLITE, 1);
            addInputProperty(3, "GAME", "GAME", IntegraDTM404SignalType.LINE_SGNL, IntegraDTM404NamedInputTSE.GAME, 1);
            addInputProperty(4, "BD/DVD", "BD/DVD", IntegraDTM404SignalType.LINE_SGNL, NamedInput.DVD, 1);
            addInputProperty(5, "TV/TAPE", "TV/TAPE", IntegraDTM404SignalType.LINE_SGNL, NamedInput.TAPE, 1);
            addInputProperty(6, "PHONO", "PHONO", IntegraDTM404SignalType.PHONO_SGNL, NamedInput.PHONO, 1);
            addInputProperty(7, "CD", "CD", IntegraDTM404SignalType.LINE_SGNL, NamedInput.CD, 1);
            addInputProperty(8, "TUNER", "TUNER", IntegraDTM404SignalType.RF_COAX, NamedInput.TUNER, 1);
            addInputProperty(8, "TUNER", "TUNER", IntegraDTM404SignalType.RF_AM, NamedInput.TUNER, 1);
            addInputProperty(9, "SERVER", "SERVER", IntegraDTM404SignalType.ETHERNET, IntegraDTM404NamedInputTSE.SERVER, 1);
            addInputProperty(10, "IRADIO", "IRADIO", IntegraDTM404SignalType.ETHERNET, IntegraDTM404NamedInputTSE.IRADIO, 1);
            addInputProperty(11, "USB(Front)", "USB(Front)", IntegraDTM404SignalType.USB, IntegraDTM404NamedInputTSE.USB, 1);
            addInputProperty(12, "NETWORK", "NETWORK", IntegraDTM404SignalType.ETHERNET, IntegraDTM404NamedInputTSE.NETWORK, 1);
            addInputProperty(13, "UNIV PORT", "UNIV PORT", IntegraDTM404SignalType.CUSTOM, IntegraDTM404NamedInputTSE.UNIV_PORT, 1);
            addInputProperty(14, "SOURCE", "SOURCE", IntegraDTM404SignalType.INTERNAL, IntegraDTM404NamedInputTSE.SOURCE, 1);
}


        } catch (Exception e) {
            // A failure stops the remaining registrations and is logged, not rethrown.
            if (null != module) {
                module.log(IntegraReceiver.ERROR,
                           "Exception in intialize: " + e.toString());
                if (module.getDebugState() >= IntegraReceiver.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**************************************************************************
     *  setInputSource
     *      sends the input selector command for this zone; unexpected
     *      values and exceptions are logged
     *
     *  @param  sourceSelect            sourceSelect of type InputSourceSelect
     *  @param  inputNumber             inputNumber of type int
     * 
     ***************************************************************************/
    public void setInputSource(InputSourceSelect sourceSelect, int inputNumber) {
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                           "setInputSource(" + sourceSelect + "," + inputNumber + 
                           ") called");
            }

        }

        /**** Local variable declarations ****/
        String sCommand = "SLI";

        /**** Function ****/
        if (m_nIndex == 2) {
            // Zone 2 uses SLZ and zone 3 uses SL3; every other index, including 4, keeps SLI.
            sCommand = "SLZ";  
        }
        else if (m_nIndex == 3) {
            sCommand = "SL3";  
        }

        try {
            // Only inputNumber 1 is handled, and any other value returns after an out-of-range
            // log. The source is tested inside the try, so a null value is caught and logged as an
            // exception.
            if (inputNumber == 1) {
                // Example: zone 2 with NamedInput.DVD sends INPUT("SLZ", "10"), and zone 1 with
                // NamedInput.CD sends INPUT("SLI", "23").
                if (sourceSelect.equals(NamedInput.VCR)) {
                    command.INPUT(sCommand, "00");
                } else if (sourceSelect.equals(NamedInput.SATELLITE)) {
                    command.INPUT(sCommand, "01");
                } else if (sourceSelect.equals(IntegraDTM404NamedInputTSE.GAME)) {
                    command.INPUT(sCommand, "02");
                } else if (sourceSelect.equals(NamedInput.DVD)) {
                    command.INPUT(sCommand, "10");
                } else if (sourceSelect.equals(NamedInput.TAPE)) {
                    command.INPUT(sCommand, "20");
                } else if (sourceSelect.equals(NamedInput.PHONO)) {
                    command.INPUT(sCommand, "22");
                } else if (sourceSelect.equals(NamedInput.CD)) {
                    command.INPUT(sCommand, "23");
                } else if (sourceSelect.equals(NamedInput.TUNER)) {
                    // The tuner code depends on m_sLastBand: AM gives 25 and anything else gives
                    // 24. Either way, a TUNER call with TUN and QSTN follows the input change.
                    if (m_sLastBand.equals("AM")) {
                        command.INPUT(sCommand, "25");
                        command.TUNER("TUN","QSTN");
                    }
                    else {  // FM is the default
                        command.INPUT(sCommand, "24");
                        command.TUNER("TUN","QSTN");
                    }
                } else if (sourceSelect.equals(IntegraDTM404NamedInputTSE.SERVER)) {
                    command.INPUT(sCommand, "27");
                } else if (sourceSelect.equals(IntegraDTM404NamedInputTSE.IRADIO)) {
                    command.INPUT(sCommand, "28");
                } else if (sourceSelect.equals(IntegraDTM404NamedInputTSE.USB)) {
                    command.INPUT(sCommand, "29");
                } else if (sourceSelect.equals(IntegraDTM404NamedInputTSE.NETWORK)) {
                    command.INPUT(sCommand, "2B");
                } else if (sourceSelect.equals(IntegraDTM404NamedInputTSE.UNIV_PORT)) {
                    command.INPUT(sCommand, "40");
                } else if (sourceSelect.equals(IntegraDTM404NamedInputTSE.SOURCE)) {
                    if (m_nIndex != 1) {  // not available for the main zone
                        command.INPUT(sCommand, "80");
                    } else {
                        // In the main zone, SOURCE is logged as unexpected and nothing is sent.
                        if (null == module) {
                            return;
                        }
                        module.log(IntegraReceiver.ERROR,
                                   "setInputSource: Unexpected value [" + sourceSelect + 
                                   "] in sourceSelect.");
                    }
                } else {
                    // Any source outside the mapping returns after a level-1 log without sending.
                    if (null == module) {
                        return;
                    }
                    module.log(IntegraReceiver.ERROR,
                               "setInputSource: Unexpected value [" + sourceSelect + 
                               "] in sourceSelect.");
                    return;
                }
            } else {
                if (null == module) {
                    return;
                }
                module.log(IntegraReceiver.ERROR,
                           "setInputSource: inputNumber value [" + inputNumber + 
                           "] out of range.");
                return;
            }
        } catch (Exception e) {
            if (null != module) {
                module.log(IntegraReceiver.ERROR,
                           "Exception in setInputSource: " + e.toString());
                if (module.getDebugState() >= IntegraReceiver.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Only logs the call at level 3; nothing is released here.
     */
    public void dispose() {
        if (null != module ) {
           if (module.getDebugState() >= IntegraReceiver.INFO) {
              module.log(IntegraReceiver.INFO,
                         "dispose() called");
           }

        }
    }

}
