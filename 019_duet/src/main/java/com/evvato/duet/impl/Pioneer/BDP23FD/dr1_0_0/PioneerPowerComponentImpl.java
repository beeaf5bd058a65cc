/*
 * Controls the disc device's power through remote-control codes and reacts to power-state updates.
 * setPower sends one of two fixed codes for ON or OFF, and cyclePower reads getPower() and calls
 * setPower with the opposite state. updatePowerState starts or stops the owning device's polling.
 * On a change to ON it also queries player status and firmware, then hands the state to the
 * superclass.
 */
package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

public class PioneerPowerComponentImpl
    extends PowerComponentImpl {

  /**
   * Taken from the owning device in the constructor. When it is null, reinitialize() is skipped
   * and later sends fail inside the try blocks.
   */
  public PioneerBDP23FDCommand command = null;
  private PioneerDiscDevice module = null;

  public PioneerPowerComponentImpl(final IPowerComponent abstraction) {
    super(abstraction);
    module = (PioneerDiscDevice) abstraction;
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "PioneerPowerComponentImpl(" + abstraction + ") called");
      }
    }
    command = module.command;

    if (null == command) {
      return;
    }

    reinitialize();
  }

  public PioneerPowerComponentImpl(final IPowerComponent caller, final int componentId) {
    super(caller, componentId);
    module = (PioneerDiscDevice) caller;
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "PioneerPowerComponentImpl(" + caller + "," + componentId + ") called");
      }
    }
    command = module.command;

    if (null == command) {
      return;
    }
    reinitialize();
  }

  @Override
  public void cyclePower() {
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "cyclePower() called");
      }
    }

    try {
      // Any state other than OFF counts as on here, so cycling from it sends the OFF code.
      if (getPower().equals(PowerState.OFF)) {
        setPower(PowerState.ON);
      } else {
        setPower(PowerState.OFF);
      }
    } catch (Exception e) {
      if (null != module) {
        module.log(PioneerDiscDevice.ERROR, "Exception in cyclePower: " + e.toString());
      }
      if (null != module) {
        if (module.getDebugState() >= PioneerDiscDevice.DEBUG) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void setPower(PowerState ps) {
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "setPower(" + ps + ") called");
      }
    }

    if ((!ps.equals(PowerState.OFF))
        && (!ps.equals(PowerState.ON))) {
      if (null != module) {
        module.log(PioneerDiscDevice.ERROR, "setPower: Unexpected value [" + ps + "] in ps.");
      }
      return;
    }

    try {
      if (ps.equals(PowerState.ON)) {
        command.REMOTE_CTRL_BTN("A181AFBA");
      } else if (ps.equals(PowerState.OFF)) {
        command.REMOTE_CTRL_BTN("A181AFBB");
      }
    } catch (Exception e) {
      /* print error message with notification level 1 set */
      if (null != module) {
        module.log(PioneerDiscDevice.ERROR, "Exception in setPower: " + e.toString());
      }
      if (null != module) {
        if (module.getDebugState() >= PioneerDiscDevice.DEBUG) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void updatePowerState(PowerState ps) {
    if (ps.equals(PowerState.ON)) {
      if (!module.isPolling()) {
        module.startPolling();
      }
      // getPower() is read before super.updatePowerState(ps), so the queries run only when the
      // state held before this update was not ON. For example, OFF then ON triggers them, but ON
      // then ON does not.
      if (!getPower().equals(PowerState.ON)) {

        // This method has no try block, so a failing query skips the superclass call and the
        // exception reaches the caller.
        command.QRY_PLAYER_STATUS();
        command.QRY_FIRMWARE();
      }
    } else {
      if (module.isPolling()) {
        module.stopPolling();
      }
    }
    super.updatePowerState(ps);
  }

  @Override
  public void dispose() {
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "dispose() called");
      }
    }
  }
}
