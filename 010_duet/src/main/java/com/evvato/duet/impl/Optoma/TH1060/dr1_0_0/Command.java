/*
 * Turns each projector control request into a queued command: every method may log the call, then
 * asks the matching command builder held on the OptomaVideoProjector module for a command and
 * passes it to the module's enQueue. The builders are the module's cp fields, read fresh on every
 * call; when one is null the request is dropped without error or log. Setters pass their argument
 * to the builder, most queries and step commands pass none, and the menu-key and PIP setters also
 * require the value to be a key in the builder's list. Logging happens only at debug level 3 or
 * above and always comes before queuing.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;

/**
 * Carries no queue or device state of its own; the static Header and Trailer byte arrays are
 * shared by every instance and are not final.
 */
public class Command {
    //region Fields

    private final OptomaVideoProjector module;
    /**  {0x7e}  */
    public static byte[]         Header  = ByteBuffer.toBytes( "~" );

    /**  {0x0d}  */
    public static byte[]         Trailer = ByteBuffer.toBytes( ( byte )0x0d );

    //endregion

    // Constructor of the commands
    public Command ( OptomaVideoProjector module ) {
        // The module supplies both the builders and the queue, and each method reads the builder
        // field at call time, so a builder assigned after construction is used from the next call
        // on.
        this.module = module;
    }

    //region Commands List

    //region Commands List	Power

    // SET_POWER
    protected void SET_POWER(PowerState powerState) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // Appending through StringBuffer turns a null powerState into the text null instead of
            // throwing, so the log step cannot fail for this method.
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_POWER(" ).append( powerState ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetLamp != null ) {
            // Power requests go through the lamp builder; the PowerState is handed over unchanged
            // and, if cpSetLamp is null, nothing is queued and nothing is logged about it.
            module.enQueue(module.cpSetLamp.getCommand(powerState));
        }
    }

    // GET_POWER
    protected void GET_POWER() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // The debug check uses >= 3, so at level 3 and above every call is logged, while at
            // level 2 or less the log is skipped but the command is still queued.
            module.log( OptomaVideoProjector.INFO, "GET_POWER() called" );
        }

        // enQueue
        if( module.cpGetLamp != null ) {
            // Only queues the query; this method neither waits for nor reads a reply.
            module.enQueue(module.cpGetLamp.getCommand());
        }
    }

    // GET_Lamp_Time
    protected void GET_LAMP_TIME() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_LAMP_TIME() called" );
        }

        // enQueue
        if( module.cpGetLampTime != null ) {
            // Takes no argument; the lamp time request is built entirely by cpGetLampTime.
            module.enQueue(module.cpGetLampTime.getCommand());
        }
    }

    //endregion

    //region Commands List	Input


    // SET_INPUT
    protected void SET_INPUT(Pair input) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // This reads the source name from input, so at debug level 3 or higher a null input or
            // null source throws before anything is queued; at lower levels input goes to the
            // builder untouched.
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_INPUT(" ).append( input.get_inputSource().getName() )
                               .append( "," ).append( input.get_inputIndex() ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetInput != null ) {
            // The builder receives the whole Pair, source and index together, with no check here
            // that the index is in range.
            module.enQueue(module.cpSetInput.getCommand(input));
        }
    }

    // NEXT_INPUT
    protected void NEXT_INPUT() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "NEXT_INPUT() called" );
        }

        // enQueue
        if( module.cpNextInput != null ) {
            // No target is given; which input follows is left to the command the builder produces,
            // and this class keeps no record of the current input.
            module.enQueue(module.cpNextInput.getCommand());
        }
    }

    // GET_INPUT
    protected void GET_INPUT() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_INPUT() called" );
        }

        // enQueue
        if( module.cpGetInput != null ) {
            // The method returns void, so the current input is only requested here and never
            // handed back to the caller.
            module.enQueue(module.cpGetInput.getCommand());
        }
    }

    //endregion

    //region Commands List	Aspectratio

    // SET_ASPECT
    protected void SET_ASPECT(AspectRatio aspectRatio) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // getName is called on aspectRatio only when logging, so a null value fails at debug
            // level 3 or higher and otherwise passes on to the builder.
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_ASPECT(" ).append( aspectRatio.getName() ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetAspect != null ) {
            // Any AspectRatio is forwarded, including an INVALID constant; unlike SET_MENU_KEY
            // there is no list check before queuing.
            module.enQueue(module.cpSetAspect.getCommand(aspectRatio));
        }
    }

    // NEXT_ASPECT
    protected void NEXT_ASPECT() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "NEXT_ASPECT() called" );
        }

        // enQueue
        if( module.cpNextAspect != null ) {
            // Stepping to the next aspect ratio needs no argument; the order of ratios is not
            // decided in this class.
            module.enQueue(module.cpNextAspect.getCommand());
        }
    }

    // GET_ASPECT
    protected void GET_ASPECT() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_ASPECT() called" );
        }

        // enQueue
        if( module.cpGetAspect != null ) {
            module.enQueue(module.cpGetAspect.getCommand());
        }
    }

    //endregion

    //region Commands List	Mute

    // SET_MUTE
    protected void SET_MUTE(Boolean state) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // state.toString is an explicit call, so a null Boolean throws here when debug is 3 or
            // above, even though the builder itself is given the value unchanged.
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_MUTE(" ).append( state.toString() ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetMute != null ) {
            // The builder receives the boxed Boolean as given, so true, false and null all reach
            // cpSetMute.
            module.enQueue(module.cpSetMute.getCommand(state));
        }
    }

    // GET_MUTE
    protected void GET_MUTE() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_MUTE() called" );
        }

        // enQueue
        if( module.cpGetMute != null ) {
            module.enQueue(module.cpGetMute.getCommand());
        }
    }

    //endregion

    //region Commands List	Menukeys

    // SET_MENU_KEY
    protected void SET_MENU_KEY(Button button) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // Logged before validation, so a button that is rejected below still shows up in the
            // debug log as called.
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_MENU_KEY(" ).append( button.getName() ).append( ") called" )
                               .toString() );
        }
        
        // Validate
        if( module.cpSetMenuKey == null ) { return; }
        
        // Validate
        // enQueue
        if( module.cpSetMenuKey.hasListKey(button) ) {
            // Buttons with no entry in the builder's list are dropped silently; a Button missing
            // from that list causes neither an enqueue nor a log entry.
            module.enQueue( module.cpSetMenuKey.getCommand(button) );
        }
        
    }

    /**
     * Navigation overload of the same call: it logs under the same SET_MENU_KEY name but reads the
     * separate cpSetNavigation builder and its own key list.
     */
    protected void SET_MENU_KEY(Navigation navigation) {
         // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
           module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_MENU_KEY(" ).append( navigation.getName() ).append( ") called" )
                               .toString() );
        }
        // validate
        if( module.cpSetNavigation == null ) { return; }
        
        // Validate
        // enQueue
        if( module.cpSetNavigation.hasListKey(navigation) ) {
            // Both the null check and the list check must pass; an unlisted Navigation value ends
            // the call with nothing queued.
            module.enQueue( module.cpSetNavigation.getCommand(navigation) );
        }
    }
    // MENU_SELECT
    protected void MENU_SELECT() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "MENU_SELECT() called" );
        }

        // enQueue
        if( module.cpSetMenuSelect != null ) {
            // Selection uses its own builder, cpSetMenuSelect, and takes no button or navigation
            // argument.
            module.enQueue(module.cpSetMenuSelect.getCommand());
        }
    }
    //endregion

    //region Commands List	Picturemute

    // SET_PICTURE_MUTE
    protected void SET_PICTURE_MUTE(Boolean state) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // As with SET_MUTE, the explicit toString makes a null state throw only when debug
            // logging is on.
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_PICTURE_MUTE(" ).append( state.toString() ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetPictureMute != null ) {
            // Picture mute has its own builder, separate from cpSetMute, so each mute kind can be
            // missing independently.
            module.enQueue(module.cpSetPictureMute.getCommand(state));
        }
    }

    // GET_PICTURE_MUTE
    protected void GET_PICTURE_MUTE() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_PICTURE_MUTE() called" );
        }

        // enQueue
        if( module.cpGetPictureMute != null ) {
            module.enQueue(module.cpGetPictureMute.getCommand());
        }
    }

    //endregion

    //region Commands List	Pip

    // SWAP_PIP
    protected void SWAP_PIP() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "SWAP_PIP() called" );
        }

        // enQueue
        if( module.cpSwapPIP != null ) {
            // Swapping takes no argument; if cpSwapPIP is null the request is ignored like any
            // other missing builder.
            module.enQueue(module.cpSwapPIP.getCommand());
        }
    }

    // SET_PIP
    protected void SET_PIP(Integer value) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // After the null check the value must also be one of the builder's list keys; an
            // unlisted value is dropped without logging, so the log line here can show a call that
            // queued nothing.
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_PIP(" ).append( value ).append( ") called" )
                               .toString() );
        }
        
        // Validate
        if( module.cpSetPIP == null ) { return; }
        
        // Validate
        if( module.cpSetPIP.hasListKey(value) ) {
            // enQueue
            module.enQueue( module.cpSetPIP.getCommand(value) );
        }
        
    }

    // GET_PIP
    protected void GET_PIP() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_PIP() called" );
        }

        // enQueue
        if( module.cpGetPIP != null ) {
            // Queries through cpGetPIP, which is a separate field from cpSetPIP, so either can be
            // present without the other.
            module.enQueue(module.cpGetPIP.getCommand());
        }
    }

    // SET_PIP_POSITION
    protected void SET_PIP_POSITION(Integer value) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_PIP_POSITION(" ).append( value ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetPIPPosition != null ) {
            // Unlike SET_PIP, the position value is not checked against any list here, so every
            // Integer including null reaches the builder.
            module.enQueue(module.cpSetPIPPosition.getCommand(value));
        }
    }

    // GET_PIP_POSITION
    protected void GET_PIP_POSITION() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_PIP_POSITION() called" );
        }

        // enQueue
        if( module.cpGetPIPPosition != null ) {
            module.enQueue(module.cpGetPIPPosition.getCommand());
        }
    }

    // SET_PIP_INPUT
    protected void SET_PIP_INPUT(Pair input) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // Same logging rule as SET_INPUT: the input's source is read only at debug level 3 or
            // higher, where a null input throws.
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_PIP_INPUT(" ).append( input.get_inputSource().getName() )
                               .append( "," ).append( input.get_inputIndex() ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetPIPInput != null ) {
            // Uses its own builder cpSetPIPInput, so main and picture-in-picture inputs are set by
            // separate commands built from the same Pair type.
            module.enQueue(module.cpSetPIPInput.getCommand(input));
        }
    }

    // GET_PIP_INPUT
    protected void GET_PIP_INPUT() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_PIP_INPUT() called" );
        }

        // enQueue
        if( module.cpGetPIPInput != null ) {
            module.enQueue(module.cpGetPIPInput.getCommand());
        }
    }

    //endregion

    //region Commands List	Freezemute

    // SET_FREEZE
    protected void SET_FREEZE(Boolean state) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_FREEZE(" ).append( state.toString() ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetFreeze != null ) {
            // The freeze flag reaches the builder as the boxed Boolean, and as in the other
            // toggles a null builder drops the request.
            module.enQueue(module.cpSetFreeze.getCommand(state));
        }
    }

    // GET_FREEZE
    protected void GET_FREEZE() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_FREEZE() called" );
        }

        // enQueue
        if( module.cpGetFreeze != null ) {
            module.enQueue(module.cpGetFreeze.getCommand());
        }
    }

    //endregion

    //region Commands List	Brightness

    // INCREMENT_BRIGHTNESS
    protected void INCREMENT_BRIGHTNESS() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "INCREMENT_BRIGHTNESS() called" );
        }

        // enQueue
        if( module.cpIncrementBrightness != null ) {
            // Step commands carry no amount; each call queues one increment command, so three
            // calls queue three separate commands.
            module.enQueue(module.cpIncrementBrightness.getCommand());
        }
    }

    // DECREMENT_BRIGHTNESS
    protected void DECREMENT_BRIGHTNESS() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "DECREMENT_BRIGHTNESS() called" );
        }

        // enQueue
        if( module.cpDecrementBrightness != null ) {
            module.enQueue(module.cpDecrementBrightness.getCommand());
        }
    }

    // SET_BRIGHTNESS
    protected void SET_BRIGHTNESS(Integer option) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_BRIGHTNESS(" ).append( option ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetBrightness != null ) {
            // The level is passed unchecked; any range limit has to come from cpSetBrightness,
            // since this method clamps nothing.
            module.enQueue(module.cpSetBrightness.getCommand(option));
        }
    }

    // GET_BRIGHTNESS
    protected void GET_BRIGHTNESS() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_BRIGHTNESS() called" );
        }

        // enQueue
        if( module.cpGetBrightness != null ) {
            module.enQueue(module.cpGetBrightness.getCommand());
        }
    }

    //endregion

    //region Commands List	Contrast

    // INCREMENT_CONTRAST
    protected void INCREMENT_CONTRAST() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "INCREMENT_CONTRAST() called" );
        }

        // enQueue
        if( module.cpIncrementContrast != null ) {
            // Contrast steps mirror brightness: no amount, one queued command per call.
            module.enQueue(module.cpIncrementContrast.getCommand());
        }
    }

    // DECREMENT_CONTRAST
    protected void DECREMENT_CONTRAST() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "DECREMENT_CONTRAST() called" );
        }

        // enQueue
        if( module.cpDecrementContrast != null ) {
            module.enQueue(module.cpDecrementContrast.getCommand());
        }
    }

    // SET_CONTRAST
    protected void SET_CONTRAST(Integer option) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_CONTRAST(" ).append( option ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetContrast != null ) {
            // Same pattern as SET_BRIGHTNESS: the Integer reaches cpSetContrast unchanged, and
            // null is logged as the text null.
            module.enQueue(module.cpSetContrast.getCommand(option));
        }
    }

    // GET_CONTRAST
    protected void GET_CONTRAST() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_CONTRAST() called" );
        }

        // enQueue
        if( module.cpGetContrast != null ) {
            module.enQueue(module.cpGetContrast.getCommand());
        }
    }

    //endregion

    //region Commands List	Color

    // INCREMENT_COLOR
    protected void INCREMENT_COLOR() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "INCREMENT_COLOR() called" );
        }

        // enQueue
        if( module.cpIncrementColor != null ) {
            // Unlike the other step commands, the color builders take a direction word; this one
            // receives the literal Increment.
            module.enQueue(module.cpIncrementColor.getCommand("Increment"));
        }
    }

    // DECREMENT_COLOR
    protected void DECREMENT_COLOR() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "DECREMENT_COLOR() called" );
        }

        // enQueue
        if( module.cpDecrementColor != null ) {
            // The decrement builder is given Decrement, so both color steps depend on their
            // builder accepting these exact strings.
            module.enQueue(module.cpDecrementColor.getCommand("Decrement"));
        }
    }

    // SET_COLOR
    protected void SET_COLOR(Integer option) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_COLOR(" ).append( option ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetColor != null ) {
            module.enQueue(module.cpSetColor.getCommand(option));
        }
    }

    // GET_COLOR
    protected void GET_COLOR() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_COLOR() called" );
        }

        // enQueue
        if( module.cpGetColor != null ) {
            module.enQueue(module.cpGetColor.getCommand());
        }
    }

    //endregion

    //region Commands List	Sharpness

    // INCREMENT_SHARPNESS
    protected void INCREMENT_SHARPNESS() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "INCREMENT_SHARPNESS() called" );
        }

        // enQueue
        if( module.cpIncrementSharpness != null ) {
            module.enQueue(module.cpIncrementSharpness.getCommand());
        }
    }

    // DECREMENT_SHARPNESS
    protected void DECREMENT_SHARPNESS() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "DECREMENT_SHARPNESS() called" );
        }

        // enQueue
        if( module.cpDecrementSharpness != null ) {
            module.enQueue(module.cpDecrementSharpness.getCommand());
        }
    }

    // SET_SHARPNESS
    protected void SET_SHARPNESS(Integer option) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_SHARPNESS(" ).append( option ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetSharpness != null ) {
            // Passes the Integer straight through like the other level setters; no clamping
            // happens in this class.
            module.enQueue(module.cpSetSharpness.getCommand(option));
        }
    }

    // GET_SHARPNESS
    protected void GET_SHARPNESS() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_SHARPNESS() called" );
        }

        // enQueue
        if( module.cpGetSharpness != null ) {
            module.enQueue(module.cpGetSharpness.getCommand());
        }
    }

    //endregion

    //region Commands List	Tint

    // INCREMENT_TINT
    protected void INCREMENT_TINT() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "INCREMENT_TINT() called" );
        }

        // enQueue
        if( module.cpIncrementTint != null ) {
            module.enQueue(module.cpIncrementTint.getCommand());
        }
    }

    // DECREMENT_TINT
    protected void DECREMENT_TINT() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "DECREMENT_TINT() called" );
        }

        // enQueue
        if( module.cpDecrementTint != null ) {
            // Tint steps follow the brightness pattern, with no direction word, unlike the color
            // steps.
            module.enQueue(module.cpDecrementTint.getCommand());
        }

    }

    // SET_TINT
    protected void SET_TINT(Integer option) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, new StringBuffer( "SET_TINT(" ).append( option ).append( ") called" )
                               .toString() );
        }

        // enQueue
        if( module.cpSetTint != null ) {
            // The tint level is forwarded unchanged, so negative or oversized values reach
            // cpSetTint as given.
            module.enQueue(module.cpSetTint.getCommand(option));
        }
    }

    // GET_TINT
    protected void GET_TINT() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_TINT() called" );
        }

        // enQueue
        if( module.cpGetTint != null ) {
            module.enQueue(module.cpGetTint.getCommand());
        }
    }

    //endregion

    //region Commands List	Version

    // GET_VERSION
    protected void GET_VERSION() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_VERSION() called" );
        }

        // enQueue
        if( module.cpGetVersion != null ) {
            // The version query is only queued here; reading the reply is not part of this method.
            module.enQueue(module.cpGetVersion.getCommand());
        }
    }

    //endregion

    //region Commands List	Volume

    // INCREMENT_VOLUME
    protected void INCREMENT_VOLUME() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "INCREMENT_VOLUME() called" );
        }

        // enQueue
        if( module.cpIncrementVolume != null ) {
            // Each call queues exactly one step command from cpIncrementVolume.
            module.enQueue(module.cpIncrementVolume.getCommand());
        }
    }

    // DECREMENT_VOLUME
    protected void DECREMENT_VOLUME() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "DECREMENT_VOLUME() called" );
        }

        // enQueue
        if( module.cpDecrementVolume != null ) {
            module.enQueue(module.cpDecrementVolume.getCommand());
        }
    }

    // SET_VOLUME
    protected void SET_VOLUME(Integer option) {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            // This log line names the call but not the level, so the requested volume does not
            // appear in the debug output.
            module.log( OptomaVideoProjector.INFO, "SET_VOLUME() called" );
        }

        // enQueue
        if( module.cpSetVolume != null ) {
            // A null or out-of-range option is passed on as is; the method only checks that
            // cpSetVolume exists.
            module.enQueue(module.cpSetVolume.getCommand(option));
        }
    }

    // GET_VOLUME
    protected void GET_VOLUME() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_VOLUME() called" );
        }

        // enQueue
        if( module.cpGetVolume != null ) {
            module.enQueue(module.cpGetVolume.getCommand());
        }
    }

    //endregion
    
    //region Commands List  Status
    // GET_STATUS
    protected void GET_STATUS() {
        // Calling debug
        if ( this.module != null && this.module.getDebugState() >= 3 ) {
            module.log( OptomaVideoProjector.INFO, "GET_STATUS() called" );
        }
    
        // enQueue
        if( module.cpGetStatus != null ) {
            // The status query follows the same path as the others: log at debug 3 or above, then
            // queue only if cpGetStatus is set.
            module.enQueue(module.cpGetStatus.getCommand());
        }
    }
    //endregion
    
    //endregion
}
