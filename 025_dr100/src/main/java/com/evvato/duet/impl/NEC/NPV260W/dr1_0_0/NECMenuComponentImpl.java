/*
 * Turns menu navigation and button requests into remote-key codes, sent through the Command object
 * held by the owning module. Both constructors cast the abstraction to the module type and copy
 * its command reference. They call reinitialize only when that command exists, so the module must
 * create its command before this component is built. Each request method logs at INFO, matches its
 * argument against fixed values and sends one code; an argument with no match sends nothing.
 * Exceptions are caught and logged at ERROR, and their stack traces are printed only at DEBUG
 * level.
 */
package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.Navigation;

public class NECMenuComponentImpl extends MenuComponentImpl
{
	/**
	 * Shared sender copied from the module at construction; when the module has none it stays
	 * null, and each request then fails inside its try block and is only logged.
	 */
	public Command command = null;
	
	private NECVideoProjector module = null;
	
	/**
	 * Create Implementation with an abstract base class
	 * @param abstraction Owning abstraction layer
	 */
    public NECMenuComponentImpl(IMenuComponent abstraction) {
		
		super(abstraction);
		
		// A null abstraction passes this cast, but an object of another type throws
		// ClassCastException here.
		module = (NECVideoProjector)abstraction;
		
        if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "NECMenuComponentImpl(" + abstraction + ") called");
		}
		
		// Read after super() returns, so the base constructor runs without a command.
		command = module.command;
		
		if(command == null)
		{
			// no command available: skip initialization
		}
		else
		{
			reinitialize();
		}
	}

	/**
	 * Create Implementation with an abstract base class
	 * @param abstraction Owning abstraction layer
	 */
    public NECMenuComponentImpl(IMenuComponent abstraction, int index) {
		
		// Same flow as the one-argument constructor, with the index passed to the base class.
		super(abstraction, index);
					
		module = (NECVideoProjector)abstraction;
		
        if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "NECMenuComponentImpl(" + abstraction + ","+index+") called");
		}
		
		command = module.command;
		
		if(command == null)
		{
			// no command available: skip initialization
		}
		else
		{
			reinitialize();
		}
	}
	
	public void moveMenuCursor(Navigation direction)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "moveMenuCursor(" + direction + ") called");
		}
				
		try
		{
			// A null direction throws inside the try block and is logged; LEFT sends 10 and RIGHT
			// sends 9, and any other Navigation value sends nothing.
			if(direction.equals(Navigation.UP))
			{
				command.SET_REMOTE_CODE(7);
			}
			
			else if(direction.equals(Navigation.DOWN))					
			{
				command.SET_REMOTE_CODE(8);
			}
					
			else if(direction.equals(Navigation.LEFT))
			{
				command.SET_REMOTE_CODE(10);
			}
				
			else if(direction.equals(Navigation.RIGHT))
			{
				command.SET_REMOTE_CODE(9);
			}
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "Exception in moveMenuCursor: " + e.toString());
			}
			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}
						
	public void pressMenuButton(Button button)
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "pressMenuButton(" + button + ") called");
		}
				
		try
		{
			// EXIT, CANCEL and RETURN below all collapse onto code 12, and any unmatched button
			// sends nothing.
			if(button.equals(ExtendedButton.MENU))
			{
                            command.SET_REMOTE_CODE(6);
			}
							
			else if(button.equals(Button.EXIT) || button.equals(Button.CANCEL) || button.equals(Button.RETURN))
			{
                            command.SET_REMOTE_CODE(12);
			}
							
			else if(button.equals(Button.ENTER))
			{
				// ENTER sends code 11, the same code that selectMenuItem sends.
				command.SET_REMOTE_CODE(11);
			}
				
			else if(button.equals(ExtendedButton.HELP))
			{	
                            command.SET_REMOTE_CODE(13);
			}

		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "Exception in pressMenuButton: " + e.toString());
			}
			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void selectMenuItem() 
	{
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "selectMenuItem() called");
		}
		try
		{
                    command.SET_REMOTE_CODE(11);		
		}
		catch (Exception e)
		{
			if (module != null)
			{
				module.log(NECVideoProjector.ERROR, "Exception in selectMenuItem: " + e.toString());
			}
			if (module != null && module.getDebugState() >= NECVideoProjector.DEBUG)
			{
				e.printStackTrace();
			}
		}	
	}
	
    /**
     * Only logs; the command and module references are kept.
     */
    public void dispose() {
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "dispose() called");
		}
		
}	

}
