/*
 * Maps generic menu requests onto projector menu commands. Cursor moves become SET_MENU_KEY
 * strings, and button presses open the menu, select an item or close the menu. The command sender
 * comes from the owning module when the component is built. Each request is logged, and any
 * exception is logged rather than rethrown.
 */
package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.Navigation;

public class EikiMenuComponentImpl extends MenuComponentImpl
{
	public EikiLCXB100Command command = null;
	// Reference to the EikiVideoProjector interface class.
	private EikiVideoProjector module = null;

	public EikiMenuComponentImpl( IMenuComponent abstraction)
	{
		super(abstraction);
		// The abstraction must be the projector module itself; any other object makes this cast
		// throw.
		module = (EikiVideoProjector)abstraction;

		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "EikiMenuComponentImpl(" + abstraction + ") called" );

		command = module.command;

		// With no command sender, reinitialize() is skipped and the component stays as the
		// superclass left it.
		if (command == null)
			return;

		reinitialize();
	}
	
	/**
	 * Indexed variant of the constructor, with the same setup and the same early return when no
	 * command sender exists.
	 */
	public EikiMenuComponentImpl( IMenuComponent caller, int index)
	{
		super(caller, index);
		module = (EikiVideoProjector)caller;

		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "EikiMenuComponentImpl(" + caller + "," + index + ") called" );

		command = module.command;

		if (command == null)
			return;

		reinitialize();
	}

	/**
	 * Move the menu cursor in the specified direction.
	 * @param direction Cursor direction (up, down, left, right)
	 */
	public void moveMenuCursor(Navigation direction)
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "moveMenuCursor(" + direction + ") called" );

		try
		{
			// Only these four directions send anything; any other Navigation value sends no
			// command and logs nothing.
			if (direction.equals(Navigation.UP))
			{
                command.SET_MENU_KEY("UP");
			}
			else if (direction.equals(Navigation.DOWN))
			{
                // Down uses the abbreviated key string "DN", unlike the other three directions.
                command.SET_MENU_KEY("DN");
			}
			else if (direction.equals(Navigation.LEFT))
			{
                command.SET_MENU_KEY("LEFT");
			}
			else if (direction.equals(Navigation.RIGHT))
			{
                command.SET_MENU_KEY("RIGHT");
			}
		}
		catch (Exception e)
		{
			if( module != null )
				module.log( EikiVideoProjector.ERROR, "Exception in moveMenuCursor: " + e.toString() );

			if( module != null )
				if( module.getDebugState() >= EikiVideoProjector.DEBUG )
					e.printStackTrace();
		}
	}
	
	/**
	 * Generic menu navigation through button presses.
	 * @param button Button sent from menu device.
	 */
	public void pressMenuButton(Button button)
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "pressMenuButton(" + button + ") called" );

		try
		{
			// Separate ifs rather than else-if. A button that matches none of MENU, ENTER or EXIT
			// sends nothing.
			if (button.equals(ExtendedButton.MENU))
			{
				command.SET_MENU("ON");
			}

			if (button.equals(Button.ENTER))
			{
				// ENTER sends the same key as selectMenuItem(), so both paths select the
				// highlighted item.
				command.SET_MENU_KEY("SELECT");
			}

			if (button.equals(Button.EXIT))
			{
				command.SET_MENU("OFF");
			}
		}
		catch (Exception e)
		{
			if( module != null )
				module.log( EikiVideoProjector.ERROR, "Exception in pressMenuButton: " + e.toString() );

			if( module != null )
				if( module.getDebugState() >= EikiVideoProjector.DEBUG )
					e.printStackTrace();
		}
	}

	public void selectMenuItem()
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "selectMenuItem() called" );

		try
		{
			command.SET_MENU_KEY("SELECT");
		}
		catch (Exception e)
		{
			if( module != null )
				module.log( EikiVideoProjector.ERROR, "Exception in selectMenuItem: " + e.toString() );

			if( module != null )
				if( module.getDebugState() >= EikiVideoProjector.DEBUG )
					e.printStackTrace();
		}
	}

	/**
	 * Only logs; no menu state or command resources are released here.
	 */
	public void dispose()
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "dispose() called" );
	}
}
