/*
 * Turns menu navigation requests into device menu commands for the projector. Cursor moves become
 * SET_MENU_KEY calls with UP, DN, LEFT or RIGHT, and the menu and exit buttons open and close the
 * menu through SET_MENU. Enter and select send the SELECT key. Each call logs at INFO level first
 * and catches any exception, logging it and printing a stack trace only at DEBUG level, so callers
 * never see a failure.
 */
package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.Navigation;

public class EikiMenuComponentImpl
    extends MenuComponentImpl {

    /**
     * Command sender copied from the projector; when it is null the constructor skips
     * reinitialize.
     */
    public EikiLCWUL100ACommand command = null;
    private EikiVideoProjector module   = null;


    public EikiMenuComponentImpl(
        IMenuComponent    abstraction
    ) {
        super( abstraction );

        // The cast requires an EikiVideoProjector; any other type throws ClassCastException here.
        module = (EikiVideoProjector)abstraction;
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "EikiMenuComponentImpl(" + 
                abstraction + ") called" );
        }

        // Without a command object the menu cannot reach the device, so reinitialize is skipped.
        this.command = this.module.command;
        if ( this.command == null ) {
            return;
        }

        this.reinitialize();

    } // end EikiMenuComponentImpl()


    public EikiMenuComponentImpl(
        IMenuComponent    caller,
        int               ord
    ) {
        // Same setup as the single-argument constructor, with ord passed on to the base class.
        super( caller, ord );

        this.module = (EikiVideoProjector)caller;
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "EikiMenuComponentImpl(" + 
                caller + "," + ord + ") called" );
        }

        this.command = this.module.command;
        if ( this.command == null ) {
            return;
        }

        this.reinitialize();

    }


    /**
     * Navigation values other than the four directions send nothing; a null direction throws
     * inside the try and is only logged.
     */
    public void moveMenuCursor(
        Navigation    direction
    ) {

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "moveMenuCursor(" + 
                direction + ") called" );
        }

        try {
            if ( direction.equals( Navigation.UP ) ) {
                this.command.SET_MENU_KEY( "UP" );
            }
            else
            if ( direction.equals( Navigation.DOWN ) ) {
                // Down is sent as DN, not DOWN.
                this.command.SET_MENU_KEY( "DN" );
            }
            else
            if ( direction.equals( Navigation.LEFT ) ) {
                this.command.SET_MENU_KEY( "LEFT" );
            }
            else
            if ( direction.equals( Navigation.RIGHT ) ) {
                this.command.SET_MENU_KEY( "RIGHT" );
            }
        }
        catch ( Exception e ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR,
                    "Exception in moveMenuCursor: " + e.toString() );
            }
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
                e.printStackTrace();
            }
        } // end try/catch

    } // end moveMenuCursor()


    public void pressMenuButton(
        Button    button
    ) {

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "pressMenuButton(" + 
                button + ") called" );
        }

        // The checks are independent ifs, so each button is tested against all three; a button
        // that matches none sends nothing.
        try {
            if ( button.equals( ExtendedButton.MENU ) ) {
                this.command.SET_MENU( "ON" );
            }
            if ( button.equals( Button.EXIT ) ) {
                this.command.SET_MENU( "OFF" );
            }
            if ( button.equals( Button.ENTER ) ) {
                // ENTER sends the same key as selectMenuItem.
                this.command.SET_MENU_KEY( "SELECT" );
            }
        }
        catch ( Exception e ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR,
                    "Exception in pressMenuButton: " + e.toString() );
            }
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
                e.printStackTrace();
            }
        } // end try/catch

    } // end pressMenuButton()


    public void selectMenuItem() {

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "selectMenuItem() called" );
        }

        try {
            this.command.SET_MENU_KEY( "SELECT" );
        }
        catch ( Exception e ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR,
                    "Exception in selectMenuItem: " + e.toString() );
            }
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
                e.printStackTrace();
            }
        } // end try/catch

    } // end selectMenuItem()


    /**
     * Releases nothing; it only logs the call.
     */
    public void dispose() {

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "dispose() called" );
        }

    } // end dispose()

} // end class
