/*
 * Adapts the device SDK's power component to the SX10 by turning power requests into standby
 * commands on the owning module's CiscoSX10Command. Both constructors cast their argument to
 * CiscoVideoConferencer, take its command object and run the standard reinitialize only when that
 * command exists. setPower and cyclePower catch any exception from the command layer and log it
 * rather than passing it to the caller.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

// ----------------------------------------------------------------------------
// Support for PowerComponent interface on the Cisco SX10
// ----------------------------------------------------------------------------
public class CiscoPowerComponentImpl extends PowerComponentImpl {

    /**
     * Shared with the owning module; every power request is sent through this object.
     */
    public CiscoSX10Command           command = null;
    private CiscoVideoConferencer    module  = null;
    
    // Support our own private ITGLogger, see logger() for details
    private ITGLogger _logger = null;  // defer instantiation
    /**
     * Created on first use so that the module's shared logger only has to exist once something is
     * logged.
     */
    private ITGLogger logger() {
        if (_logger == null) _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);  // late initialization
        return _logger;
    }
        
    // Constructor(s)
    public CiscoPowerComponentImpl ( IPowerComponent abstraction ) {
        super ( abstraction );
        // The abstraction is cast directly, so this component can only be built for a
        // CiscoVideoConferencer module.
        module = (CiscoVideoConferencer) abstraction;
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "CiscoPowerComponentImpl(" + abstraction + ") called");
        command = module.command;
        // Without a command object reinitialize is skipped and the component keeps the base class
        // defaults.
        if (command==null) return;
                
        // Standard Initialization
        this.reinitialize();
    }

    public CiscoPowerComponentImpl ( IPowerComponent caller, int index) {
        super ( caller, index );
        module = (CiscoVideoConferencer) caller;
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "CiscoPowerComponentImpl(" + caller + "," + index + ") called");
        command = module.command;
        if (command==null) return;

        // Standard Initialization
        this.reinitialize();
    }

    /**
     * Power ON leaves standby and OFF enters it; any other PowerState sends nothing.
     */
    public void setPower( PowerState ps ) {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "setPower(" + ps + ") called");
        try {
            if ( ps.equals(PowerState.ON) )
                command.STANDBY_DEACTIVATE ( );        

            else if ( ps.equals(PowerState.OFF) )
                command.STANDBY_ACTIVATE ( );   

        } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in setPower: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }
    }
    
    /**
     * Reads the current state from the base class and sends the opposite standby command, so ON
     * leads to STANDBY_ACTIVATE; a state other than ON or OFF sends nothing.
     */
    public void cyclePower( ) {
    if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "cyclePower() called");
    try {
            PowerState ps = getPower();
            if ( ps.equals(PowerState.ON) )
                command.STANDBY_ACTIVATE ( );        

            else if ( ps.equals(PowerState.OFF) )
                command.STANDBY_DEACTIVATE ( );   
            
        } catch (Exception e) {
            if (module!=null)  this.logger().itgLog(1, "Exception in cyclePower: " + e.toString());
            if (module!=null)  if (this.logger().doDebug()) e.printStackTrace();
        }    
    }
    
	/**
	 * Only logs; there are no resources here to release.
	 */
	public void dispose ( ) {
        if (module!=null)  if (this.logger().doInfo()) this.logger().itgLog(3, "dispose() called");
        
    }
}
