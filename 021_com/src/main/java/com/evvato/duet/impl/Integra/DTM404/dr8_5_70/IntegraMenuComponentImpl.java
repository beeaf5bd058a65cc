/*
 * Translates menu requests from the Duet menu interface into commands on the owning receiver
 * module's IntegraDTM404Command object. Each constructor casts the component passed to it to
 * IntegraReceiver and takes that module's shared command object. It calls reinitialize only when
 * that command is present. Cursor moves, Enter, Exit and Menu all go through command.OSD with a
 * fixed word, while Dimmer, Display and Sleep use their own command methods. Every public method
 * writes a trace line at debug level 3, logs bad input and caught exceptions at level 1, and
 * prints stack traces only from level 4.
 */
package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.Navigation;

/**
 * IntegraMenuComponentImpl
 * This is the Menu component implementation of this Duet source files. This Integra impl is used for all of
 * Menu functionality for this module. 
 *
 * NOTE: These methods are not synchronized.
 *
 */
public class IntegraMenuComponentImpl extends MenuComponentImpl {
    /**
     * Shared command object taken from the owning module. It stays null when the module had none
     * at construction, and every send below goes through it.
     */
    public IntegraDTM404Command command = null;
    /**
     * Owning module, used for debug-level checks and logging. It is the constructor argument cast
     * to IntegraReceiver.
     */
    private IntegraReceiver module = null;


    /**************************************************************************
     *
     *  IntegraMenuComponentImpl
     *      This constructor takes one parameter, calls the super class
     *      constructor with the same parameter list and reinitializes once
     *      the module command is available
     *
     *  @param  sIn                     The owning module
     *
     **************************************************************************/
    public IntegraMenuComponentImpl(IMenuComponent sIn) {
        super(sIn);
        // The argument must be an IntegraReceiver, because the cast fails for any other component
        // type.
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= 3) {
                module.log(3,
                            "IntegraMenuComponentImpl(" + sIn + ") called");
            }
        }

        // When the module has no command yet, the constructor returns before reinitialize, so the
        // component keeps a null command.
        command = module.command;
        if (null == command) {
            return;
        }
        reinitialize();

    }

    /**************************************************************************
     *
     *  IntegraMenuComponentImpl
     *      This constructor takes two parameters, calls the super class
     *      constructor with the same parameter list and reinitializes once
     *      the module command is available
     *
     *  @param  sIn                     The owning module
     *  @param  index               The module index
     *
     **************************************************************************/
    public IntegraMenuComponentImpl(IMenuComponent sIn, int index) {
        // The index goes only to the superclass constructor; this class keeps no copy of it.
        super(sIn, index);
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= 3) {
                module.log(3,
                            "IntegraMenuComponentImpl(" + sIn + "," + index + 
                            ") called");
            }
        }

        command = module.command;
        if (null == command) {
            return;
        }
        reinitialize();

    }

    /**************************************************************************
     *  moveMenuCursor
     *      sends the OSD cursor command for the given direction; unexpected
     *      values and exceptions are logged
     *
     *  @param  direction               direction of type Navigation
     * 
     ***************************************************************************/
    public void moveMenuCursor(Navigation direction) {
        if (null != module) {
            if (module.getDebugState() >= 3) {
                module.log(3,
                           "moveMenuCursor(" + direction + ") called");
            }

        }

        /**** Error check parameters ****/
        if (!direction.equals(Navigation.UP) &&
            !direction.equals(Navigation.DOWN) &&
            !direction.equals(Navigation.LEFT) &&
            !direction.equals(Navigation.RIGHT)) {
            // Only UP, DOWN, LEFT and RIGHT get past the check above. Anything else returns
            // without sending, and is logged at level 1 when a module is present. The direction is
            // used outside the try, so it must not be null.
            if (null == module) {
                return;
            }
            module.log(1,
                       "moveMenuCursor: Unexpected value [" + direction + 
                       "] in direction.");
            return;
        }

        /**** Function ****/
        try {
            // Exactly one branch runs after the check above; for example, Navigation.LEFT sends
            // OSD("LEFT").
            if (direction.equals(Navigation.UP)) {
                command.OSD("UP");
            } else if (direction.equals(Navigation.DOWN)) {
                command.OSD("DOWN");
            } else if (direction.equals(Navigation.LEFT)) {
                command.OSD("LEFT");
            } else if (direction.equals(Navigation.RIGHT)) {
                command.OSD("RIGHT");
            }
        } catch (Exception e) {
            // A failed send is logged and swallowed, so callers never see the exception.
            if (null != module) {
                module.log(1,
                           "Exception in moveMenuCursor: " + e.toString());
                if (module.getDebugState() >= 4) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**************************************************************************
     *  pressMenuButton
     *      sends the command for the given menu button; unexpected values
     *      and exceptions are logged
     *
     *  @param  button                  button of type Button
     * 
     ***************************************************************************/
    public void pressMenuButton(Button button) {
        if (null != module) {
            if (module.getDebugState() >= 3) {
                module.log(3,
                           "pressMenuButton(" + button + ") called");
            }

        }

        /**** Error check parameters ****/
        if (!button.equals(Button.ENTER) &&
                   !button.equals(Button.EXIT) && 
            !button.equals(ExtendedButton.MENU) && 
            !button.equals(ExtendedButton.DIMMER) &&
            !button.equals(ExtendedButton.DISPLAY) &&
            !button.equals(ExtendedButton.SLEEP)) {
            // Six buttons are accepted: ENTER and EXIT from Button, and MENU, DIMMER, DISPLAY and
            // SLEEP from ExtendedButton. Others return after a level-1 log, and a null button is
            // used before the try, so it must not be null.
            if (null == module) {
                return;
            }
            module.log(1,
                       "pressMenuButton: Unexpected value [" + button + 
                       "] in button.");
            return;
        }

        /**** Function ****/
        try {
            // ENTER, EXIT and MENU become OSD words; for example, Button.EXIT sends OSD("EXIT").
            // DIMMER, DISPLAY and SLEEP call dedicated command methods that take no argument.
            if (button.equals(Button.ENTER)) {
                command.OSD("ENTER");
            } else if (button.equals(Button.EXIT)) {
                command.OSD("EXIT");
            } else if (button.equals(ExtendedButton.MENU)) {
                command.OSD("MENU");
            } else if (button.equals(ExtendedButton.DIMMER)) {
                command.DIMMER();
            } else if (button.equals(ExtendedButton.DISPLAY)) {
            	command.DISPLAY();
            } else if (button.equals(ExtendedButton.SLEEP)) {
                command.SLEEP();
            }
        } catch (Exception e) {
            if (null != module) {
                module.log(1,
                           "Exception in pressMenuButton: " + e.toString());
                if (module.getDebugState() >= 4) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**************************************************************************
     *  selectMenuItem
     *      sends the OSD enter command; exceptions are logged
     *
     ***************************************************************************/
    public void selectMenuItem() {
        if (null != module) {
            if (module.getDebugState() >= 3) {
                module.log(3, "selectMenuItem() called");
            }

        }

        /**** Function ****/
        try {
            // Sends the same OSD word as pressing Button.ENTER, so selecting an item and pressing
            // Enter reach the device as the same command.
            command.OSD("ENTER");
        } catch (Exception e) {
            if (null != module) {
                module.log(1,
                           "Exception in selectMenuItem: " + e.toString());
                if (module.getDebugState() >= 4) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Only writes a trace line at level 3; nothing is released here.
     */
    public void dispose() {
        if (null != module ) {
           if (module.getDebugState() >= 3) {
              module.log(3,
                         "dispose() called");
           }

        }
    }

}
