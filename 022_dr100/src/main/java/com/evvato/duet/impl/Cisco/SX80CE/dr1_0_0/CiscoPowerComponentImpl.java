/*
 * Maps power requests for the SX80 onto standby commands: ON deactivates standby, OFF activates
 * it, and cyclePower reads the current state from getPower and sends the opposite command. Both
 * constructors cast the owning component to CiscoVideoConferencer, borrow its command interface,
 * and run reinitialize only when that interface is present. Logging goes through a wrapper that is
 * created lazily, and command failures are logged at level 1 instead of being thrown to the
 * caller.
 */
package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;

public class CiscoPowerComponentImpl extends PowerComponentImpl {

    /**
     * The <code>command</code> is the command interface to the Cisco SX80CE
     *
     *
     */
    public CiscoSX80Command command = null;

    private CiscoVideoConferencer module = null;

  private ITGLogger _logger = null;
  /**
   * Builds the wrapper on the first call and reuses it afterwards, so every later log call shares
   * one instance.
   */
  private ITGLogger logger(){
    if (_logger == null){
      _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
    }
    return _logger;
  }
    public CiscoPowerComponentImpl(IPowerComponent abstraction) {

        super(abstraction);

        // The caller must be a CiscoVideoConferencer; any other implementation makes this cast
        // throw ClassCastException.
        module = (CiscoVideoConferencer)abstraction;
        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"CiscoPowerComponentImpl("+abstraction+") called");
        }

        command = module.command;

        // If the module has no command interface yet, construction ends here and reinitialize is
        // skipped.
        if (command == null) return;

        reinitialize();
    }

    // Multi-PowerComponent constructor
    public CiscoPowerComponentImpl(IPowerComponent caller, int index) {

        super(caller, index);

        module = (CiscoVideoConferencer)caller;
        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"CiscoPowerComponentImpl("+caller+","+index+") called");
        }

        command = module.command;

        if (command == null) return;

        reinitialize();
    }

    public void setPower(com.evvato.duet.devicesdk.type.PowerState ps) {

        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"setPower("+ps+") called");
        }

        try {
            // A state other than ON or OFF sends no command; a null ps throws at equals and is
            // caught and logged below.
            if (ps.equals(PowerState.ON)) {
                command.STANDBY_DEACTIVATE();
            }
            else if (ps.equals(PowerState.OFF)) {
                command.STANDBY_ACTIVATE();
            }
        }
        catch (Exception e) {
            if (module != null) logger().itgLog(1,"Exception in setPower: "+e.toString());
            if (module != null && logger().doDebug()) e.printStackTrace();
        }
    }

    public void cyclePower() {

        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"cyclePower() called");
        }

        try {
            // The toggle depends on getPower, so if it reports neither ON nor OFF, nothing is
            // sent.
            PowerState ps = getPower();

            if (ps.equals(PowerState.ON)) {
                command.STANDBY_ACTIVATE();
            }
            else if (ps.equals(PowerState.OFF)) {
                command.STANDBY_DEACTIVATE();
            }
        }
        catch (Exception e) {
            if (module != null) logger().itgLog(1,"Exception in cyclePower: "+e.toString());
            if (module != null && logger().doDebug()) e.printStackTrace();
        }
    }


    /**
     * Only logs; no resources are released here.
     */
    public void dispose() {
        if (module != null && logger().doInfo()) {
           logger().itgLog(3,"dispose() called");
        }

    }

}
