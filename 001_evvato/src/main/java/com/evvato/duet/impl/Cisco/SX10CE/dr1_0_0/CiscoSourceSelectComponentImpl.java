/*
 * Publishes and switches video sources for one source-select slot of the SX10 module. Slot 1 lists
 * the local camera, HDMI and VGA inputs, and slots 2 to 10 each list sixteen far-end inputs. A
 * constructor first runs reinitialize and then initialize, which fills the input table and the
 * connector names. setInputSource turns a request into main-source, presentation or far-end
 * commands. updateInputSource reports a local input as selected only while its connector slot
 * still holds the default name.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;

import java.util.ArrayList;

public class CiscoSourceSelectComponentImpl extends SourceSelectComponent {
    public CiscoSX10Command    command = null;
    private CiscoVideoConferencer    module  = null;
    /**
     * Slot number given by the caller; the one-argument constructor leaves it at 1, the
     * local-source slot.
     */
    private int                      m_nIndex = 1;
    /**
     * Stays at Integer.MIN_VALUE unless the slot is 2 or higher; then slot 2 gives 1, slot 5 gives
     * 4.
     */
    private int                      m_nFarIndex = Integer.MIN_VALUE;
    /**
     * Static and not final, so a change here affects every instance and the far index worked out
     * afterwards.
     */
    static int FAR_SOURCE_OFFSET = 2;
    /**
     * Connector names held by 1-based slot: position 0 for the camera, 1 for HDMI and 2 for VGA.
     */
    private ArrayList m_connector = new ArrayList(8);
    private ITGLogger _logger = null;
    private ITGLogger logger() {
        if (_logger == null) _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);  // late initialization
        return _logger;
    }
    
    public CiscoSourceSelectComponentImpl( com.evvato.duet.devicesdk.component.ISourceSelectComponent abstraction ) {
        super(abstraction);
        module = (CiscoVideoConferencer) abstraction;
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "CiscoSourceSelectComponentImpl(" + abstraction + ") called");
        // If module is null the log line is skipped, but this dereference still runs.
        command = module.command;
        if (command==null) return;

        // Standard Initialization
        this.reinitialize();        
        this.initialize();        
    }
    
    public CiscoSourceSelectComponentImpl ( ISourceSelectComponent caller, int index) {
        super ( caller, index );
        // Set before reinitialize runs, because reinitialize and initialize both branch on the
        // slot number.
        m_nIndex = index;
        if( m_nIndex >= FAR_SOURCE_OFFSET )
              m_nFarIndex = m_nIndex - FAR_SOURCE_OFFSET + 1;
        module = (CiscoVideoConferencer) caller;
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "CiscoSourceSelectComponentImpl(" + caller + "," + index + ") called");
        command = module.command;
        if (command==null) return;

        // Standard Initialization
        this.reinitialize();   
        // Runs after reinitialize, so the FAREND selection made there comes before the input
        // properties exist.
        this.initialize();
    }
	
    // Utility method
    void initialize() {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "initialize() called");
        
        try {
            // add(int, …) inserts instead of replacing, so the list holds only these three names
            // when initialize runs once, as each constructor does.
            m_connector.add( 0, "MAIN CAMERA" );
            m_connector.add( 1, "HDMI" );
            m_connector.add( 2, "VGA"  );
            
            // Slot 1 gets three local inputs and slots 2 to 10 get far-end inputs 1 to 16, each
            // with a matching last argument; any other slot gets no inputs.
            if( m_nIndex == 1 )
            {
                addInputProperty( 1, "Main Camera", "Camera", CiscoSignalTypeTSE.CAMERA, CiscoSignalTypeTSE.CAMERA, 1 );
                addInputProperty( 2, "PC HDMI", "HDMI", SignalType.HDMI, SignalType.HDMI, 1 );
                addInputProperty( 3, "PC VGA", "VGA", SignalType.VGA, SignalType.VGA, 1 );
            } else if( m_nIndex >= 2 && m_nIndex <= 10 ) {
                addInputProperty( 1, "Farend 0", "Farend 0", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 1 );
                addInputProperty( 2, "Farend 1", "Farend 1", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 2 );
                addInputProperty( 3, "Farend 2", "Farend 2", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 3 );
                addInputProperty( 4, "Farend 3", "Farend 3", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 4 );
                addInputProperty( 5, "Farend 4", "Farend 4", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 5 );
                addInputProperty( 6, "Farend 5", "Farend 5", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 6 );
                addInputProperty( 7, "Farend 6", "Farend 6", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 7 );
                addInputProperty( 8, "Farend 7", "Farend 7", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 8 );
                addInputProperty( 9, "Farend 8", "Farend 8", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 9 );
                addInputProperty( 10, "Farend 9", "Farend 9", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 10 );
                addInputProperty( 11, "Farend 10", "Farend 10", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 11 );
                addInputProperty( 12, "Farend 11", "Farend 11", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 12 );
                addInputProperty( 13, "Farend 12", "Farend 12", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 13 );
                addInputProperty( 14, "Farend 13", "Farend 13", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 14 );
                addInputProperty( 15, "Farend 14", "Farend 14", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 15 );
                addInputProperty( 16, "Farend 15", "Farend 15", CiscoSignalTypeTSE.ETHERNET, CiscoNamedInputTSE.FAREND, 16 );
            }
           
        } catch (Exception e) {
            // A failure while adding inputs is logged and leaves the input list partly filled.
            if (module!=null)  this.logger().itgLog(1, "Exception in initialize: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }
    }        

    public void reinitialize() {
        super.reinitialize();
        // After the base reset, each far-end slot marks FAREND input 1 as its current source.
        if( m_nIndex >= 2 && m_nIndex <= 10 ) {
            this.updateInputSource( CiscoNamedInputTSE.FAREND, 1 );
        }
    }

    public void setInputSource( InputSourceSelect sourceSelect, int inputNumber) {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "setInputSource(" + sourceSelect + "," + inputNumber + ") called");
        boolean bValidSource = true;
        try {
            // Far-end slots accept only FAREND with an input from 1 to 16; every other slot falls
            // through to the local branch.
            if( m_nIndex > 1 && m_nIndex <= 10 ) {
                if( sourceSelect.equals( CiscoNamedInputTSE.FAREND ) && inputNumber >= 1 && inputNumber <= 16 ) {
                    // The slot is mapped to a call position one below it, so slot 3 asks for the
                    // ID of call 2.
                    int callID = module.getCallID( m_nIndex-1 );
                    // With no active call (ID of zero or less) the request is dropped without a
                    // log entry.
                    if( callID <= 0 )
                        return;
                    // Turns the 1-based input into a 0-based far-end source, so input 1 sends 0.
                    command.SET_VIDEOSOURCE_FAREND( callID, inputNumber-1 );
                }
                else
                    bValidSource = false;
            } else {
                // Only input 1 is valid here; on slot 1 HDMI selects main source 2 and VGA selects
                // 3.
                if( inputNumber == 1 ) {
                    if( sourceSelect.equals( SignalType.HDMI ) ) {
                        if( m_nIndex == 1 )
                            command.SET_VIDEOSOURCE_MAIN( 2 );
                        else if( m_nIndex == 2 )
                            command.SET_PRESENTATION_MODE( true );
                    }else if( sourceSelect.equals( SignalType.VGA ) ) {
                        if( m_nIndex == 1 )
                            command.SET_VIDEOSOURCE_MAIN( 3 );
                        else if( m_nIndex == 2 )
                            command.SET_PRESENTATION_MODE( true );
                    }else if( sourceSelect.equals( CiscoSignalTypeTSE.CAMERA ) ||
                              sourceSelect.equals( CiscoNamedInputTSE.CAMERA ) ) {
                        // Choosing the camera, in either its signal-type or named form, makes it the
                        // main source on index 1 and turns presentation mode off.
                        if( m_nIndex == 1 )
                            command.SET_VIDEOSOURCE_MAIN( 1 );
                        command.SET_PRESENTATION_MODE( false );
                    }
                    else
                        bValidSource = false;
                } else {
                    // A bad input number logs and returns before the source check below.
                    if (module!=null)  this.logger().itgLog(1, "setInputSource: inputNumber value [" + inputNumber + "] out of range.");
                    return;
                }
            }

            // Reached for an unknown source type on either branch, or for a non-FAREND request on
            // a far-end slot.
            if( !bValidSource ) {
                if (module!=null)  this.logger().itgLog(1, "setInputSource: Unexpected value [" + sourceSelect + "] in sourceSelect.");
                return;
            }    
        } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in setInputSource: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }
    }

    /**
     * Takes a 1-based index; updateConnector(2, "X") replaces "HDMI", and an index above the list
     * size is ignored.
     */
    void updateConnector( int index, String connector ) {
        if( index <= m_connector.size() )
            m_connector.set( index-1, connector );
    }
    
    public void updateInputSource( int index, String source ) {

        // Ignores any index outside 1 to 3, the size of the list.
        if( index < 1 || index > m_connector.size() )
            return;

        String connector = (String)m_connector.get( index-1 );

        // Reports the matching input as input 1 only while the slot keeps its default name; after
        // updateConnector(2, "X"), index 2 reports nothing.
        if( index == 1 && connector.equals( "MAIN CAMERA" ) )
            updateInputSource( CiscoSignalTypeTSE.CAMERA, 1 );

        if( index == 2 ) {
            if( connector.equals( "HDMI" ) )
                updateInputSource( SignalType.HDMI, 1 );
        }
        else if( index == 3 ) {
            if( connector.equals( "VGA" ) )
                updateInputSource( SignalType.VGA, 1 );
        }
    }


    /**
     * Only logs; nothing is released.
     */
    public void dispose( ) {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "dispose() called");
    }


}
