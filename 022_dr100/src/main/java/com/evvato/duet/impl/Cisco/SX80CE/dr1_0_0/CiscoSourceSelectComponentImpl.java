/*
 * Selects video sources for one source-select component whose role follows its index: index 1
 * drives the local main video over three HDMI inputs and one DVI input, and indices 2 to 8 each
 * stand for one call and expose its far-end sources as inputs 1 to 16. Index 1 is also the default
 * for the single-argument constructor. Constructors borrow the owning CiscoVideoConferencer's
 * command interface and, when it exists, run reinitialize and then initialize, which fills the
 * connector list and registers the inputs. setInputSource turns a selection into a device command
 * and, for local inputs, reports it through updateInputSource. The int overload reports a
 * selection from a connector slot checked against m_connector.
 */
package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoNamedInputTSE;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;

import java.util.ArrayList;

public class CiscoSourceSelectComponentImpl extends SourceSelectComponent {

    /**
     * The <code>command</code> is the command interface to the Cisco SX80CE
     *
     *
     */
    public CiscoSX80Command command = null;

    private CiscoVideoConferencer module = null;
    /**
     * Stays 1 when the single-argument constructor is used, so that component acts as the local
     * selector.
     */
    private int m_nIndex = 1;
    /**
     * Integer.MIN_VALUE marks that no far-end index was derived, as happens for indices below
     * FAR_SOURCE_OFFSET.
     */
    private int m_nFarIndex = Integer.MIN_VALUE;
    static int FAR_SOURCE_OFFSET = 2;
    private ArrayList m_connector = new ArrayList(8); // connector for input n is stored at n-1

  private ITGLogger _logger = null;
  private ITGLogger logger(){
    if (_logger == null){
      _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
    }
    return _logger;
  }
    public CiscoSourceSelectComponentImpl(ISourceSelectComponent abstraction) {

        super(abstraction);

        module = (CiscoVideoConferencer)abstraction;
        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"CiscoSourceSelectComponentImpl("+abstraction+") called");
        }

        command = module.command;

        if (command == null) return;

        reinitialize();
        initialize();
    }

    // Multi-InputComponent constructor
    public CiscoSourceSelectComponentImpl(ISourceSelectComponent caller, int index) {

        super(caller, index);

        m_nIndex = index;
        // Example: index 2 gives far index 1, and index 8 gives 7.
        if (m_nIndex >= FAR_SOURCE_OFFSET)
            m_nFarIndex = m_nIndex - FAR_SOURCE_OFFSET + 1; // Map component index to far-end index

        module = (CiscoVideoConferencer)caller;
        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"CiscoSourceSelectComponentImpl("+caller+","+index+") called");
        }

        command = module.command;

        if (command == null) return;

        reinitialize();
        initialize();
    }

    /**
     * Fills connector slots 1 to 3 with HDMI and slot 4 with DVI, then registers inputs by role:
     * four local inputs for index 1, sixteen far-end inputs for indices 2 to 8, and none for any
     * other index. An exception is logged and leaves registration partly done.
     */
    void initialize() {

        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"initialize() called");
        }

        try {
            // Inserting at positions 0 to 3 into the empty list appends in order, so the connector
            // for input n lands at n-1, as updateInputSource expects.
            m_connector.add(0, "HDMI");
            m_connector.add(1, "HDMI");
            m_connector.add(2, "HDMI");
            m_connector.add(3, "DVI");

            if (m_nIndex == 1) {
                addInputProperty(1,"Main Camera","HDMI 1",SignalType.HDMI,SignalType.HDMI, 1);
                addInputProperty(2,"Secondary Camera","HDMI 2",SignalType.HDMI,SignalType.HDMI, 2);
                addInputProperty(3,"CAMERA PC","HDMI 3",SignalType.HDMI,SignalType.HDMI, 3);
                addInputProperty(4,"DVI","DVI",SignalType.DVI,SignalType.DVI,1);
            }
            else if (m_nIndex >= 2 && m_nIndex <= 8) {
                // Input n is labelled Farend n-1, the same 0-based number that setInputSource
                // sends after subtracting one.
                addInputProperty(1,"Farend 0", "Farend 0", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 1);
                addInputProperty(2,"Farend 1", "Farend 1", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 2);
                addInputProperty(3,"Farend 2", "Farend 2", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 3);
                addInputProperty(4,"Farend 3", "Farend 3", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 4);
                addInputProperty(5,"Farend 4", "Farend 4", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 5);
                addInputProperty(6,"Farend 5", "Farend 5", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 6);
                addInputProperty(7,"Farend 6", "Farend 6", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 7);
                addInputProperty(8,"Farend 7", "Farend 7", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 8);
                addInputProperty(9,"Farend 8", "Farend 8", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 9);
                addInputProperty(10,"Farend 9", "Farend 9", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 10);
                addInputProperty(11,"Farend 10", "Farend 10", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 11);
                addInputProperty(12,"Farend 11", "Farend 11", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 12);
                addInputProperty(13,"Farend 12", "Farend 12", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 13);
                addInputProperty(14,"Farend 13", "Farend 13", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 14);
                addInputProperty(15,"Farend 14", "Farend 14", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 15);
                addInputProperty(16,"Farend 15", "Farend 15", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 16);
            }
        }
        catch (Exception e) {
            if (module != null) logger().itgLog(1,"Exception in initialize: "+e.toString());
            if (module != null && logger().doDebug()) e.printStackTrace();
        }
    }

    /**
     * Parent state is reset first; far-end components then report input 1, which is Farend 0, as
     * their current source.
     */
    public void reinitialize() {

        super.reinitialize();
        if (m_nIndex >= 2 && m_nIndex <= 8) {       // 1-based Call Index of 1 == Local, so 2 == Farend 0
            updateInputSource(CiscoNamedInputTSE.FAREND, 1); // Default far-end source
        }
    }

    public void setInputSource(InputSourceSelect sourceSelect, int inputNumber) {

        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"setInputSource("+sourceSelect+","+inputNumber+") called");
        }

        boolean bValidSource = true;
        try {
            // Far-end components accept only FAREND with an input number from 1 to 16; anything
            // else is flagged invalid and logged below without sending a command.
            if (m_nIndex > 1 && m_nIndex <= 8) {
                if (sourceSelect.equals(CiscoNamedInputTSE.FAREND) && inputNumber >= 1 && inputNumber <= 16) {
                    int callID = module.getCallID(m_nIndex-1); // m_nIndex is offset by 1 for Local component index, so must subtract to map to callID index
                    // A call ID of zero or less means the slot has no usable call, so the request
                    // is dropped with no command and no log entry.
                    if (callID <= 0)
                        return;

                    // Example: FAREND input 5 on index 3 sends source 4 to the call ID that
                    // getCallID(2) returns.
                    command.SET_VIDEOSOURCE_FAREND(callID, inputNumber-1); // Converting back from 1-based input to 0-based source index
                }
                else
                    bValidSource = false;
            }
            else {
                // For index 1, HDMI input n (1 to 3) sends SET_VIDEOSOURCE_MAIN(n), while DVI is
                // accepted only as input 1 and sends 4, the DVI connector's slot. The local state
                // is updated only after the command returns, so a throwing command leaves it
                // unchanged.
                if (inputNumber == 1) {
                    if (sourceSelect.equals(SignalType.HDMI)) {
                        if (m_nIndex == 1) {
                            command.SET_VIDEOSOURCE_MAIN(1);
                            updateInputSource(SignalType.HDMI, 1);
                        }
                        else if (m_nIndex == 2) {
                            command.SET_PRESENTATION_MODE(true);
                        }
                    }
                    else if (sourceSelect.equals(SignalType.DVI)) {
                        if (m_nIndex == 1) {
                            command.SET_VIDEOSOURCE_MAIN(4);
                            updateInputSource(SignalType.DVI, 1);
                        }
                        else if (m_nIndex == 2) {
                            command.SET_PRESENTATION_MODE(true);
                        }
                    }
                    else
                        bValidSource = false;
                }
                else if (inputNumber == 2) {
                    if (sourceSelect.equals(SignalType.HDMI)) {
                        if (m_nIndex == 1) {
                            command.SET_VIDEOSOURCE_MAIN(2);
                            updateInputSource(SignalType.HDMI, 2);
                        }
                        else if (m_nIndex == 2) {
                            command.SET_PRESENTATION_MODE(true);
                        }
                    }
                    else
                        bValidSource = false;
                }
                else if (inputNumber == 3) {
                    if (sourceSelect.equals(SignalType.HDMI)) {
                        if (m_nIndex == 1) {
                            command.SET_VIDEOSOURCE_MAIN(3);
                            updateInputSource(SignalType.HDMI, 3);
                        }
                        else if (m_nIndex == 2) {
                            command.SET_PRESENTATION_MODE(true);
                        }
                    }
                    else
                        bValidSource = false;
                }
                else {
                    // An out-of-range number returns here before the sourceSelect check, so an
                    // invalid source with a bad number logs only this range message.
                    if (module != null) logger().itgLog(1,"setInputSource: inputNumber value ["+inputNumber+"] out of range.");
                    return;
                }
            }

            if (!bValidSource) {
                if (module != null) logger().itgLog(1,"setInputSource: Unexpected value ["+sourceSelect+"] in sourceSelect.");
            }
        }
        catch (Exception e) {
            // A null sourceSelect fails at equals and ends up here, as does any exception from the
            // command interface.
            if (module != null) logger().itgLog(1,"Exception in setInputSource: "+e.toString());
            if (module != null && logger().doDebug()) e.printStackTrace();
        }
    }

    /**
     * Takes a 1-based slot and ignores numbers outside the current list size, so it can rename a
     * connector but never add one.
     */
    void updateConnector(int index, String connector) {
        if (index >= 1 && index <= m_connector.size())
            m_connector.set(index-1, connector);
    }

    /**
     * Reports the input behind a 1-based connector slot: slots 1 to 3 report HDMI 1 to 3 when they
     * hold HDMI, slot 4 reports DVI 1 when it holds DVI, and a mismatched name reports nothing.
     * For example, after updateConnector(2, "dvi"), a call with index 2 reports nothing. Before
     * initialize runs the list is empty, so every call returns at once.
     */
    public void updateInputSource(int index, String source) {

        // Index is 1-based and indicates which input

        if (index < 1 || index > m_connector.size())
            return;

        String connector = (String) m_connector.get(index-1); // Change to 0-based
        // Upper-casing lets names stored in lower or mixed case through updateConnector still
        // match.
        connector = connector.toUpperCase();

        if (index == 1)
        {
            if (connector.equals("HDMI"))
                updateInputSource(SignalType.HDMI, 1);
        }
        else if (index == 2)
        {
            if (connector.equals("HDMI"))
                updateInputSource(SignalType.HDMI, 2);
        }
        else if (index == 3)
        {
            if (connector.equals("HDMI"))
                updateInputSource(SignalType.HDMI, 3);
        }
        else if (index == 4)
        {
            if (connector.equals("DVI"))
                updateInputSource(SignalType.DVI, 1);
        }
    }

    /**
     * Only logs; nothing is released.
     */
    public void dispose() {

        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"dispose() called");
        }

    }

}
