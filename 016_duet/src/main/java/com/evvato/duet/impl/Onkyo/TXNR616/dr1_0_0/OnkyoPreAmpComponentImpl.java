/*
 * Translates the SDK's surround-mode requests into LMODE commands sent through the command object
 * that the OnkyoReceiver module owns. Each constructor casts the abstraction to OnkyoReceiver,
 * copies that module's command reference, and calls reinitialize only if a command exists.
 * reinitialize swaps the base surround-mode list for the receiver's own list. nextSurroundMode and
 * previousSurroundMode send step commands, and setSurroundMode turns a mode into a two-character
 * code. Those three methods catch any exception, log it at ERROR, and print a stack trace only
 * when the module's debug state is at least DEBUG.
 */
package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.PreAmpComponentImpl;
import com.evvato.duet.devicesdk.type.SurroundMode;

/**
 * This implementation defines the Preamp component of the receiver.
 * The PreAmp component defines methods to control and query the surround
 * modes of the device.
 * 
 */
public class OnkyoPreAmpComponentImpl extends PreAmpComponentImpl
{
    /**
     * Shared with the module rather than created here, so other components built on the same
     * module send through the same object. It stays null if the module's command is null, and
     * calls on it then throw NullPointerException inside the try blocks, where they are caught and
     * logged.
     */
    public OnkyoTXNR616Command command = null;
    /**
     * Holds the abstraction cast to OnkyoReceiver and is used for logging and for reaching the
     * command object.
     */
    private OnkyoReceiver module = null;

    /**
     * The Constructor.
     * <p>
     * This class connects to the base class using the variables found in the
     * <i>IPreAmpComponent</i> device interface.
     * </p>
     * 
     * @param abstraction
     */
    public OnkyoPreAmpComponentImpl(IPreAmpComponent abstraction)
    {
        // Java requires the superclass constructor to run first, so the base state exists before
        // the module and command fields are filled in.
        super(abstraction);

        // This cast throws ClassCastException if the abstraction is some other IPreAmpComponent,
        // so only an OnkyoReceiver can be passed in.
        module = (OnkyoReceiver) abstraction;

        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "OnkyoPreAmpComponentImpl(" + abstraction + ") called");
            }
        }

        // The abstraction must be non-null here, because the command is read straight from the
        // module.
        command = module.command;

        // With no command there is nothing to send, so reinitialize is skipped and the base
        // surround-mode list is kept.
        if (command == null)
        {
            return;
        }

        // Runs after both fields are set, because the overriding reinitialize logs through module.
        reinitialize();

    }

    /**
     * Passes the index on to the base class; this class keeps no copy of it.
     */
    public OnkyoPreAmpComponentImpl(IPreAmpComponent abstraction, int index)
    {
        super(abstraction, index);

        module = (OnkyoReceiver) abstraction;

        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "OnkyoPreAmpComponentImpl(" + abstraction + "," + index + ") called");
            }
        }

        command = module.command;

        if (command == null)
        {
            return;
        }

        reinitialize();

    }

    /**
     * Overrides the reinitialize() method in the superclass in order to set
     * the receiver's own surround modes as the surround mode list.
     */
    public void reinitialize()
    {
        // The base setup runs before the list is replaced, so the receiver's list is the last one
        // this method writes.
        super.reinitialize();

        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "reinitialize() called");
            }
        }

        // Raw List type. Its elements are the same OnkyoTXNR616SurroundModeTSE values that
        // setSurroundMode compares against.
        java.util.List sms = OnkyoTXNR616SurroundModeTSE.VALUES;

        // Replace the surround mode list with the receiver's modes.
        this.setSurroundModeList(sms);
    }

    /**
     * Tells the preamp switch to the next Surround Mode.
     */
    public void nextSurroundMode()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "nextSurroundMode() called");
            }
        }

        try
        {

            // Asks the receiver to step its own mode. No local surround-mode state is changed, so
            // the list and the current mode here are not moved by this call.
            command.LMODE("UP");

        } catch (Exception e)
        {
            if (module != null)
            {
                module.log(OnkyoReceiver.ERROR, "Exception in nextSurroundMode: " + e.toString());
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
     * Tells the preamp switch to the previous Surround Mode.
     */
    public void previousSurroundMode()
    {
        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "previousSurroundMode() called");
            }
        }

        try
        {

            // The mirror of nextSurroundMode, stepping the other way and also keeping no local
            // state.
            command.LMODE("DOWN");

        } catch (Exception e)
        {
            if (module != null)
            {
                module.log(OnkyoReceiver.ERROR, "Exception in previousSurroundMode: " + e.toString());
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
     * Sends the command to set the specified <code>SurroundMode</code> on the
     * receiver.
     * 
     * @param sm
     *            The surround mode to be switched to.
     */
    public void setSurroundMode(SurroundMode sm)
    {
        if (module != null)
        {
            if (module.getDebugState() >= OnkyoReceiver.INFO)
            {
                module.log(OnkyoReceiver.INFO, "setSurroundMode(" + sm + ") called");
            }
        }

        try
        {

            // The chain compares with equals and the first match wins, sending exactly one LMODE.
            // For example, ORCHESTRA sends "08", and none of the modes here sends "07". A null sm
            // throws NullPointerException on this first comparison, and the catch below logs it.
            if (sm.equals(OnkyoTXNR616SurroundModeTSE.STEREO))
            {
                command.LMODE("00");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.DIRECT))
            {
                command.LMODE("01");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.SURROUND))
            {
                command.LMODE("02");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.FILM))
            {
                command.LMODE("03");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.THX))
            {
                command.LMODE("04");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.ACTION))
            {
                command.LMODE("05");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.MUSICAL))
            {
                command.LMODE("06");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.ORCHESTRA))
            {
                command.LMODE("08");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.UNPLUGGED))
            {
                command.LMODE("09");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.STUDIO_MIX))
            {
                command.LMODE("0A");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.TV_LOGIC))
            {
                command.LMODE("0B");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.ALL_CH_STEREO))
            {
                command.LMODE("0C");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.THEATER_DIMENSIONAL))
            {
                command.LMODE("0D");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.ENHANCED_7))
            {
                command.LMODE("0E");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.MONO))
            {
                command.LMODE("0F");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PURE_AUDIO))
            {
                // The codes are not consecutive: after "0F" for MONO comes "11" for PURE_AUDIO,
                // then "13" and "16". Adding a mode means adding its own branch with its own code.
                command.LMODE("11");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.FULL_MONO))
            {
                command.LMODE("13");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.AUDYSSEY_DSX))
            {
                command.LMODE("16");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.WHOLE_HOUSE_MODE))
            {
                command.LMODE("1F");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.GENRE_STAGE))
            {
                command.LMODE("23");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.GENRE_ACTION))
            {
                command.LMODE("25");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.GENRE_MUSIC))
            {
                command.LMODE("26");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.GENRE_SPORTS))
            {
                command.LMODE("2E");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.STRAIGHT))
            {
                command.LMODE("40");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.DOLBY_EX))
            {
                command.LMODE("41");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.THX_CINEMA))
            {
                command.LMODE("42");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.THX_SURROUND_EX))
            {
                command.LMODE("43");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.THX_MUSIC))
            {
                command.LMODE("44");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.THX_GAMES))
            {
                command.LMODE("45");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.U2_S2_CINEMA))
            {
                command.LMODE("50");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.U2_S2_MUSIC))
            {
                command.LMODE("51");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.U2_S2_GAMES))
            {
                command.LMODE("52");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLII_MOVIE))
            {
                command.LMODE("80");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLII_MUSIC))
            {
                command.LMODE("81");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.NEO6_CINEMA))
            {
                command.LMODE("82");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.NEO6_MUSIC))
            {
                command.LMODE("83");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLII_THX_CINEMA))
            {
                command.LMODE("84");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.NEO6_THX_CINEMA))
            {
                command.LMODE("85");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLII_GAME))
            {
                command.LMODE("86");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLII_THX_GAMES))
            {
                command.LMODE("89");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.NEO6_THX_GAMES))
            {
                command.LMODE("8A");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLII_THX_MUSIC))
            {
                command.LMODE("8B");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.NEO6_THX_MUSIC))
            {
                command.LMODE("8C");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLIIz_HEIGHT))
            {
                command.LMODE("90");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLIIz_HEIGHT_THX_CINEMA))
            {
                command.LMODE("94");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLIIz_HEIGHT_THX_MUSIC))
            {
                command.LMODE("95");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLIIz_HEIGHT_THX_GAMES))
            {
                command.LMODE("96");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLII_MOVIE_AUDYSSEY_DSX))
            {
                command.LMODE("A0");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLII_MUSIC_AUDYSSEY_DSX))
            {
                command.LMODE("A1");
            } else if (sm.equals(OnkyoTXNR616SurroundModeTSE.PLII_GAME_AUDYSSEY_DSX))
            {
                command.LMODE("A2");
            } else
            {
                // A mode with no branch is logged at ERROR and nothing is sent to the receiver.
                if (module != null)
                {
                    module.log(OnkyoReceiver.ERROR, "setSurroundMode: Unexpected value [" + sm + "] in sm.");
                }
                // Returns from inside the try, so the catch block is not involved and no exception
                // is logged.
                return;

            }

        } catch (Exception e)
        {
            if (module != null)
            {
                // Only the exception's toString is logged at ERROR, so the stack is lost unless
                // debugging is turned up.
                module.log(OnkyoReceiver.ERROR, "Exception in setSurroundMode: " + e.toString());
            }

            if (module != null)
            {
                if (module.getDebugState() >= OnkyoReceiver.DEBUG)
                {
                    // Printed only when the debug state is at least DEBUG, on top of the ERROR
                    // line above.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Only logs. The command and module references stay set, since the module owns the command.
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
