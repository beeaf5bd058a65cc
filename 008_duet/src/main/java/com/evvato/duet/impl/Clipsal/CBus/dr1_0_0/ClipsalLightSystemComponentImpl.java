/*
 * Turns instance strings of the form network:app:group, or network:app:group:preset for app 0xCA,
 * into C-Bus commands sent through the module's ClipsalCommand, and records the levels and on/off
 * states that come back. Each set or get method splits the instance on ':', checks it with
 * isValidAddress, then chooses the command by app id. Lighting apps 0x30 to 0x5F take on/off,
 * level and ramp commands, while app 0xCA takes a preset through SET_LEVEL. Both constructors take
 * the command handle from the ClipsalLightSystem passed in, so the module must hold it before the
 * component is built. Exceptions thrown inside the set and get bodies are caught and logged at
 * ERROR.
 */
package com.evvato.duet.impl.Clipsal.CBus.dr1_0_0;

import com.evvato.duet.devicesdk.component.ILightSystemComponent;
import com.evvato.duet.devicesdk.component.LightSystemComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;
import com.evvato.duet.util.tools.Pioneer.BDP23FD.dr1_0_0.StringUtil;

public class ClipsalLightSystemComponentImpl extends LightSystemComponentImpl {

    //Handle to the module command class
    public ClipsalCommand command = null;
    //ClipsalLightSystem module.
    private ClipsalLightSystem module = null;
    //Fade command codes, indexed by fade interval: the C-Bus ramp rates instant, 4, 8, 12, 20, 30
    //and 40 s, 1, 1.5, 2, 3, 5, 7, 10, 15 and 17 min
    char[] fadeCmd = {0x02, 0x0A, 0x12, 0x1A, 0x22, 0x2A, 0x32, 0x3A, 0x42, 0x4A, 0x52, 0x5A, 0x62, 0x6A, 0x72, 0x7A};


    /**
     * ClipsalLightSystemComponentImpl constructor.
     *
     * @param abstraction LightSystem abstraction
     */
    public ClipsalLightSystemComponentImpl(ILightSystemComponent abstraction) {
        super(abstraction);

        //Track opening handle to module
        this.module = (ClipsalLightSystem) abstraction;

        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "ClipsalLightSystemComponentImpl(" + abstraction + ") called");
        }

        //Track opening handle to module command
        this.command = module.command;
        // When the module has no command handle, the constructor returns early and reinitialize()
        // is never called for this component.
        if (this.command == null) {
            return;
        }

        reinitialize();
    }

    /**
     * ClipsalLightSystemComponentImpl constructor.
     *
     * @param caller      LightSystem abstraction
     * @param componentId component Id
     */
    public ClipsalLightSystemComponentImpl(ILightSystemComponent caller, int componentId) {
        // Works like the one-argument constructor, but also passes componentId to the superclass;
        // ClipsalResponse posts device updates only to the component the module returns for id 1.
        super(caller, componentId);

        //Track opening handle to module
        this.module = (ClipsalLightSystem) caller;

        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "ClipsalLightSystemComponentImpl(" + caller + "," + componentId + ") called");
        }

        //Track opening handle to module command
        this.command = module.command;
        if (this.command == null) {
            return;
        }

        reinitialize();
    }

    /**
     * Send the specified device light instance's intensity level to off.
     *
     * @param instance LightSystem Instance
     */
    public void setLightOff(String instance) {

        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "setLightOff(" + instance + ") called");
        }

        try {
            // Because this delegates to setLight, OFF only acts on lighting-app addresses; for an
            // 0xCA address the state is ignored and the address's preset is sent instead.
            setLight(instance, LightState.OFF);
        } catch (Exception e) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "Exception in setLightOff: " + e.toString());
            }
            if (module != null && module.getDebugState() >= ClipsalLightSystem.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Send the specified device light instance's intensity level to full on.
     *
     * @param instance LightSystem Instance
     */
    public void setLightOn(String instance) {

        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "setLightOn(" + instance + ") called");
        }

        try {
            setLight(instance, LightState.ON);
        } catch (Exception e) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "Exception in setLightOn: " + e.toString());
            }
            if (module != null && module.getDebugState() >= ClipsalLightSystem.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set the specified device light instance's light state to the specified lightState.
     *
     * @param instance   LightSystem instance
     * @param lightState State of the specified LightSystem instance
     */
    public void setLight(String instance, LightState lightState) {
        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "setLight(" + instance + "," + lightState + ") called");
        }

        try {
            //address is nw:app:grp or nw:app:grp:preset
            String[] temp = StringUtil.parse(instance, ":");
            if (!isValidAddress(temp)) {
                module.log(ClipsalLightSystem.ERROR, "setLight: Invalid address specified <" + instance + ">");
                return;
            }

            // The app field is read as hex, so "38" gives 0x38 (56), which falls in the lighting
            // range; isValidAddress has already shown that this parse succeeds.
            int appId = Integer.parseInt(temp[1], 16);

            if (isLightingApp(appId)) {
                boolean state = false;
                // A lighting app accepts only ON or OFF; any other LightState returns without
                // sending anything.
                if (lightState.equals(LightState.ON)) {
                    state = true;
                } else if (lightState.equals(LightState.OFF)) {
                    state = false;
                } else return;

                command.SET_LIGHT_STATE(temp[0], temp[1], temp[2], state);
            } else if (isTriggerApp(appId)) {
                // For the 0xCA app the requested state is ignored: the fourth field is read as hex
                // (for example "05" gives 5) and sent as the level, using the first fade entry.
                int preset = Integer.parseInt(temp[3], 16);
                command.SET_LEVEL(temp[0], temp[1], temp[2], fadeCmd[0], preset); // network, app, group, fade, preset
            }

        } catch (Exception e) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "Exception in setLight: " + e.toString());
            }
            if (module != null && module.getDebugState() >= ClipsalLightSystem.DEBUG) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Request the specified device light instance's light level from the remote device.
     *
     * @param instance LightSystem instance
     */
    public void getDeviceLightLevel(String instance) {

        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "getDeviceLightLevel(" + instance + ") called");
        }

        try {
            String[] temp = StringUtil.parse(instance, ":");

            if (!isValidAddress(temp)) {
                module.log(ClipsalLightSystem.ERROR, "getDeviceLightLevel: Invalid address specified <" + instance + ">");
                return;
            }
            // Nothing is returned here; level replies parsed by ClipsalResponse come back through
            // updateLightLevel.
            command.GET_LIGHT_LEVEL(temp[0], temp[1], temp[2]);
        } catch (Exception e) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "Exception in getDeviceLightLevel: " + e.toString());
            }
            if (module != null && module.getDebugState() >= ClipsalLightSystem.DEBUG) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Request the specified device light instance's on state.
     *
     * @param instance LightSystem instance
     */
    public void isDeviceLightOn(String instance) {

        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "isDeviceLightOn(" + instance + ") called");
        }

        try {
            String[] temp = StringUtil.parse(instance, ":");

            if (!isValidAddress(temp)) {
                module.log(ClipsalLightSystem.ERROR, "isDeviceLightOn: Invalid address specified <" + instance + ">");
                return;
            }
            // Only the network and app fields are sent, so the group in the instance plays no part
            // in the request; state replies return through updateLightState.
            command.GET_LIGHT_STATE(temp[0], temp[1]);
        } catch (Exception e) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "Exception in isDeviceLightOn: " + e.toString());
            }
            if (module != null && module.getDebugState() >= ClipsalLightSystem.DEBUG) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stores and prints a level only when it differs from the stored one. If 128 is held and 128
     * arrives, nothing happens; if 200 arrives, it is stored and a line such as "00:38:01,200" is
     * printed.
     */
    @Override
    public void updateLightLevel(String instance, int value) {
        //Only update if need be
        if (super.getLightLevel(instance) != value) {
            super.updateLightLevel(instance, value);
            //Write to console.
            System.out.println(instance + "," + String.valueOf(value));
        }
    }

    /**
     * curState is true only for ON, so OFF or INVALID is applied only while the light is held as
     * on. For example, INVALID arriving for a light that is already off is dropped.
     */
    @Override
    public void updateLightState(String instance, LightState lightState) {
        //Only update if need be
        boolean curState = lightState.equals(LightState.ON);

        if (super.isLightOn(instance) != curState) {
            super.updateLightState(instance, lightState);
            //Write to console.
            System.out.println(instance + "," + String.valueOf(lightState));
        }
    }

    /**
     * Set the specified instance level to level.
     *
     * @param instance LightSystem instance
     * @param value    to set the instance to.
     */
    public void setLightLevel(String instance, int value) {
        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "setLightLevel(" + instance + "," + value + ") called");
        }
        // With no fade given, index 0 is used, which is the first entry of fadeCmd.
        setLightLevel(instance, value, 0);
    }

    /**
     * set the specifed instance level to level.
     *
     * @param instance LightSystem instance
     * @param value    Level to set the instance to.
     * @param fadeTime index into the fade command table
     */
    public void setLightLevel(String instance, int value, int fadeTime) {
        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "setLightLevel(" + instance + "," + value + "," + fadeTime + ") called");
        }

        // Levels outside 0 to 255, such as -1 or 256, are rejected before the address is parsed,
        // so no command is sent.
        if (value < 0 || value > 255) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "setLightLevel: level value [" + value + "] out of range.");
            }
            return;
        }

        // fadeTime is an index into fadeCmd, so with 16 entries only 0 to 15 pass; 16 is logged
        // and dropped.
        if (fadeTime < 0 || fadeTime >= fadeCmd.length) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "setLightLevel: interval value [" + fadeTime + "] out of range.");
            }
            return;
        }

        try {
            String[] temp = StringUtil.parse(instance, ":");

            if (!isValidAddress(temp)) {
                module.log(ClipsalLightSystem.ERROR, "setLight: Invalid address specified <" + instance + ">");
                return;
            }
            // The index is turned into the fade code here, so fadeTime 2 sends fadeCmd[2] (0x12)
            // together with the level.
            command.SET_LEVEL(temp[0], temp[1], temp[2], fadeCmd[fadeTime], value); // network, app, group, fade, level
        } catch (Exception e) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "Exception in setLightLevel: " + e.toString());
            }
            if (module != null && module.getDebugState() >= ClipsalLightSystem.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void setLightLevelRamp(String instance, LevelRamp levelRamp) {
        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "setLightLevelRamp(" + instance + "," + levelRamp + ") called");
        }

        // Any ramp value other than UP, DOWN or STOP is rejected before the address is parsed.
        if (!levelRamp.equals(LevelRamp.UP) && !levelRamp.equals(LevelRamp.DOWN) && !levelRamp.equals(LevelRamp.STOP)) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "setLightLevelRamp: Unexpected value [" + levelRamp + "] in levelRamp.");
            }
            return;
        }

        try {
            String[] temp = StringUtil.parse(instance, ":");
            if (!isValidAddress(temp)) {
                module.log(ClipsalLightSystem.ERROR, "setLight: Invalid address specified <" + instance + ">");
                return;
            }

            if (levelRamp.equals(LevelRamp.UP)) {
                // UP sets the target to 255 and DOWN sets it to 0, both at the fadeCmd[1] rate, so
                // the level keeps moving until STOP sends STOP_LIGHT_RAMP for the same group.
                command.SET_LEVEL(temp[0], temp[1], temp[2], fadeCmd[1], 255);
            } else if (levelRamp.equals(LevelRamp.DOWN)) {
                command.SET_LEVEL(temp[0], temp[1], temp[2], fadeCmd[1], 0);
            } else if (levelRamp.equals(LevelRamp.STOP)) {
                command.STOP_LIGHT_RAMP(temp[0], temp[1], temp[2]);
            }

        } catch (Exception e) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "Exception in setLightLevelRamp: " + e.toString());
            }
            if (module != null && module.getDebugState() >= ClipsalLightSystem.DEBUG) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Checks the split address. Example: "00:38:01" passes as a lighting group; "00:CA:01:05"
     * passes as a preset address; "00:38:01:05" fails because lighting needs exactly three fields;
     * "0:38:01" fails on field length.
     */
    boolean isValidAddress(String[] address) {

        try {

            // Fewer than three fields can never form an address.
            if (address.length < 3) return false;
            String nw = address[0];
            String app = address[1];
            String group = address[2];

            // The network, app and group fields must each be exactly two characters; their content
            // is not checked here except for the app.
            if (nw.length() != 2) return false;
            if (app.length() != 2) return false;
            if (group.length() != 2) return false;

            int appId = Integer.parseInt(app, 16);

            // The field count must match the app type: three fields for a lighting app, four for
            // 0xCA, where the preset field must also be two characters.
            if (isLightingApp(appId) && address.length == 3) {
                return true;
            } else if (isTriggerApp(appId) && address.length == 4) {
                if (address[3].length() != 2) return false;
                return true;
            } else {
                //trigger app vs lights app
                return false;
            }
        } catch (Exception e) {
            // A non-hex app field, such as "3G", or a null array ends up here and counts as
            // invalid.
            return false;
        }

    }

    /**
     * Returns true only for app id 0xCA (202).
     */
    boolean isTriggerApp(int appId) {
        try {
            if (appId != 0xCA) {
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts app ids 0x30 to 0x5F inclusive, that is 48 to 95.
     */
    boolean isLightingApp(int appId) {
        try {
            if (appId < 0x30 || appId > 0x5F) {
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true only for the exact text "00"; a null network throws NullPointerException.
     */
    boolean isLocalNetwork(String nw) {
        if (nw.equals("00")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dispose of the internal resources used by this class instance.
     */
    public void dispose() {
        //API Compliance logging trace
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            // dispose only writes this trace; it does not release anything itself.
            module.log(ClipsalLightSystem.INFO, "dispose() called");
        }
    }
}
