package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;

/**
 * Manages how a Menu behaves
 **/
public class SamsungMenuComponentImpl extends MenuComponentImpl
{
	//private reference to device
	private final SamsungTV module;
	
	private final Command command;
	
	/**
	 * Constructor: creates a new MenuComponentImpl given an IMenuComponent
	 *
	 * @param component
	 *			the IMenuComponent
	 */
	public SamsungMenuComponentImpl (IMenuComponent component)
	{
		super(component);
		// The component is cast to SamsungTV, so a component of any other type throws
		// ClassCastException here.
		module = (SamsungTV)component;
		
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "SamsungMenuComponentImpl("+component+") called" );
		
		// The component passed in is the module itself, so its command object is read here; until
		// the module has set it up the constructor stops early and reinitialize runs later.
		command = module.command;
		if (command == null)
			return;	// we have not been initialized yet!
			
		reinitialize();
	}
	
	/**
	 * Constructor: creates a new MenuComponentImpl given an IMenuComponent, and
	 * the index of that IMenuComponent
	 * 
	 * @param component 
	 *			the IMenuComponent
	 * @param componentIndex
	 *			the index of that IMenuComponent
	 **/
	public SamsungMenuComponentImpl (IMenuComponent component, int componentIndex)
	{
		super(component, componentIndex);
		module = (SamsungTV)component;
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "SamsungMenuComponentImpl("+component+","+componentIndex+") called" );
			
		command = module.command;
		if (command == null)
			return;	// we have not been initialized yet!
			
		reinitialize();		
	}

	/**
	 *	Moves the menu cursor
	 *
	 * @param direction
	 * 			the direction you would like to move the cursor
	 **/
    public void moveMenuCursor(Navigation   direction)
	{
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "moveMenuCursor("+direction+") called" );
			
		// Failures are logged at level 1 and swallowed so a bad key never propagates to the
		// caller; stack traces print only at debug level 4 or higher.
		try
		{
			// The same key command is sent for navigation directions and for menu buttons; the
			// Command overload chosen depends on the argument type.
			command.SET_MENU_KEY(direction);
		}
		catch (Exception e)
		{
			if (module != null)
				module.log (1, "Exception in moveMenuCursor: "+e.toString());
			if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
				e.printStackTrace();
		}	
	}	
    
    /**
     * Press 'Menu Select' on the device
     */
    public void selectMenuItem(  )
	{
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "selectMenuItem() called" );
		
		try
		{
			// Calls command without a null check, so this method assumes construction found a
			// command object.
			command.MENU_SELECT();
		}
		catch (Exception e)
		{
			if (module != null)
				module.log (1, "Exception in selectMenuItem: "+e.toString());
			if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
				e.printStackTrace();
		}			
	}
	
	/**
     * Presses the menu buttons
     *
     * @param button
     *            the menu button
     */
    public void pressMenuButton(Button button)
	{
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "pressMenuButton("+button+") called" );
		
        try
		{
			command.SET_MENU_KEY(button);
		}
		catch (Exception e)
		{
			if (module != null)
				module.log (1, "Exception in pressMenuButton: "+e.toString());
			if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
				e.printStackTrace();
		}		
	}

	/**
	 * Disposes of this implementation object; only logs the call.
	 */
	public void dispose()
	{
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "dispose() called" );
	}
}
