package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoSX10ModuleTest.Codec;
import com.evvato.duet.launcher.Launcher;

import org.junit.Test;

/**
 * The SX80 module from the launcher, through the components it shares with the SX10: it logs in
 * to the codec on its serial port, and a dial, a hang-up, a volume change and a camera move
 * reach the codec as its own commands, its replies come back on the virtual device, and a volume
 * out of range never reaches it.
 */
public class CiscoSX80ModuleTest {

    @Test
    public void logsInDialsHangsUpSetsVolumeAndMovesTheCamera() throws Exception {
        try (Codec codec = new Codec()) {
            Launcher launcher = codec.launch("022_dr100", "41002:1:0");
            try {
                assertEquals("admin", codec.next("admin"));
                launcher.console("command 41002:1:0 DIALNUMBER-5678");
                assertEquals("xCommand Dial Number:\"5678\"", codec.next("xCommand Dial"));
                codec.next("xStatus Call 3");
                launcher.console("command 41002:1:0 ?DIALERSTATUS");
                assertTrue(launcher.waitFor("41002:1:0 command: DIALERSTATUS-CONNECTED", 5000));

                launcher.console("on 41002:1:0 202");
                launcher.console("off 41002:1:0 202");
                assertEquals("xCommand Call Disconnect CallId:3", codec.next("xCommand Call"));

                launcher.console("level 41002:1:0 1 300");
                launcher.console("level 41002:1:0 1 128");
                assertEquals("xCommand Audio Volume Set Level:50", codec.next("xCommand Audio Volume"));
                assertTrue(launcher.waitFor("41002:1:0 level 1 128", 5000));

                launcher.console("on 41002:1:0 134");
                assertEquals("xCommand Camera Ramp CameraId:1 Pan:Left PanSpeed:4", codec.next("xCommand Camera"));
                launcher.console("off 41002:1:0 134");
                assertEquals("xCommand Camera Ramp CameraId:1 Pan:Stop PanSpeed:4", codec.next("xCommand Camera"));
            } finally {
                launcher.stop();
            }
        }
    }
}
