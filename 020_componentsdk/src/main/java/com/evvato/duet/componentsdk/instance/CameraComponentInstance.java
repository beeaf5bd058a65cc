/*
 * Models a pan/tilt camera with presets, and routes each operation by a numeric string id through
 * one shared configuration map. API looks up the registered implementation for an id and uses
 * Library when the call does not succeed. SPICore and SPISupport fill that map under the same ids
 * that API uses and APIProxy tests. Library keeps the pan, tilt, speed and preset state, and fires
 * a Camera.*Event through ComponentEventHandler when it changes. Ramp values live in the "PanRamp"
 * and "TiltRamp" property lists, and observers attached in setPropertyList raise their events. The
 * constructor installs the loggers and then calls reinitialize.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringArrayVoid;
import com.evvato.duet.componentsdk.interfaces.StringInt;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidStringArray;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class CameraComponentInstance extends ComponentInstance {
    /**
     * Cached motion values are reset to Integer.MIN_VALUE by Library.reinitialize, so the first
     * real update always differs and fires its event.
     */
    private int tilt;
    private int panSpeed;
    private int tiltSpeed;
    private int pan;
    /**
     * Current preset, 1-based. It stays 0 (Java default) until Library.updateCameraPreset accepts
     * a value in 1..presetCount; reinitialize does not reset it.
     */
    private int preset;
    /**
     * Number of presets. Library.updateCameraPresetCount only accepts positive values, so once set
     * it never returns to 0; reinitialize leaves it unchanged.
     */
    private int presetCount;
    /**
     * One label per preset, stored at index preset-1. It stays null until the first positive count
     * arrives or Library.updateCameraPresetProperties assigns an array.
     */
    private String[] cameraPresetPropertyKeys;

    public final static String shortName = "Camera";

    /**
     * @exclude from documentation
     */
    public final static class APIProxy {
        /**
         * Each predicate calls equals on a string literal, so a null id yields false instead of
         * throwing. The literals are the same keys that API, SPICore and SPISupport use in the
         * configuration map.
         */
        public static final boolean isSETTILT(String id) { return "1".equals(id); }
        public static final boolean isSETTILTRAMP(String id) { return "2".equals(id); }
        public static final boolean isSETTILTSPEED(String id) { return "3".equals(id); }
        public static final boolean isSETPANRAMP(String id) { return "4".equals(id); }
        public static final boolean isSETPAN(String id) { return "5".equals(id); }
        public static final boolean isSETPANSPEED(String id) { return "6".equals(id); }
        public static final boolean isSETCAMERAPRESET(String id) { return "7".equals(id); }
        public static final boolean isGETTILT(String id) { return "8".equals(id); }
        public static final boolean isGETPANRAMP(String id) { return "9".equals(id); }
        public static final boolean isGETTILTRAMP(String id) { return "10".equals(id); }
        public static final boolean isGETPANSPEED(String id) { return "11".equals(id); }
        public static final boolean isGETPAN(String id) { return "12".equals(id); }
        public static final boolean isUPDATETILTRAMP(String id) { return "13".equals(id); }
        public static final boolean isUPDATETILT(String id) { return "14".equals(id); }
        public static final boolean isUPDATEPANSPEED(String id) { return "15".equals(id); }
        public static final boolean isUPDATEPAN(String id) { return "16".equals(id); }
        public static final boolean isUPDATETILTSPEED(String id) { return "17".equals(id); }
        public static final boolean isUPDATEPANRAMP(String id) { return "18".equals(id); }
        public static final boolean isUPDATECAMERAPRESETPROPERTY(String id) { return "19".equals(id); }
        public static final boolean isUPDATECAMERAPRESETPROPERTIES(String id) { return "20".equals(id); }
        public static final boolean isSAVECAMERAPRESET(String id) { return "21".equals(id); }
        public static final boolean isCYCLECAMERAPRESET(String id) { return "22".equals(id); }
        public static final boolean isUPDATECAMERAPRESETCOUNT(String id) { return "23".equals(id); }
        public static final boolean isGETCAMERAPRESETCOUNT(String id) { return "24".equals(id); }
        public static final boolean isUPDATECAMERAPRESET(String id) { return "25".equals(id); }
        public static final boolean isGETCAMERAPRESET(String id) { return "26".equals(id); }
        public static final boolean isGETCAMERAPRESETPROPERTY(String id) { return "27".equals(id); }
        public static final boolean isGETCAMERAPRESETPROPERTIES(String id) { return "28".equals(id); }
        public static final boolean isREFRESH(String id) { return "29".equals(id); }
        public static final boolean isREINITIALIZE(String id) { return "30".equals(id); }
        public static final boolean isGETDEBUGLEVEL(String id) { return "31".equals(id); }
        public static final boolean isSETDEBUGLEVEL(String id) { return "32".equals(id); }
        public static final boolean isGETTILTSPEED(String id) { return "33".equals(id); }

    }

    /**
     * @exclude from documentation
     */
    public final class Library {

        /**
         * Library setters keep no state, since moving the camera needs a registered driver. They
         * only emit a "not found" debug message, and only when the debug logger's CANLOG query
         * returns Boolean.TRUE; otherwise the call does nothing.
         */
        public void setTilt(int val) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Tilt", "(", val, ")"});
        }

        public void setTiltRamp(String val) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Tilt", "Ramp", "(", val, ")"});
        }

        public void setTiltSpeed(int val) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Tilt", "Speed", "(", val, ")"});
        }

        public void setPanRamp(String val) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Pan", "Ramp", "(", val, ")"});
        }

        public void setPan(int val) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Pan", "(", val, ")"});
        }

        public void setPanSpeed(int val) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Pan", "Speed", "(", val, ")"});
        }

        public void setCameraPreset(int val) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "set", "Camera", "Preset", "(", val, ")"});
        }

        /**
         * Like the setters, saving a preset has no local effect here; the preset count and labels
         * are untouched.
         */
        public void saveCameraPreset(int val) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
                invoke("debug", new Object[]{"not found: ", "save", "Camera", "Preset", "(", val, ")"});
        }

        /**
         * The ramp is not held in a field; it is the key currently selected in the "PanRamp"
         * property list.
         */
        public String getPanRamp() {
            return getPropertyList("PanRamp").getSelectedKey();
        }

        public  String getTiltRamp() {
            return getPropertyList("TiltRamp").getSelectedKey();
        }

        /**
         * May return Integer.MIN_VALUE after reinitialize until updateTilt stores a real value;
         * the other motion getters behave the same way.
         */
        public int getTilt() {
            return tilt;
        }

        public int getPanSpeed() {
            return panSpeed;
        }

        public int getTiltSpeed() {
            return tiltSpeed;
        }

        public int getPan() {
            return pan;
        }

        public int getCameraPreset() {
            return preset;
        }

        public int getCameraPresetCount() {
            return presetCount;
        }

        /**
         * Takes a 0-based index; API.getCameraPresetProperty subtracts 1 before calling it. A null
         * array or an out-of-range index yields "", e.g. with 3 labels an id of 3 or -1 returns
         * "".
         */
        public String getCameraPresetProperty(int id) {
            if (cameraPresetPropertyKeys != null && id >= 0 && id < cameraPresetPropertyKeys.length)
                return cameraPresetPropertyKeys[id];
            return "";
        }

        /**
         * Returns the stored array itself, so a caller that changes its elements changes the
         * labels this instance holds.
         */
        public String[] getCameraPresetProperties() {
            return cameraPresetPropertyKeys;
        }

        // Moves to the next preset, wrapping back to 1 after the last one.
        public void cycleCameraPreset() {
            // With no presets known nothing happens. Example: preset 3 of 3 gives next 4, which
            // exceeds the count and becomes 1; preset 0 gives 1.
            if (presetCount > 0) {
                int next = preset + 1;
                if (next <= 0 || next > presetCount)
                    next = 1;
                // The request goes through api so a registered driver performs it; the preset
                // field itself changes only when a later updateCameraPreset reports the new value.
                api.setCameraPreset(next);
            }
        }

        /**
         * No change check or event here. The event comes from the TiltRamp key observer, if
         * setPropertyList has attached one to the list.
         */
        public void updateTiltRamp(String val) {
            getPropertyList("TiltRamp").selectKey(val);
        }

        /**
         * A repeated value is ignored, so the TiltEvent fires only on an actual change; the pan
         * and speed updates follow the same rule.
         */
        public void updateTilt(int val) {
            if (tilt != val) {
                tilt = val;
                ComponentEventHandler.handle("Camera.TiltEvent", index, eventHandlers, tilt);
            }
        }

        public void updateTiltSpeed(int val) {
            if (tiltSpeed != val) {
                tiltSpeed = val;
                ComponentEventHandler.handle("Camera.TiltSpeedEvent", index, eventHandlers, tiltSpeed);
            }
        }

        public void updatePanSpeed(int val) {
            if (panSpeed != val) {
                panSpeed = val;
                ComponentEventHandler.handle("Camera.PanSpeedEvent", index, eventHandlers, panSpeed);
            }
        }

        public void updatePan(int val) {
            if (pan != val) {
                pan = val;
                ComponentEventHandler.handle("Camera.PanEvent", index, eventHandlers, pan);
            }
        }

        /**
         * As with updateTiltRamp, the PanRampEvent comes from the observer attached in
         * setPropertyList, not from this method.
         */
        public void updatePanRamp(String val) {
            getPropertyList("PanRamp").selectKey(val);
        }

        public void updateCameraPresetCount(int val) {
            // Zero, negative and unchanged counts are ignored, and no event fires for them.
            if (presetCount != val && val > 0) {
                presetCount = val;
                // The key array is created on the first count and grown, keeping its keys, when
                // a later count exceeds its length.
                if (cameraPresetPropertyKeys == null)
                    cameraPresetPropertyKeys = new String[presetCount];
                else if (cameraPresetPropertyKeys.length < presetCount)
                    cameraPresetPropertyKeys = Arrays.copyOf(cameraPresetPropertyKeys, presetCount);
                // The array never shrinks. Example: count 4 then 6 copies four labels into a
                // length-6 array with two null slots; a later count of 3 keeps length 6. The
                // preset is not adjusted when the count drops below it.
                ComponentEventHandler.handle("Camera.CameraPresetCountEvent", index, eventHandlers, presetCount);
            }
        }

        public void updateCameraPreset(int val) {
            // Values outside 1..presetCount are dropped, so while the count is still 0 every
            // preset is rejected and the count must arrive first. An accepted repeat of the same
            // value fires the event again.
            if (val > 0 && val <= presetCount) {
                preset = val;
                ComponentEventHandler.handle("Camera.CameraPresetEvent", index, eventHandlers, preset);
            }
        }

        public void updateCameraPresetProperties(String[] val) {
            // Arrays.equals treats two nulls as equal and compares element by element, so an
            // identical label set fires no event. A differing array, or null, replaces the stored
            // reference without copying, and its length need not match presetCount.
            if (!Arrays.equals(cameraPresetPropertyKeys, val)) {
                cameraPresetPropertyKeys = val;
                ComponentEventHandler.handle("Camera.CameraPresetPropertiesEvent", index, eventHandlers, cameraPresetPropertyKeys);
            }
        }

        public void updateCameraPresetProperty(String val) {
            // Writes the label of the current preset. preset is only assigned in
            // updateCameraPreset, which keeps it within 1..presetCount. Example: preset 2 writes
            // index 1.
            if (0 < preset) {
                cameraPresetPropertyKeys[preset - 1] = val;
                ComponentEventHandler.handle("Camera.CameraPresetPropertyEvent", index, eventHandlers, val);
            }
        }

        /**
         * Reads the outer debuglevel field, which the outer getDebugLevel reaches when no
         * implementation for id "31" succeeds.
         */
        public int getDebugLevel() {
            return debuglevel;
        }

        public void setDebugLevel(int val) {
            debuglevel = val;
        }

        /**
         * Each value is read through api, so a registered getter is preferred over the cached
         * field. All six events fire unconditionally, even when unchanged or still at the
         * MIN_VALUE sentinel. Preset events are not re-sent.
         */
        public void refresh() {
            ComponentEventHandler.handle("Camera.PanEvent", index, eventHandlers, api.getPan());
            ComponentEventHandler.handle("Camera.PanRampEvent", index, eventHandlers, api.getPanRamp());
            ComponentEventHandler.handle("Camera.PanSpeedEvent", index, eventHandlers, api.getPanSpeed());
            ComponentEventHandler.handle("Camera.TiltEvent", index, eventHandlers, api.getTilt());
            ComponentEventHandler.handle("Camera.TiltRampEvent", index, eventHandlers, api.getTiltRamp());
            ComponentEventHandler.handle("Camera.TiltSpeedEvent", index, eventHandlers, api.getTiltSpeed());
        }

        public void reinitialize() {
            // Selecting "STOP" also fires the ramp events, through the observers, when they are
            // attached.
            getPropertyList("PanRamp").selectKey("STOP");
            getPropertyList("TiltRamp").selectKey("STOP");
            // Integer.MIN_VALUE marks "unknown", so any real update afterwards passes the change
            // check in the update methods. Preset, count and labels are left as they are.
            tilt = Integer.MIN_VALUE;
            panSpeed = Integer.MIN_VALUE;
            tiltSpeed = Integer.MIN_VALUE;
            pan = Integer.MIN_VALUE;
            debuglevel = Logs.ERROR;
        }


    }
    /**
     * Fallback target of every API call; it is created before the constructor body runs, so
     * reinitialize can reach it there.
     */
    public final Library library = new Library();

    /**
     * @exclude from documentation
     */
    // Each call goes to the implementation registered under its id and
    // falls back to the library when none handled it.
    public final class API {

        public void setTilt(int val) {
            // The id passed to Executors must match the one SPICore stores for this operation ("1"
            // for setTilt). A mismatch would silently route to the library stub.
            Executors.VoidInt(configuration, "1", val);
            if (!Executors.success())
                library.setTilt(val);
        }

        public void setTiltRamp(String val) {
            Executors.VoidString(configuration, "2", val);
            if (!Executors.success())
                library.setTiltRamp(val);
        }

        public void setTiltSpeed(int val) {
            Executors.VoidInt(configuration, "3", val);
            if (!Executors.success())
                library.setTiltSpeed(val);
        }

        public void setPanRamp(String val) {
            Executors.VoidString(configuration, "4", val);
            if (!Executors.success())
                library.setPanRamp(val);
        }

        public void setPan(int val) {
            Executors.VoidInt(configuration, "5", val);
            if (!Executors.success())
                library.setPan(val);
        }

        public void setPanSpeed(int val) {
            Executors.VoidInt(configuration, "6", val);
            if (!Executors.success())
                library.setPanSpeed(val);
        }

        public int getTilt() {
            // The result of Executors.IntVoid is discarded when the call does not succeed, and the
            // cached library value is returned instead.
            int val = Executors.IntVoid(configuration, "8");
            if (!Executors.success()) {
                val = library.getTilt();
            }
            return val;
        }

        public String getPanRamp() {
            String val = Executors.StringVoid(configuration, "9");
            if (!Executors.success())
                val = library.getPanRamp();
            return val;
        }

        public  String getTiltRamp() {
            String val = Executors.StringVoid(configuration, "10");
            if (!Executors.success())
                val = library.getTiltRamp();
            return val;
        }

        public int getPanSpeed() {
            int val = Executors.IntVoid(configuration, "11");
            if (!Executors.success()) {
                val = library.getPanSpeed();
            }
            return val;
        }

        public  int getTiltSpeed() {
            // Uses id "33", the one APIProxy.isGETTILTSPEED tests for.
            int val = Executors.IntVoid(configuration, "33");
            if (!Executors.success())
                val = library.getTiltSpeed();
            return val;
        }

        public int getPan() {
            int val = Executors.IntVoid(configuration, "12");
            if (!Executors.success()) {
                val = library.getPan();
            }
            return val;
        }

        public String getCameraPresetProperty(int id) {
            // Callers pass a 1-based preset number; both the registered implementation and the
            // library receive the 0-based index. Example: id 1 reads index 0, and id 0 becomes -1,
            // which the library answers with "".
            String val = Executors.StringInt(configuration, "27", id - 1);
            if (!Executors.success())
                val = library.getCameraPresetProperty(id - 1);
            return val;
        }

        public String[] getCameraPresetProperties() {
            // On fallback the caller receives the library's own array, not a copy.
            String[] val = Executors.StringArrayVoid(configuration, "28");
            if (!Executors.success()) {
                val = library.getCameraPresetProperties();
            }
            return val;
        }

        public void updateTiltRamp(String val) {
            Executors.VoidString(configuration, "13", val);
            if (!Executors.success())
                library.updateTiltRamp(val);
        }

        public void updateTilt(int val) {
            // Drivers report measured values through these update calls. A registered
            // implementation under id "14" replaces the library's change check and TiltEvent
            // entirely.
            Executors.VoidInt(configuration, "14", val);
            if (!Executors.success())
                library.updateTilt(val);
        }

        public void updatePanSpeed(int val) {
            Executors.VoidInt(configuration, "15", val);
            if (!Executors.success())
                library.updatePanSpeed(val);
        }

        public void updatePan(int val) {
            Executors.VoidInt(configuration, "16", val);
            if (!Executors.success())
                library.updatePan(val);
        }

        public void updateTiltSpeed(int val) {
            Executors.VoidInt(configuration, "17", val);
            if (!Executors.success())
                library.updateTiltSpeed(val);
        }

        public void updatePanRamp(String val) {
            Executors.VoidString(configuration, "18", val);
            if (!Executors.success())
                library.updatePanRamp(val);
        }

        public void updateCameraPresetProperty(String val) {
            Executors.VoidString(configuration, "19", val);
            if (!Executors.success())
                library.updateCameraPresetProperty(val);
        }

        public void updateCameraPresetProperties(String[] val) {
            // The array is handed on as is; on fallback it becomes the stored label array itself.
            Executors.VoidStringArray(configuration, "20", val);
            if (!Executors.success())
                library.updateCameraPresetProperties(val);
        }

        public void saveCameraPreset(int val) {
            Executors.VoidInt(configuration, "21", val);
            if (!Executors.success())
                library.saveCameraPreset(val);
        }

        public void cycleCameraPreset() {
            // Without a registered cycle implementation, the library computes the next preset and
            // sends it back through setCameraPreset (id "7").
            Executors.VoidVoid(configuration, "22");
            if (!Executors.success())
                library.cycleCameraPreset();
        }

        public void updateCameraPresetCount(int val) {
            Executors.VoidInt(configuration, "23", val);
            if (!Executors.success())
                library.updateCameraPresetCount(val);
        }

        public int getCameraPresetCount() {
            int val = Executors.IntVoid(configuration, "24");
            if (!Executors.success())
                val = library.getCameraPresetCount();
            return val;
        }

        public void setCameraPreset(int val) {
            // Id "7" is the one SPICore.setCameraPreset registers under.
            Executors.VoidInt(configuration, "7", val);
            if (!Executors.success())
                library.setCameraPreset(val);
        }

        public void updateCameraPreset(int val) {
            // On fallback the library ignores values outside 1..presetCount, so a driver should
            // report the preset count before the preset.
            Executors.VoidInt(configuration, "25", val);
            if (!Executors.success())
                library.updateCameraPreset(val);
        }

        public int getCameraPreset() {
            int val = Executors.IntVoid(configuration, "26");
            if (!Executors.success()) {
                val = library.getCameraPreset();
            }
            return val;
        }

    }
    /**
     * Single dispatcher instance used by Library.cycleCameraPreset and Library.refresh as well as
     * by outside callers.
     */
    public final API api = new API();

    /**
     * @exclude from documentation
     */
    public final class SPICore {

        /**
         * SPICore registers the commands that drive the camera. Each put replaces whatever was
         * stored under the id, so the last registration wins.
         */
        public void setTilt(VoidInt method) {
            configuration.put("1",method);
        }

        public void setTiltRamp(VoidString method) {
            configuration.put("2",method);
        }

        public void setTiltSpeed(VoidInt method) {
            configuration.put("3",method);
        }

        public void setPanRamp(VoidString method) {
            configuration.put("4",method);
        }

        public void setPan(VoidInt method) {
            configuration.put("5",method);
        }

        public void setPanSpeed(VoidInt method) {
            configuration.put("6",method);
        }

        /**
         * Cycling through presets ends up here, via id "7", when no cycle implementation is
         * registered.
         */
        public void setCameraPreset(VoidInt method) {
            configuration.put("7",method);
        }

        public void saveCameraPreset(VoidInt method) {
            configuration.put("21",method);
        }

        /**
         * The ApiProxy overloads store under the same ids as the typed ones, so registering either
         * form replaces the other.
         */
        public void setTilt(ApiProxy method) {
            configuration.put("1",method);
        }

        public void setTiltRamp(ApiProxy method) {
            configuration.put("2",method);
        }

        public void setTiltSpeed(ApiProxy method) {
            configuration.put("3",method);
        }

        public void setPanRamp(ApiProxy method) {
            configuration.put("4",method);
        }

        public void setPan(ApiProxy method) {
            configuration.put("5",method);
        }

        public void setPanSpeed(ApiProxy method) {
            configuration.put("6",method);
        }

        public void setCameraPreset(ApiProxy method) {
            configuration.put("7",method);
        }

        public void saveCameraPreset(ApiProxy method) {
            configuration.put("21",method);
        }

    }
    /**
     * Outside code registers command implementations through this instance.
     */
    public final SPICore spicore = new SPICore();

    /**
     * @exclude from documentation
     */
    public final class SPISupport {

        /**
         * SPISupport registers the getters, the state updates and the lifecycle and debug hooks.
         * Registering an update id bypasses the library's change checks and events for that value.
         */
        public void getTilt(IntVoid method) {
            configuration.put("8",method);
        }

        public void getPanRamp(StringVoid method) {
            configuration.put("9",method);
        }

        public void getTiltRamp(StringVoid method) {
            configuration.put("10",method);
        }

        public void getPanSpeed(IntVoid method) {
            configuration.put("11",method);
        }

        public void getPan(IntVoid method) {
            configuration.put("12",method);
        }

        public void updateTiltRamp(VoidString method) {
            configuration.put("13",method);
        }

        public void updateTilt(VoidInt method) {
            configuration.put("14",method);
        }

        public void updatePanSpeed(VoidInt method) {
            configuration.put("15",method);
        }

        public void updatePan(VoidInt method) {
            configuration.put("16",method);
        }

        public void updateTiltSpeed(VoidInt method) {
            configuration.put("17",method);
        }

        public void updatePanRamp(VoidString method) {
            configuration.put("18",method);
        }

        public void updateCameraPresetProperty(VoidString method) {
            configuration.put("19",method);
        }

        public void updateCameraPresetProperties(VoidStringArray method) {
            configuration.put("20",method);
        }

        public void cycleCameraPreset(VoidVoid method) {
            configuration.put("22",method);
        }

        public void updateCameraPresetCount(VoidInt method) {
            configuration.put("23",method);
        }

        public void getCameraPresetCount(IntVoid method) {
            configuration.put("24",method);
        }

        public void updateCameraPreset(VoidInt method) {
            configuration.put("25",method);
        }

        public void getCameraPreset(IntVoid method) {
            configuration.put("26",method);
        }

        public void getCameraPresetProperty(StringInt method) {
            configuration.put("27",method);
        }

        public void getCameraPresetProperties(StringArrayVoid method) {
            configuration.put("28",method);
        }

        /**
         * The outer refresh dispatches on id "29"; an implementation here replaces the library's
         * event re-broadcast.
         */
        public void refresh(VoidVoid method) {
            configuration.put("29",method);
        }

        /**
         * The outer reinitialize dispatches on id "30", including the call made by the
         * constructor.
         */
        public void reinitialize(VoidVoid method) {
            configuration.put("30",method);
        }

        /**
         * The level supplier handed to the loggers reads through id "31", so an implementation
         * registered here sets the level they see.
         */
        public void getDebugLevel(IntVoid method) {
            configuration.put("31",method);
        }

        public void setDebugLevel(VoidInt method) {
            configuration.put("32",method);
        }

 
        /**
         * These ApiProxy overloads share their ids with the typed registrations above; the later
         * put for an id replaces the earlier one.
         */
        public void getTilt(ApiProxy method) {
            configuration.put("8",method);
        }

        public void getPanRamp(ApiProxy method) {
            configuration.put("9",method);
        }

        public void getTiltRamp(ApiProxy method) {
            configuration.put("10",method);
        }

        public void getPanSpeed(ApiProxy method) {
            configuration.put("11",method);
        }

        public void getPan(ApiProxy method) {
            configuration.put("12",method);
        }

        public void updateTiltRamp(ApiProxy method) {
            configuration.put("13",method);
        }

        public void updateTilt(ApiProxy method) {
            configuration.put("14",method);
        }

        public void updatePanSpeed(ApiProxy method) {
            configuration.put("15",method);
        }

        public void updatePan(ApiProxy method) {
            configuration.put("16",method);
        }

        public void updateTiltSpeed(ApiProxy method) {
            configuration.put("17",method);
        }

        public void updatePanRamp(ApiProxy method) {
            configuration.put("18",method);
        }

        public void updateCameraPresetProperty(ApiProxy method) {
            configuration.put("19",method);
        }

        public void updateCameraPresetProperties(ApiProxy method) {
            configuration.put("20",method);
        }

        public void cycleCameraPreset(ApiProxy method) {
            configuration.put("22",method);
        }

        public void updateCameraPresetCount(ApiProxy method) {
            configuration.put("23",method);
        }

        public void getCameraPresetCount(ApiProxy method) {
            configuration.put("24",method);
        }

        public void updateCameraPreset(ApiProxy method) {
            configuration.put("25",method);
        }

        public void getCameraPreset(ApiProxy method) {
            configuration.put("26",method);
        }

        public void getCameraPresetProperty(ApiProxy method) {
            configuration.put("27",method);
        }

        public void getCameraPresetProperties(ApiProxy method) {
            configuration.put("28",method);
        }

        public void refresh(ApiProxy method) {
            configuration.put("29",method);
        }

        public void reinitialize(ApiProxy method) {
            configuration.put("30",method);
        }

        public void getDebugLevel(ApiProxy method) {
            configuration.put("31",method);
        }

        public void setDebugLevel(ApiProxy method) {
            configuration.put("32",method);
        }

    }
    /**
     * Outside code registers getter, update and lifecycle implementations through this instance.
     */
    public final SPISupport spisupport = new SPISupport();

    public CameraComponentInstance(Integer args) {
        // Each logger receives the level supplier rather than a fixed number, so later debug-level
        // changes reach loggers that are already installed.
        extend("debug", new Logs.Debug(level));
        extend("info", new Logs.Info(level));
        extend("warning", new Logs.Warning(level));
        extend("error", new Logs.Error(level));

        // index is assigned before reinitialize so that any event raised during that call carries
        // it.
        index = args;
        // configuration is still empty here, because nothing outside can register before the
        // constructor returns.
        reinitialize();
    }
    
    //local properties
    private final int index;
 
    public final void refresh() {
        // Id "29" matches SPISupport.refresh; without a successful implementation the library
        // re-sends the current values.
        Executors.VoidVoid(configuration, "29");
        if (!Executors.success())
           library.refresh();
    }

    public final void reinitialize() {
        // Id "30" matches SPISupport.reinitialize; the library fallback resets the ramps, the
        // motion values and the debug level.
        Executors.VoidVoid(configuration, "30");
        if (!Executors.success())
           library.reinitialize();
    }

    /**
     * Each invoke reads the level anew through getDebugLevel, so a registered "31" implementation
     * or a later setDebugLevel takes effect at once.
     */
    private final IntVoid level = new IntVoid() { public int invoke() {
        return getDebugLevel();
    } };

    /**
     * Raw map from id string to registered implementation, shared by API, SPICore, SPISupport and
     * the outer refresh, reinitialize and debug-level methods. The capacity 11 is only an initial
     * size; HashMap grows as more ids are stored.
     */
    private final Map configuration = new HashMap(11);

    public int getDebugLevel() {
        // Without a registered "31" implementation the level comes from the debuglevel field
        // through the library.
        int val = Executors.IntVoid(configuration, "31");
        if (!Executors.success())
            val = library.getDebugLevel();
        return val;
    }

    public void setDebugLevel(int val) {
        // Without a registered "32" implementation the library writes the debuglevel field, which
        // the level supplier reads on its next call.
        Executors.VoidInt(configuration, "32",val);
        if (!Executors.success())
            library.setDebugLevel(val);
    }

    /**
     * Starts at Logs.ERROR, and Library.reinitialize sets it back to that value.
     */
    private int debuglevel = Logs.ERROR;    
    

    public String getType() {
        return "Camera";
    }

    public int getIndex() {
        return index;
    }

    /**
     * Lists under other keys are stored by super with no observer. A null key throws at the first
     * equals check, after super has already run.
     */
    @Override
    public void setPropertyList(String key, PropertiesLinkedMap.Property[] properties) {
        super.setPropertyList(key, properties);
        if(key.equals("PanRamp")){
            // Attaching the observer makes every later key selection in this list, such as from
            // updatePanRamp or reinitialize, raise a PanRampEvent.
            getPropertyList(key).addKeyObserver(panRampObserverFactory());
        }
        if(key.equals("TiltRamp")){
            getPropertyList(key).addKeyObserver(tiltRampObserverFactory());
        }
    }
    
    private PropertiesLinkedMap.KeyObserver panRampObserver;
    
    private final PropertiesLinkedMap.KeyObserver panRampObserverFactory() {
        
        // Created lazily once and cached, so each later setPropertyList for "PanRamp" attaches
        // this same observer instance.
        if(this.panRampObserver == null){
            panRampObserver = new PropertiesLinkedMap.KeyObserver() {
                @Override
                public void update(String listname, String key) {
                    // The event carries the newly selected key, so handlers receive the ramp value
                    // itself, not the list name.
                    ComponentEventHandler.handle("Camera.PanRampEvent", index, eventHandlers,
                            key);
                }
            };
        }
        
        return panRampObserver;
    }
    
    private PropertiesLinkedMap.KeyObserver tiltRampObserver;
    
    private final PropertiesLinkedMap.KeyObserver tiltRampObserverFactory() {
        // Lazily created and cached like the pan observer; each later setPropertyList for
        // "TiltRamp" attaches this same instance.
        if(this.tiltRampObserver == null){
            tiltRampObserver = new PropertiesLinkedMap.KeyObserver() {

                @Override
                public void update(String listname, String key) {
                    // Fires with the selected key; this is the only path by which updateTiltRamp
                    // and reinitialize produce a TiltRampEvent.
                    ComponentEventHandler.handle("Camera.TiltRampEvent", index, eventHandlers,
                            key);
                }
            };
        }
        
        return tiltRampObserver;
    }

}
