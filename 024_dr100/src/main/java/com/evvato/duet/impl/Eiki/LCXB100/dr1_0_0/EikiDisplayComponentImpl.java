/*
 * Translates picture-control requests for a projector into commands on the module's shared command
 * object, on top of a generic display component. Each constructor casts the component's
 * abstraction to EikiVideoProjector and borrows its command object; when one exists, it calls
 * reinitialize, which registers the five supported aspect ratios. Relative adjust calls read the
 * current level, add a fixed step times the request and pass the sum to the matching set call. The
 * set calls refuse to act while the lamp is warming up or cooling down, and they drop values
 * outside 0 to 255. reinitialize_source queries every picture level back from the device, and
 * failures inside the try blocks are logged rather than thrown.
 */
package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.util.comp.Mitsubishi.LDT551V.dr1_0_0.DisplayComponent;

public class EikiDisplayComponentImpl extends DisplayComponent
{
    /**
     * Command sender copied from the module in each constructor. When the module has none at
     * construction time, the constructors stop early and reinitialize is not run.
     */
    public EikiLCXB100Command command = null;
    /**
     * The abstraction cast to the projector module. It supplies logging, the debug level, lamp
     * state, source select components and the recorded aspect ratio.
     */
    private EikiVideoProjector module = null;
    /**
     * Step size per unit for relative brightness, color, contrast and tint changes. For example,
     * adjustBrightness(2) on a level of 100 requests 108, and adjustTint(-3) on 100 requests 88.
     */
    private int scalar = 4;
    /**
     * Larger step used only for sharpness. adjustSharpness(1) on a level of 100 requests 117,
     * while adjustSharpness(2) on 230 yields 264, which setSharpness rejects as out of range.
     */
    private int sharpScalar = 17;
    /**
     Ctor
     @param abstraction Abstract base class instance for this component
     */
    public EikiDisplayComponentImpl(IDisplayComponent abstraction)
    {
        // The base class is built first. The cast below then ties this component to the projector
        // module, so an abstraction of any other type raises a ClassCastException here.
        super(abstraction );

        module = ( EikiVideoProjector ) abstraction;

        // Logging is gated by the module's debug level: INFO messages need a level of at least
        // INFO, while the error messages in the catch blocks below are logged at any level.
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "SharpDisplayComponentImpl(" + abstraction + ") called" );
        }

        // Without a command object the constructor stops here, so the base class is set up but
        // this class registers no aspect ratios.
        command = module.command;
        if ( command == null )
        {
            return;
        }
        reinitialize();
    }

    /**
     Ctor with component index
     @param abstraction Abstract base class instance for this component
     @param tunerIndex index of the component instance
     */
    public EikiDisplayComponentImpl(IDisplayComponent abstraction, int tunerIndex)
    {
        // Same flow as the single-argument constructor, with the index also forwarded to the base
        // class.
        super(abstraction, tunerIndex );

        module = ( EikiVideoProjector ) abstraction;

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "SharpDisplayComponentImpl(" + abstraction + "," + tunerIndex + ") called" );
        }

        command = module.command;
        if ( command == null )
        {
            return;
        }
        reinitialize();
    }

    //Function to init all values.  Calls super and does the rest
    public void reinitialize()
    {
        // The base reinitialize runs before the registration below, so the aspect ratios are added
        // after the base class has done its own reinitialization.
        super.reinitialize();

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log(EikiVideoProjector.INFO, "Display Component.reinitialize() called" );
        }

        try
        {
            // initialize is called after reinitialize, and then the five ratios are registered
            // with their display labels. EikiAspectRatioTSE declares no NORMAL of its own, so the
            // first entry is the inherited AspectRatio.NORMAL, the same constant that
            // setAspectRatio compares against.
            super.initialize();

            // Initialize aspect ratios supported by our video scaling display (among other things)
            addAspectRatioProperty( EikiAspectRatioTSE.NORMAL, "Normal");
            addAspectRatioProperty(EikiAspectRatioTSE.TRUE, "True");
            addAspectRatioProperty(EikiAspectRatioTSE.WIDE, "Wide");
            addAspectRatioProperty(EikiAspectRatioTSE.FULL, "Full");
            addAspectRatioProperty(EikiAspectRatioTSE.CUSTOM, "Custom");

        }
        catch ( Exception e )
        {
            // An exception here aborts the remaining registrations, so any ratio after the failing
            // one is not added.
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in reinitialize: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                // Stack traces are printed only when the debug level reaches DEBUG. At lower
                // levels the one-line error message is all that is kept.
                e.printStackTrace();
            }
        }
    }

    //Function to query all picture values from device on INPUT SELECT.
    public void reinitialize_source()
    {
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "reinitialize_source() called" );
        }
        try
        {
            // Bail out while no valid input group is selected on the module
            if (module.getInputGroupSelect() < 0 )
                return;
            // The six queries go out in this fixed order. If one throws, the rest are skipped and
            // the error is logged.
            command.GET_ASPECT();
            command.GET_BRIGHTNESS();
            command.GET_COLOR();
            command.GET_CONTRAST();
            command.GET_SHARPNESS();
            command.GET_TINT();


        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in reinitialize_source: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }

    }

    public void adjustBrightness( int value )
    {
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "adjustBrightness(" + value + ") called" );
        }
        // A zero step returns before any read or command, so a no-op request never reaches the
        // device.
        if ( value == 0 )
        {
            return;
        }
        try
        {
            int newVal = 0;
            // The sum is not clamped here; range checking is left to setBrightness. For example,
            // 254 + 4 = 258, which setBrightness logs and drops.
            newVal = getBrightness() + ( scalar * value );
            setBrightness(newVal);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in adjustBrightness: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    public void adjustColor( int value )
    {
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "adjustColor(" + value + ") called" );
        }
        if ( value == 0 )
        {
            return;
        }
        try
        {
            int newVal = 0;
            // Same rule as brightness, using the shared scalar. A negative request lowers the
            // level, e.g. 10 + 4 * -3 = -2, which setColor rejects.
            newVal = getColor() + ( scalar * value );
            setColor(newVal);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in adjustColor: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    public void adjustContrast( int value )
    {
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "adjustContrast(" + value + ") called" );
        }
        if ( value == 0 )
        {
            return;
        }
        try
        {
            int newVal = 0;
            // Same pattern again: the current contrast plus four per unit, handed to setContrast
            // for range and lamp checks.
            newVal = getContrast() + ( scalar * value );
            setContrast(newVal);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in adjustContrast: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }
    // Sharpness uses its own, larger scalar
    public void adjustSharpness( int value )
    {
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "adjustSharpness(" + value + ") called" );
        }
        if ( value == 0 )
        {
            return;
        }
        try
        {
            int newVal = 0;
            // Uses sharpScalar rather than scalar, so each unit moves sharpness by 17 instead of
            // 4.
            newVal = getSharpness() + ( sharpScalar * value );
            setSharpness(newVal);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in adjustSharpness: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    public void adjustTint( int value )
    {
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "adjustTint(" + value + ") called" );
        }
        if ( value == 0 )
        {
            return;
        }
        try
        {
            int newVal = 0;
            // Tint follows the same scaling as brightness; the lamp and range checks happen in
            // setTint.
            newVal = getTint() + ( scalar * value );
            setTint(newVal);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in adjustTint: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     Sets the aspect ratio in the device, if aspect ratio is supported,
     and updates the module's state to the new aspect ratio.
     If the supplied aspect ratio is not supported, an error is logged.
     @param aspectRatio requested aspect ratio, one of AspectRatio.*
     */
    public void setAspectRatio( AspectRatio aspectRatio )
    {

        // Commands are refused while the lamp is warming up or cooling down. The refusal is logged
        // only at DEBUG level, and no state is changed.
        if ( module.getLampPower() == LampPowerStatus.WARMING_UP ||
                module.getLampPower() == LampPowerStatus.COOLING_DOWN )
        {
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log( EikiVideoProjector.DEBUG, "setAspectRatio() failed, cannot set while warming/cooling." );
            }
            return;
        }

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "setAspectRatio(" + aspectRatio + ") called" );
        }
        try
        {
            // The first source select component (index 1) must exist and be an
            // EikiSourceSelectComponentImpl. If the module has none, the method returns without
            // sending anything; the component is checked but not used further.
            int sourceselectcomponent_index = 1;
            EikiSourceSelectComponentImpl sourceSelectComponentDefault = null;
            if (module.getSourceSelectComponentCount() >= sourceselectcomponent_index )
                sourceSelectComponentDefault    = ( EikiSourceSelectComponentImpl ) module.getSourceSelectComponent( sourceselectcomponent_index );
            if ( sourceSelectComponentDefault == null )
                return;

            // Each supported ratio maps to its command word. The match uses equals, so any ratio
            // equal to one of these five constants is accepted.
            if (aspectRatio.equals(AspectRatio.NORMAL))
            {
                command.SET_ASPECT("NORMAL");
            }

            else if (aspectRatio.equals(EikiAspectRatioTSE.WIDE))
            {
                command.SET_ASPECT("WIDE");
            }
            else if (aspectRatio.equals(EikiAspectRatioTSE.TRUE))
            {
                command.SET_ASPECT("TRUE");
            }

            else if (aspectRatio.equals(EikiAspectRatioTSE.FULL))
            {
                command.SET_ASPECT("FULL");
            }

            else if (aspectRatio.equals(EikiAspectRatioTSE.CUSTOM))
            {
                command.SET_ASPECT("CUSTOM");
            }
            else
            {
                // Any ratio not equal to the five handled above is logged as an error, and the
                // module's recorded aspect ratio stays unchanged.
                module.log( EikiVideoProjector.ERROR, "Invalid aspect ratio, " + aspectRatio.getName() +
                        ", for setAspectRatio() or for this input." );
                return;
            }
            // Runs only after a command was sent, so the module records the requested ratio only
            // when the ratio is supported.
            module.updateAspectRatio(aspectRatio);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in setAspectRatio: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     Custom function to send a setBrightness to the device
     @param value new brightness level of device
     */
    public void setBrightness( int value )
    {
        // Same lamp guard as setAspectRatio. It also covers adjustBrightness, which delegates
        // here.
        if ( module.getLampPower() == LampPowerStatus.WARMING_UP ||
                module.getLampPower() == LampPowerStatus.COOLING_DOWN )
        {
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log( EikiVideoProjector.DEBUG, "setBrightness() failed, cannot set while warming/cooling." );
            }
            return;
        }

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "setBrightness(" + value + ") called" );
        }
        try
        {
            // Both 0 and 255 are accepted. This method sends the command but records no new level
            // itself.
            if ( value < 0 || value > 255 )
            {
                module.log( EikiVideoProjector.ERROR, "Exception in setBrightness: Level out of Range!" );
                return;
            }
            command.SET_BRIGHTNESS(value);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in setBrightness: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     Custom function to send a setColor to the device
     @param value new color level of device
     */
    public void setColor( int value )
    {
        if ( module.getLampPower() == LampPowerStatus.WARMING_UP ||
                module.getLampPower() == LampPowerStatus.COOLING_DOWN )
        {
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log( EikiVideoProjector.DEBUG, "setColor() failed, cannot set while warming/cooling." );
            }
            return;
        }

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "setColor(" + value + ") called" );
        }
        try
        {
            // Color uses the same inclusive 0 to 255 range as brightness; out-of-range values are
            // logged and never sent.
            if ( value < 0 || value > 255 )
            {
                module.log( EikiVideoProjector.ERROR, "Exception in setColor: Level out of Range!" );
                return;
            }
            command.SET_COLOR(value);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in setCOLOR: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     Custom function to send a setContrast to the device
     @param value new contrast level of device
     */
    public void setContrast( int value )
    {
        if ( module.getLampPower() == LampPowerStatus.WARMING_UP ||
                module.getLampPower() == LampPowerStatus.COOLING_DOWN )
        {
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log( EikiVideoProjector.DEBUG, "setContrast() failed, cannot set while warming/cooling." );
            }
            return;
        }

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "setContrast(" + value + ") called" );
        }
        try
        {
            // Contrast is checked against the same 0 to 255 bounds before the command is sent.
            if ( value < 0 || value > 255 )
            {
                module.log( EikiVideoProjector.ERROR, "Exception in setContrast: Level out of Range!" );
                return;
            }
            command.SET_CONTRAST(value);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in setCONTRAST: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     Custom function to send a setFreeze to the device and update the component state
     @param state freeze state
     */
    public void setFreezeOn( boolean state )
    {

        // Freeze is refused during lamp warm-up or cool-down, before picture mute is touched, so
        // neither state changes in that window.
        if ( module.getLampPower() == LampPowerStatus.WARMING_UP ||
                module.getLampPower() == LampPowerStatus.COOLING_DOWN )
        {
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log( EikiVideoProjector.DEBUG, "setFreeze() failed, cannot set while warming/cooling." );
            }
            return;
        }

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "setFreezeOn(" + state + ") called" );
        }
        try
        {
            // Turn picture mute off first if it is on
            if (isPictureMuteOn())
            {
                // setPictureMuteOn applies its own lamp guard, sends its own command and records
                // mute as off. Mute is therefore cleared on the device before the freeze command
                // goes out.
                setPictureMuteOn(false);
            }
            // Both branches record the requested state right after sending, so the stored freeze
            // state follows the request. If SET_FREEZE throws, updateFreeze is skipped.
            if ( state == false )
            {
                command.SET_FREEZE( "OFF" );
                updateFreeze( state );
            }
            else
            {
                command.SET_FREEZE( "ON" );
                updateFreeze( state );
            }
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in setFreezeOn: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     Custom function to send a setPictureMute to the device and update the component state
     @param state picture mute state
     */
    public void setPictureMuteOn( boolean state )
    {

        if ( module.getLampPower() == LampPowerStatus.WARMING_UP ||
             module.getLampPower() == LampPowerStatus.COOLING_DOWN )
        {
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log( EikiVideoProjector.DEBUG, "setPictureMute() failed, cannot set while warming/cooling." );
            }
            return;
        }

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "setPictureMuteOn(" + state + ") called" );
        }
        try
        {

            // updatePictureMute runs after either command. An exception from SET_PICTURE_MUTE
            // skips it and leaves the stored state as it was.
            if ( state == false )
            {
                command.SET_PICTURE_MUTE( "OFF" );

            }
            else
            {
                command.SET_PICTURE_MUTE( "ON" );

            }
            updatePictureMute( state );
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in setPictureMuteOn: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     Custom function to send a setTint to the device
     @param value new tint level of device
     */
    public void setTint( int value )
    {

        if ( module.getLampPower() == LampPowerStatus.WARMING_UP ||
                module.getLampPower() == LampPowerStatus.COOLING_DOWN )
        {
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log( EikiVideoProjector.DEBUG, "setTint() failed, cannot set while warming/cooling." );
            }
            return;
        }

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "setTint(" + value + ") called" );
        }
        try
        {
            // Tint values outside 0 to 255 are logged at ERROR level and return without sending.
            if ( value < 0 || value > 255 )
            {
                module.log( EikiVideoProjector.ERROR, "Exception in setTint: Level out of Range!" );
                return;
            }
            command.SET_TINT(value);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in setTint: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     Custom function to send a setSharpness to the device
     @param value new sharpness level of device
     */
    public void setSharpness( int value )
    {

        if ( module.getLampPower() == LampPowerStatus.WARMING_UP ||
                module.getLampPower() == LampPowerStatus.COOLING_DOWN )
        {
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                module.log( EikiVideoProjector.DEBUG, "setSharpness() failed, cannot set while warming/cooling." );
            }
            return;
        }

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "setSharpness(" + value + ") called" );
        }
        try
        {
            // Sharpness uses the same 0 to 255 bounds, so with a step of 17 one adjust call can
            // overshoot the range where a step of 4 would not.
            if ( value < 0 || value > 255 )
            {
                module.log( EikiVideoProjector.ERROR, "Exception in setSharpness: Level out of Range!" );
                return;
            }
            command.SET_SHARPNESS(value);
        }
        catch ( Exception e )
        {
            if ( module != null )
                module.log( EikiVideoProjector.ERROR, "Exception in setSHARPNESS: " + e.toString() );
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG)
            {
                e.printStackTrace();
            }
        }
    }

    public void cycleAspectRatio()
    {
        // Sends the step command with no lamp guard, no logging and no try block, so exceptions
        // reach the caller. The module's recorded aspect ratio is not updated either.
        command.SET_ASPECT( "UP" );
    }

    /**
     Called when the component is disposed; nothing is allocated in the constructor.
     */
    public void dispose()
    {
        // Only logs at INFO level. The module and command references are left in place.
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO )
        {
            module.log( EikiVideoProjector.INFO, "dispose() called" );
        }
    }
}
