/*
 * Forwards menu navigation, item selection and button presses from the SDK menu component to the
 * display, through the Command object owned by the shared SamsungMonitor module. Each action is a
 * single command call whose failure is logged rather than thrown. The constructors skip
 * reinitialize when the module has no command sender.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;

public class SamsungMenuComponentImpl extends MenuComponentImpl
{
    /**
     * The abstraction itself, cast to SamsungMonitor; used for logging and to reach the command
     * sender.
     */
    private final SamsungMonitor module;
    private final Command command;

    /**
     * The abstraction must be a SamsungMonitor instance, or the cast throws ClassCastException.
     */
    public SamsungMenuComponentImpl(IMenuComponent abstraction)
    {
        super(abstraction);
        module = (SamsungMonitor)abstraction;

        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "SamsungMenuComponentImpl(" + abstraction + ") called");

        this.command = module.command;
        if (command == null)
            return;

        reinitialize();
    }

    /**
     * Indexed variant with the same cast, null-command check and reinitialize call.
     */
    public SamsungMenuComponentImpl(IMenuComponent caller, int idx)
    {
        super(caller, idx);
        module = (SamsungMonitor)caller;

        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "SamsungMenuComponentImpl(" + caller + "," + idx + ") called");

        this.command = module.command;
        if (command == null)
            return;

        reinitialize();
    }

    @Override
    public void moveMenuCursor(Navigation direction)
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "moveMenuCursor(" + direction + ") called");
        try
        {   // Send the navigation key
            // Direction keys and buttons both go through SET_MENU_KEY; the argument type,
            // Navigation here and Button in pressMenuButton, picks the overload.
            command.SET_MENU_KEY(direction);
        }
        catch(Exception e)
        {
            // Errors are logged and swallowed, so the caller cannot tell that the key was not
            // sent; stack traces appear only at DEBUG level.
            if (module != null)
                module.log(SamsungMonitor.ERROR, "Exception in moveMenuCursor: " + e.toString());
            if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
                e.printStackTrace();
        }
    }

    @Override
    public void selectMenuItem()
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "selectMenuItem() called");
        try
        {   // Select the current menu item
            command.MENU_SELECT();
        }
        catch(Exception e)
        {
            if (module != null)
                module.log(SamsungMonitor.ERROR, "Exception in selectMenuItem: " + e.toString());
            if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
                e.printStackTrace();
        }
    }

    @Override
    public void pressMenuButton(Button button)
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "pressMenuButton(" + button + ") called");
        try
        {
            command.SET_MENU_KEY(button);
        }
        catch(Exception e)
        {
            if (module != null)
                module.log(SamsungMonitor.ERROR, "Exception in pressMenuButton: " + e.toString());
            if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
                e.printStackTrace();
        }
    }

    /**
     * Only logs; nothing is released.
     */
    public void dispose()
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "dispose() called");
    }
}
