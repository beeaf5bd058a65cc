/*
 * Forwards menu cursor moves, item selection and button presses from the device SDK menu component
 * to the Command sender held by the SamsungTV module. Both constructors cast the abstraction to
 * SamsungTV, copy its command object and call reinitialize only when that object is present. Each
 * of the three actions logs its call when the module's debug level reaches info and sends a single
 * command. Any exception from a send is caught and logged instead of reaching the caller, and the
 * stack trace prints only at debug level.
 */
package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.impl.Samsung.MD55C.dr1_0_0.Command;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;

/**
 * Public class that is the instantiation of the Menu Component
 * 
 */
public class SamsungMenuComponentImpl extends MenuComponentImpl {
	
	/**
	 * The SamsungTV module behind this component; it supplies the debug level, the log sink and
	 * the command sender.
	 */
	private final SamsungTV module;
	/**
	 * Read once in the constructor; if the module had no command object at that point, this stays
	 * null for the component's lifetime.
	 */
	private final Command command;
 
	/**
	 * Constructor for the class
	 */
	public SamsungMenuComponentImpl(IMenuComponent abstraction) {
		super(abstraction);
		
		// The abstraction must be the SamsungTV module itself; any other object fails this cast
		// with a ClassCastException.
		module = (SamsungTV) (Object) abstraction;
		if ((module != null)
				&& (module.getDebugState() >= SamsungTV.LOG_INFO)) {
			module.log(SamsungTV.LOG_INFO,
					"SamsungMenuComponentImpl(" + abstraction + ") called");
		}
		
		command = module.command;
		// With no command sender, reinitialize is skipped and the constructor ends here.
		if(command == null)
			return;

		reinitialize();
	}
	
	/**
	 * Same setup as the single-argument constructor, with the index passed on to the base class.
	 */
	public SamsungMenuComponentImpl(IMenuComponent caller, int index) {
		super(caller, index);

		module = (SamsungTV) (Object) caller;
		if ((module != null)
				&& (module.getDebugState() >= SamsungTV.LOG_INFO)) {
			module.log(SamsungTV.LOG_INFO,
					"SamsungMenuComponentImpl(" + caller + "," + index + ") called");
		}
		
		command = module.command;
		if(command == null)
			return;

		reinitialize();
	}

    /*
     * (non-Javadoc)
     * @see com.evvato.duet.devicesdk.component.MenuComponentImpl#moveMenuCursor(com.evvato.duet.devicesdk.type.Navigation)
     */
	public void moveMenuCursor(Navigation direction)
    {
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "moveMenuCursor("+direction+") called");
        }
		try
			{
			// The command layer maps the Navigation value to a key; pressMenuButton calls the same
			// overloaded method with a Button.
			command.SET_MENU_KEY(direction);
			}
		catch(Exception e)
		{
			if(module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in moveMenuCursor: "+e.toString());
            }
            // Only the one-line message is logged below debug level; the full trace is added at
            // LOG_DEBUG and above.
            if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
            {
                e.printStackTrace();
            }
		}
    }

    /*
     * (non-Javadoc)
     * @see com.evvato.duet.devicesdk.component.MenuComponentImpl#selectMenuItem()
     */
	public void selectMenuItem()
    {
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "selectMenuItem() called");
        }
		try
			{
			// Selection needs no argument; the command layer sends one fixed select key.
			command.MENU_SELECT();
			}
		catch(Exception e)
		{
			if(module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in selectMenuItem: "+e.toString());
            }
            if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
            {
                e.printStackTrace();
            }
		}
    }

	/*
	 * (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.MenuComponentImpl#pressMenuButton(com.evvato.duet.devicesdk.type.Button)
	 */
    public void pressMenuButton(Button button)
    {
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "pressMenuButton("+button+") called");
        }
		try
			{
			command.SET_MENU_KEY(button);
			}
		catch(Exception e)
		{
			if(module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in pressMenuButton: "+e.toString());
            }
            if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
            {
                e.printStackTrace();
            }
		}
	}
	
    /*
     * (non-Javadoc)
     * @see com.evvato.duet.devicesdk.component.MenuComponentImpl#dispose()
     */
	public void dispose()
    {
        // Releases nothing; it only logs the call.
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "dispose() called");
        }
    }

}
