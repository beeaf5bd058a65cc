package com.evvato.duet.impl.Clipsal.CBus.dr1_0_0;

import com.evvato.duet.devicesdk.type.LightState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;

public class ClipsalResponse {

    //Placeholder for global handle to module command class
    public ClipsalCommand command = null;
    //ClipsalLightSystem module.
    private ClipsalLightSystem module = null;


    /**
     * Create a ClipsalResponse which parses input data from the input
     * messages received over the input stream and updates the corresponding
     * API VALUES for the module upon data parsing.
     *
     * @param bareProtoLightingModule lighting module
     */
    public ClipsalResponse(ClipsalLightSystem bareProtoLightingModule) {
        //Track opening handle to module
        this.module = bareProtoLightingModule;

        //Track opening handle to module command
        this.command = module.command;
        if (this.command == null) {
            return;
        }

        //debug support
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "LutronRadioRASRResponse(" + module + ") called");
        }
    }

    /**
     * Handle FWVersion command back from the module. This is analogous to
     * connection response since any response signifies presence of a device.
     *
     * @param VERSION command identifier
     * @param DATA    unknown
     */
    protected void FIRMWAREREV(String VERSION, String DATA) {
        //debug support 
        if (module != null && module.getDebugState() >= ClipsalLightSystem.INFO) {
            module.log(ClipsalLightSystem.INFO, "FIRMWAREREV(" + VERSION + "," + DATA + ") called");
        }

        //Handle missing module.
        if (module == null) {
            return;
        }

        try {
            //API Version 
            module.setFWVersion(VERSION);

            //Update state of device now...
            if (!module.isDeviceOnLine()) {
                module.setDeviceOnLine(true);
            }

            if (!module.isDataInitialized()) {
                module.setDataInitialized(true);
                module.refresh();
            }

        } catch (Exception e) {
            if (module != null) {
                module.log(ClipsalLightSystem.ERROR, "Exception in FIRMWAREREV: " + e.toString());
            }
            if (module != null && module.getDebugState() >= ClipsalLightSystem.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handle response.
     *
     * @param response response.
     */
    public void parseResponse(ByteBuffer response) {
        try {
            if (response.startsWith("~")) { //LIGHTING
                if (!module.isDeviceOnLine()) {
                    module.setDeviceOnLine(true);
                    module.initializeInterface();
                }

                if (!module.isDataInitialized()) {
                    module.setDataInitialized(true);
                    module.refresh();
                }
            } else if (response.startsWith("") || response.startsWith("")) {
                try {
                    byte[] data = FormatUtil.fromAsciiHexString(response.toString());
                    ParseCBUSMMI(data);
                } catch (Exception e) {
                }
            } else if (response.startsWith("++")) {
                module.reinitialize();
            } else if (response.startsWith("") || response.startsWith("") || response.startsWith("") || response.startsWith("")) {
                try {
                    byte[] data = FormatUtil.fromAsciiHexString(response.toString());
                    ParseCBUSstatus(data);

                } catch (Exception e) {
                }

            }
        } catch (Exception e) {
            module.log(ClipsalLightSystem.DEBUG, "Exception in parseResponse: " + e.getLocalizedMessage());
            if (module.getDebugState() >= ClipsalLightSystem.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    void ParseCBUSMMI(byte[] data) {
        int ap = data[1] & 0xFF;
        int ga = data[2] & 0xFF;
        int length = data.length;

        if ((data[0] == (byte) 0xD8)) {
            length = 25;
        } else if (data[0] == (byte) 0xD6) {
            length = 23;
        }

        if (length > data.length) return;


        //Each byte holds four 2-bit group states
        for (int i = 3; i < length; i++) {
            processGroupState(ap, ga++, data[i] & 0x3); //bits 0-1
            processGroupState(ap, ga++, (data[i] & 0xC) >> 2); //bits 2-3
            processGroupState(ap, ga++, (data[i] & 0x30) >> 4); //bits 4-5
            processGroupState(ap, ga++, (data[i] & 0xC0) >> 6); //bits 6-7
        }
    }

    void processGroupState(int ap, int ga, int value) {
        //value tells us the state 0=off 1=ON 2=OFF 3=OFF
        LightState ls = LightState.INVALID;

        switch (value) {
            case 0:
                ls = LightState.OFF;
                break;
            case 1:
                ls = LightState.ON;
                break;
            case 2:
                ls = LightState.OFF;
                break;
            case 3:
                ls = LightState.OFF;
                break;
        }

        ClipsalLightSystemComponentImpl comp = null;
        if (module.getLightSystemComponentCount() >= 1)
        //Return 1st component if no id specified
        {
            comp = (ClipsalLightSystemComponentImpl) module.getLightSystemComponent(1);
        }

        if (comp == null) return;

        String address = "00:" + FormatUtil.sprintf("", ap).toUpperCase() +
                ":" + FormatUtil.sprintf("", ga).toUpperCase();

        comp.updateLightState(address, ls);
    }

    short[] StatusByte = {};

    void ParseCBUSstatus(byte[] data) {
        int ap = data[2] & 0xFF;
        int ga = data[3] & 0xFF;
        int length = data.length;

        if ((data[0] == (byte) 0xF9)) {
            length = 26;
        } else if (data[0] == (byte) 0xF7) {
            length = 24;
        }

        if (length > data.length) return;


        //Each level is encoded as two status bytes (low, high)
        for (int i = 4; i <= length; i++) {
            int dim = 0;
            int x = 0;
            int y = 0;

            for (y = 0; y < 0x10; y++) {
                if ((byte) StatusByte[y] == data[i]) {
                    break;
                }
            }

            if (++i >= data.length) return;

            for (x = 0; x < 0x10; x++) {
                if ((byte) StatusByte[x] == data[i]) {
                    break;
                }
            }

            if ((x < 0x10) && (y < 0x10)) {
                dim = (x * 16) + y;

                if (ga < 255) {
                    ClipsalLightSystemComponentImpl comp = null;
                    if (module.getLightSystemComponentCount() >= 1)
                    //Return 1st component if no id specified
                    {
                        comp = (ClipsalLightSystemComponentImpl) module.getLightSystemComponent(1);
                    }

                    if (comp == null) return;

                    String address = "00:" + FormatUtil.sprintf("", ap).toUpperCase() +
                            ":" + FormatUtil.sprintf("", ga).toUpperCase();

                    comp.updateLightLevel(address, dim);
                }
            }

            ga++;
        }
    }
}
