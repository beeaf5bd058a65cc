/*
 * Forwards menu navigation, selection and button presses to the Denon player through the owning
 * DenonDiscDevice's Command object. Construction casts the abstraction to that device, takes its
 * command object and calls reinitialize only if that object exists. Each operation makes one
 * command call, and any exception it throws is logged as an error, with a stack trace only at
 * DEBUG level.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.Navigation;

/*
 ****	Denon DBP2012 Device Implementation
 */

public class DenonMenuComponentImpl 
			extends MenuComponentImpl
{
	private final DenonDiscDevice module;
	private int		fCount = 0;
	
	private final Command command;
	
/*
 *****			Constructors
 */
	public DenonMenuComponentImpl ( 
					IMenuComponent abstraction )
	{
		super ( abstraction );
		module = ( DenonDiscDevice ) abstraction;
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "MakeMenuComponentImpl(" + abstraction + ") called" );
		
		command = module.command;
		if ( command == null )
			return;		

		reinitialize();
	}

	public DenonMenuComponentImpl ( 
					IMenuComponent caller, int index )
	{
		super ( caller, index );
		module = ( DenonDiscDevice ) caller;
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "MakeMenuComponentImpl(" + caller + "," + index + ") called" );

		command = module.command;
		if ( command == null )
			return;		

		reinitialize();
	}

/*
 ****		Overridden Methods
 */

	public void moveMenuCursor ( Navigation direction )
	{
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "moveMenuCursor(" + direction + ") called" );
		try
		{
			// The navigation direction is passed unchanged as the menu key.
			command.SET_MENU_KEY( direction );	
		}
		catch ( Exception ex )
		{ 
			if ( module != null )
				module.log( DenonDiscDevice.ERROR, "Exception in moveMenuCursor: " + ex.toString() );
			if ( (module != null) && (module.getDebugState() >= DenonDiscDevice.DEBUG) )
				ex.printStackTrace();			
		}		
	}
		
	public void selectMenuItem()
	{
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "selectMenuItem() called" );
		try
		{	
			// Selection has its own command and takes no key argument.
			command.MENU_SELECT();
		}
		catch ( Exception ex )
		{ 
			if ( module != null )
				module.log( DenonDiscDevice.ERROR, "Exception in selectMenuItem: " + ex.toString() );
			if ( (module != null) && (module.getDebugState() >= DenonDiscDevice.DEBUG) )
				ex.printStackTrace();			
		}		
	}

	
	public void pressMenuButton( Button button )
	{
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "pressMenuButton(" + button + ") called" );
		try
		{	
			// Two buttons are remapped: FUNCTION is sent as the HOME menu key, and SUBTITLE goes
			// through the separate subtitle command. Every other button is sent unchanged as a
			// menu key.
			if ( button.equals( ExtendedButton.FUNCTION ) )
				command.SET_MENU_KEY( ButtonTSE.HOME );
			else
			if ( button.equals( ExtendedButton.SUBTITLE ) )
				command.SET_SUBTITLE_KEY( ExtendedButton.SUBTITLE );
			else
				command.SET_MENU_KEY( button );	
				
		}
		catch ( Exception ex )
		{ 
			if ( module != null )
				module.log( DenonDiscDevice.ERROR, "Exception in pressMenuButton: " + ex.toString() );
			if ( (module != null) && (module.getDebugState() >= DenonDiscDevice.DEBUG) )
				ex.printStackTrace();			
		}				
	}

	
	public void dispose ()
	{
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "dispose() called" );
	}

}
