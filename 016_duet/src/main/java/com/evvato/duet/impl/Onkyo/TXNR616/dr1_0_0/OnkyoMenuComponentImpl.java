package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.Navigation;

/**
 * This class controls the inteface to the receiver's menu and functionality.
 * <p>
 * Command and Control of a menu requires some way of navigating through it and
 * to some level or provide selection functionality that chooses something on
 * screen. In general menus are accessed via an <i>on-screen-display</i> or OSD.
 * </p>
 * 
 * 
 */
public class OnkyoMenuComponentImpl extends MenuComponentImpl
{
    /**
     * Shared with the module and copied from it at construction; a null value here leaves the
     * component built without reinitialize having run.
     */
    public OnkyoTXNR616Command command = null;
    private OnkyoReceiver module = null;

    /**
     * The Constructor.
     * <p>
     * This class connects to the base class using the variables found in the
     * <i>IMenuComponent</i> device interface.
     * </p>
     * 
     * @param abstraction
     */
    public OnkyoMenuComponentImpl(IMenuComponent abstraction)
    {
        super(abstraction);

        // The abstraction passed in must be the OnkyoReceiver module, otherwise this cast throws
        // ClassCastException before any logging happens.
        module = (OnkyoReceiver) abstraction;

        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "OnkyoMenuComponentImpl(" + abstraction + ") called");
            }
        }

        // The null check above only guards logging; a null abstraction still fails here with
        // NullPointerException.
        command = module.command;

        if (command == null)
        {
            // Without a command object the component stays uninitialized, and every later menu
            // call throws NullPointerException inside its try block, which is only logged.
            return;
        }

        // Runs only once a command object exists, so any reinitialize override may rely on command
        // being set.
        reinitialize();

    }

    public OnkyoMenuComponentImpl(IMenuComponent abstraction, int index)
    {
        super(abstraction, index);

        module = (OnkyoReceiver) abstraction;

        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "OnkyoMenuComponentImpl(" + abstraction + "," + index + ") called");
            }
        }

        // Same rule as the single argument constructor: module must be non-null here or this line
        // throws.
        command = module.command;

        if (command == null)
        {
            return;
        }

        reinitialize();

    }

    /**
     * Tells this <code>MenuComponent</code> to move the menu cursor.
     * 
     * @param direction
     *            The requested direction that the cursor should move.
     * 
     */
    public void moveMenuCursor(Navigation direction)

    {
        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "moveMenuCursor(" + direction + ") called");
            }
        }

        // Any direction other than the four arrows is logged at level 1 and dropped without
        // sending anything; a null direction throws here, outside the try block.
        if ((!direction.equals(Navigation.UP)) && (!direction.equals(Navigation.DOWN)) && (!direction.equals(Navigation.LEFT)) && (!direction.equals(Navigation.RIGHT)))
        {
            if (module != null)
            {
                module.log(OnkyoReceiver.ERROR, "moveMenuCursor: Unexpected value [" + direction + "] in direction.");
            }
            return;
        }

        // Each arrow maps to the OSD command word of the same name, so the receiver only ever sees
        // UP, DOWN, LEFT or RIGHT.
        try
        {
            if (direction.equals(Navigation.UP))
            {
                command.OSD("UP");
            } else if (direction.equals(Navigation.DOWN))
            {
                command.OSD("DOWN");
            } else if (direction.equals(Navigation.LEFT))
            {
                command.OSD("LEFT");
            } else if (direction.equals(Navigation.RIGHT))
            {
                command.OSD("RIGHT");
            }

        } catch (Exception e)
        {
            if (module != null)
            {
                module.log(OnkyoReceiver.ERROR, "Exception in moveMenuCursor: " + e.toString());
            }

            if (module != null)
            {
                if (module.getDebugState() >= OnkyoReceiver.DEBUG)
                {
                    // Stack traces are printed only at debug level 4 or above; level 1 logging
                    // always records the message.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a command to the receiver to activate one of the on screen display
     * buttons.
     * <p>
     * The available buttons are:
     * </p>
     * <ul>
     * <li>ENTER</li>
     * <li>EXIT</li>
     * <li>MENU</li>
     * <li>DISPLAY</li>
     * <li>DIMMER</li>
     * <li>SLEEP</li>
     * </ul>
     * 
     * @param button
     *            The requested button to be activated
     * 
     */
    public void pressMenuButton(Button button)

    {

        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "pressMenuButton(" + button + ") called");
            }
        }

        try
        {

            // ENTER and EXIT are core Button values while the rest are ExtendedButton values; only
            // the first three go through OSD, the others have their own commands.
            if (button.equals(Button.ENTER))
            {
                command.OSD("ENTER");
            } else if (button.equals(Button.EXIT))
            {
                command.OSD("EXIT");
            } else if (button.equals(ExtendedButton.MENU))
            {
                command.OSD("MENU");
            } else if (button.equals(ExtendedButton.DIMMER))
            {
                command.DIMMER();
            } else if (button.equals(ExtendedButton.DISPLAY))
            {
                command.DISPLAY();
            } else if (button.equals(ExtendedButton.SLEEP))
            {
                command.SLEEP();
            } else
            {
                // Unknown buttons are logged and ignored, so adding a button means adding a branch
                // here.
                if (module != null)
                {
                    module.log(OnkyoReceiver.ERROR, "pressMenuButton: Unexpected value [" + button + "] in button.");
                }
                return;
            }

        } catch (Exception e)
        {
            if (module != null)
            {
                module.log(OnkyoReceiver.ERROR, "Exception in pressMenuButton: " + e.toString());
            }

            if (module != null)
            {
                if (module.getDebugState() >= OnkyoReceiver.DEBUG)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Sends a command to the receiver to activate the currently selected menu
     * item.
     * 
     */
    public void selectMenuItem()

    {
        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "selectMenuItem() called");
            }
        }

        try
        {
            // Selecting an item sends the same OSD ENTER as pressMenuButton(ENTER).
            command.OSD("ENTER");
        } catch (Exception e)
        {
            if (module != null)
            {
                module.log(OnkyoReceiver.ERROR, "Exception in selectMenuItem: " + e.toString());
            }

            if (module != null)
            {
                if (module.getDebugState() >= OnkyoReceiver.DEBUG)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only logs; the command object belongs to the module and is not released here.
     */
    public void dispose()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "dispose() called");
            }
        }

    }

}
