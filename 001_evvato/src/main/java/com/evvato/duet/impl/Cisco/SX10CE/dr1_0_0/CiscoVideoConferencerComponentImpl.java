/*
 * Holds the SX10's conferencing state (do-not-disturb, presentation mode and self-view position)
 * and turns SDK requests into commands on the module's CiscoSX10Command. Commands are sent without
 * changing local state; device reports later arrive through the update methods, which set the
 * cached flags and send channel feedback with matching AdvancedEvents through the module. The
 * cycle methods choose their next value from these cached flags, and refresh sends the current
 * flags again.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.IVideoConferencerComponent;
import com.evvato.duet.devicesdk.component.VideoConferencerComponentImpl;

// ----------------------------------------------------------------------------
// Video Conferencer Component Impl for the Cisco SX10
// ----------------------------------------------------------------------------
public class CiscoVideoConferencerComponentImpl extends VideoConferencerComponentImpl {
    public CiscoSX10Command           command = null;
    /**
     * Typed as SuperVideoConferencer, so the command comes from getCommand() and feedback uses
     * that class's sendChannelFeedback.
     */
    private SuperVideoConferencer    module  = null;
    /**
     * Null until updateSelfViewPosition is first called; cyclePIPPosition then starts from
     * UpperLeft.
     */
    private String selfviewPIPPosition;
    /**
     * Array order sets the order of the PIP cycle.
     */
    private static final String[] PIP_LOCATIONS = new String[] { "UpperLeft", "UpperRight", "LowerLeft", "LowerRight" };
    /**
     * Last do-not-disturb state reported by the device; cycleDoNotDisturb sends its opposite.
     */
    public boolean bDoNotDisturb = false;
    boolean bPresentationMode = false;
    
    // Support our own private ITGLogger, see logger() for details
    private ITGLogger _logger = null;  // defer instantiation
    private ITGLogger logger() {
        if (_logger == null) _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);  // late initialization
        return _logger;
    }
        
    // Main Constructor, used when this component is the main component of its module.
    public CiscoVideoConferencerComponentImpl ( IVideoConferencerComponent abstraction ) {
        super ( abstraction );
        module = (SuperVideoConferencer) abstraction;
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "CiscoVideoConferencerComponentImpl(" + abstraction + ") called");
        command = module.getCommand();
        if (command==null) return;
        
        // Standard Initialization
        this.reinitialize();
    }

    // Extra Constructor, for a component at the given index
    public CiscoVideoConferencerComponentImpl ( IVideoConferencerComponent caller, int index) {
        super ( caller, index );
        module = (SuperVideoConferencer) caller;
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "CiscoVideoConferencerComponentImpl(" + caller + "," + index + ") called");
        command = module.getCommand();
        if (command==null) return;
        
        // Standard Initialization
        this.reinitialize();
    }
	
    /**
     * Clears both cached flags after the base reset; no feedback is sent until refresh or an
     * update call.
     */
    public void reinitialize() {
        super.reinitialize();
        bDoNotDisturb = false;
        bPresentationMode = false;
    }

    public void refresh() {
        super.refresh();
        // Sends the cached flags again, each on its channel with an AdvancedEvent carrying the
        // same Boolean.
        AdvancedEvent advEv = new AdvancedEvent( new Boolean( bDoNotDisturb ), CiscoSX10AdvancedEventType.DONOTDISTURB );
        module.sendChannelFeedback( CiscoVideoConferencer.DO_NOT_DISTURB, bDoNotDisturb, advEv, 1 );

        advEv = new AdvancedEvent( new Boolean( bPresentationMode ), CiscoSX10AdvancedEventType.PRESENTATION_MODE );
        module.sendChannelFeedback( CiscoVideoConferencer.STARTSTOP_PRESENTATION, bPresentationMode, advEv, 1 );
   }

    public void setPrivacyOn(boolean state) {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "setPrivacyOn(" + state + ") called");
        try {
            // true mutes the microphone and false unmutes it.
            if (state)
            {
                command.SET_AUDIO_MICROPHONE_MUTE();
            }
            else
            {
                command.SET_AUDIO_MICROPHONE_UNMUTE();
            }            
        } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in setPrivacyOn: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }
    }

    
    /* (non-Javadoc)
     * @see com.evvato.duet.devicesdk.component.IVideoConferencerComponent#setPIPOn(boolean)
     */
    public void setPIPOn(boolean state) {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "setPIPOn(" + state + ") called");
        try {
            command.VIDEO_SET_SELF_VIEW_ON(state);
        } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in setPIPOn: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }
    }
    
    /* (non-Javadoc)
     * @see com.evvato.duet.devicesdk.component.IVideoConferencerComponent#cyclePIPPosition()
     */
    public void cyclePIPPosition() {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "cyclePIPPosition() called");
        try {
            // cycle to the next position, wrap around after the last one
            String position = PIP_LOCATIONS[0];
            // The loop stops before the last entry, so the last entry or any unmatched value leads
            // to index 0: UpperRight goes to LowerLeft, LowerRight and null go to UpperLeft.
            for (int i=0; i < PIP_LOCATIONS.length-1; i++)
                if (PIP_LOCATIONS[i].equals(selfviewPIPPosition))
                {
                    position = PIP_LOCATIONS[i+1];
                    break;
                }
            // selfviewPIPPosition is not changed here; it follows the device only through
            // updateSelfViewPosition.
            command.SET_SELF_VIEW_POSITION(position);
         } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in cyclePIPPosition: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }
    }
    
    public void updateSelfViewPosition( String position ) {
        selfviewPIPPosition = position;
    }
    
    public void setDoNotDisturbOn(boolean state) {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "setDoNotDisturbOn(" + state + ") called");
        try {
            command.SET_DONOTDISTURB(state);
        } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in setDoNotDisturbOn: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }
    }
    
    /* (non-Javadoc)
     * @see com.evvato.duet.devicesdk.component.IVideoConferencerComponent#cycleDoNotDisturb()
     */
    public void cycleDoNotDisturb() {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "cycleDoNotDisturb() called");
        try {
            // Based on the cached flag, so two quick calls before any device report send the same
            // value.
            command.SET_DONOTDISTURB(!bDoNotDisturb);
        } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in cycleDoNotDisturb: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }    
    }
    
    public void updateDoNotDisturb( boolean state ) { 
        // The flag is updated, but feedback below is sent on every call, even when nothing
        // changed.
        if( bDoNotDisturb != state ) {
            bDoNotDisturb = state;
        }
        
        AdvancedEvent advEv = new AdvancedEvent(new Boolean(state), CiscoSX10AdvancedEventType.DONOTDISTURB);
        module.sendChannelFeedback(CiscoVideoConferencer.DO_NOT_DISTURB, state, advEv, 1);
    }
    
    public void setPresentationMode(boolean state) {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "setPresentationMode(" + state + ") called");
        try {
            command.SET_PRESENTATION_MODE(state);
        } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in setPresentationMode: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }
    }
    
    public void cyclePresentationMode() {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "cyclePresentationMode() called");
        try {
            command.SET_PRESENTATION_MODE(!bPresentationMode);
        } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in cyclePresentationMode: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }        
    }
    
    /**
     * Sends feedback, then tells the module to update send-graphics when the mode turns on and
     * send-input when it turns off.
     */
    public void updatePresentationMode( boolean state ) {
        bPresentationMode = state;
        
        AdvancedEvent advEv = new AdvancedEvent(new Boolean(bPresentationMode), CiscoSX10AdvancedEventType.PRESENTATION_MODE);
        module.sendChannelFeedback(CiscoVideoConferencer.STARTSTOP_PRESENTATION, bPresentationMode, advEv, 1);
        
        if( state ) {
            module.updateSendGraphics( true );
        } else {
            module.updateSendInput( true );
        }        
    }
    
    /**
     * Returns the cached value from the last update or reinitialize, not a query to the device.
     */
    public boolean getPresentationMode() {
        return bPresentationMode;
    }

	/**
	 * Only logs; nothing is released.
	 */
	public void dispose ( ) {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "dispose() called");
        
    }
    
}
