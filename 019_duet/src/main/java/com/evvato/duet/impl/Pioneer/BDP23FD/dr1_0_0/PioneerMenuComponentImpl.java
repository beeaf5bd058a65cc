/*
 * Turns menu requests from the device SDK into remote-control button codes. Cursor moves, named
 * buttons and item selection each pick a fixed code string and pass it to REMOTE_CTRL_BTN on the
 * command object shared with the owning PioneerDiscDevice. Both constructors take that command
 * object from the device and call reinitialize() only when one exists. Each action method logs its
 * call when the device's debug level reaches INFO, sends at most one code, and wraps the send in a
 * try block. A send failure is therefore logged at ERROR rather than passed to the caller, and a
 * stack trace is added at DEBUG level.
 */
package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscButton;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.SettopBoxButton;

public class PioneerMenuComponentImpl
    extends MenuComponentImpl {

  /**
   * Taken from module.command in the constructor. It stays null when the device had none, and a
   * send then throws a NullPointerException inside the try blocks, which is caught and logged.
   */
  public PioneerBDP23FDCommand command = null;
  /**
   * The constructor argument cast to PioneerDiscDevice, used for logging, debug-level checks and
   * reaching its command object. An argument of another type makes the cast throw
   * ClassCastException.
   */
  private PioneerDiscDevice module = null;

  /**
   * Registers with the superclass first, then adopts the device's command object. reinitialize()
   * runs only once command is set, and is skipped entirely when the device has no command yet.
   */
  public PioneerMenuComponentImpl(final IMenuComponent abstraction) {
    super(abstraction);
    module = (PioneerDiscDevice) abstraction;
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "PioneerMenuComponentImpl(" + abstraction + ") called");
      }
    }

    command = module.command;

    if (null == command) {
      return;
    }

    reinitialize();
  }

  public PioneerMenuComponentImpl(final IMenuComponent caller, final int componentId) {
    super(caller, componentId);
    module = (PioneerDiscDevice) caller;
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "PioneerMenuComponentImpl(" + caller + "," + componentId + ") called");
      }
    }

    command = module.command;

    if (null == command) {
      return;
    }

    reinitialize();
  }

  @Override
  public void moveMenuCursor(Navigation direction) {
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "moveMenuCursor(" + direction + ") called");
      }
    }
    // Rejects anything but the four arrows before any code is sent, reporting it at ERROR level.
    if ((!direction.equals(Navigation.UP))
        && (!direction.equals(Navigation.DOWN))
        && (!direction.equals(Navigation.LEFT))
        && (!direction.equals(Navigation.RIGHT))) {
      if (null != module) {
        module.log(PioneerDiscDevice.ERROR, "moveMenuCursor: Unexpected value [" + direction + "] in direction.");
      }
      return;
    }

    try {
      // Each arrow has its own code, and the check above ensures exactly one of these branches
      // matches.
      if (direction.equals(Navigation.UP)) {
        command.REMOTE_CTRL_BTN("A184FFFF");
      } else if (direction.equals(Navigation.DOWN)) {
        command.REMOTE_CTRL_BTN("A185FFFF");
      } else if (direction.equals(Navigation.LEFT)) {
        command.REMOTE_CTRL_BTN("A187FFFF");
      } else if (direction.equals(Navigation.RIGHT)) {
        command.REMOTE_CTRL_BTN("A186FFFF");
      }
    } catch (Exception e) {
      /* print error message with notification level 1 set */
      if (null != module) {
        module.log(PioneerDiscDevice.ERROR, "Exception in moveMenuCursor: " + e.toString());
      }
      // The message above is always logged, but the full stack trace is printed only when the
      // device's debug level is at least DEBUG.
      if (null != module) {
        if (module.getDebugState() >= PioneerDiscDevice.DEBUG) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void pressMenuButton(Button button) {
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "pressMenuButton(" + button + ") called");
      }
    }
    try {
      // Constants from ExtendedButton, DiscButton, SettopBoxButton and Button are compared in
      // order, and the first equal one decides the code. The codes for DIGIT_0 to DIGIT_9 differ
      // only in their last character.
      if (button.equals(ExtendedButton.AUDIO)) {
        command.REMOTE_CTRL_BTN("A181AFBE");
      } else if (button.equals(ExtendedButton.SUBTITLE)) {
        command.REMOTE_CTRL_BTN("A181AF36");
      } else if (button.equals(DiscButton.ANGLE)) {
        command.REMOTE_CTRL_BTN("A181AFB5");
      } else if (button.equals(DiscButton.TOP_MENU)) {
        command.REMOTE_CTRL_BTN("A181AFB4");
      } else if (button.equals(SettopBoxButton.LIST)) {
        command.REMOTE_CTRL_BTN("A181AFB0");
      } else if (button.equals(ExtendedButton.MENU)) {
        command.REMOTE_CTRL_BTN("A181AFB9");
      } else if (button.equals(Button.ENTER)) {
        command.REMOTE_CTRL_BTN("A181AFEF");
      } else if (button.equals(Button.RETURN)) {
        command.REMOTE_CTRL_BTN("A181AFF4");
      } else if (button.equals(Button.DIGIT_0)) {
        command.REMOTE_CTRL_BTN("A181AFA0");
      } else if (button.equals(Button.DIGIT_1)) {
        command.REMOTE_CTRL_BTN("A181AFA1");
      } else if (button.equals(Button.DIGIT_2)) {
        command.REMOTE_CTRL_BTN("A181AFA2");
      } else if (button.equals(Button.DIGIT_3)) {
        command.REMOTE_CTRL_BTN("A181AFA3");
      } else if (button.equals(Button.DIGIT_4)) {
        command.REMOTE_CTRL_BTN("A181AFA4");
      } else if (button.equals(Button.DIGIT_5)) {
        command.REMOTE_CTRL_BTN("A181AFA5");
      } else if (button.equals(Button.DIGIT_6)) {
        command.REMOTE_CTRL_BTN("A181AFA6");
      } else if (button.equals(Button.DIGIT_7)) {
        command.REMOTE_CTRL_BTN("A181AFA7");
      } else if (button.equals(Button.DIGIT_8)) {
        command.REMOTE_CTRL_BTN("A181AFA8");
      } else if (button.equals(Button.DIGIT_9)) {
        command.REMOTE_CTRL_BTN("A181AFA9");
      } else if (button.equals(Button.CLEAR)) {
        command.REMOTE_CTRL_BTN("A181AFE5");
      } else if (button.equals(ExtendedButton.DISPLAY)) {
        command.REMOTE_CTRL_BTN("A181AFE3");
      } else if (button.equals(ExtendedButton.DIMMER)) {
        command.REMOTE_CTRL_BTN("A181AFF9");
      } else if (button.equals(ExtendedButton.FUNCTION)) {
        command.REMOTE_CTRL_BTN("A181AF7F");
      } else if (button.equals(ExtendedButton.SETUP)) {
        command.REMOTE_CTRL_BTN("A181AFB3");
      } else {
        // Buttons not listed above send nothing and are reported at ERROR level.
        if (null != module) {
          module.log(PioneerDiscDevice.ERROR, "pressMenuButton: Unexpected value [" + button + "] in button.");
        }
        return;
      }
    } catch (Exception e) {
      /* print error message with notification level 1 set */
      if (null != module) {
        module.log(PioneerDiscDevice.ERROR, "Exception in pressMenuButton: " + e.toString());
      }
      if (null != module) {
        if (module.getDebugState() >= PioneerDiscDevice.DEBUG) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void selectMenuItem() {
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "selectMenuItem() called");
      }
    }

    try {
      // Sends the same code string as Button.ENTER in pressMenuButton, so selecting an item and
      // pressing ENTER act alike.
      command.REMOTE_CTRL_BTN("A181AFEF");
    } catch (Exception e) {
      /* print error message with notification level 1 set */
      if (null != module) {
        module.log(PioneerDiscDevice.ERROR, "Exception in selectMenuItem: " + e.toString());
      }
      if (null != module) {
        if (module.getDebugState() >= PioneerDiscDevice.DEBUG) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void dispose() {
    // Only logs the call. Nothing is released, and command and module keep their references.
    if (null != module) {
      if (module.getDebugState() >= PioneerDiscDevice.INFO) {
        module.log(PioneerDiscDevice.INFO, "dispose() called");
      }
    }
  }
}
