package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 038 through the launcher and the device-module router: it logs in to the unit played on
 * 127.0.0.1, and a dial, a hang-up, a volume change and a remote button typed on the console reach
 * the unit as its own commands; its call and volume reports come back on the virtual device, and a
 * volume out of the panel's range never reaches it. Power, input, mute, a DTMF digit and a
 * phonebook search reach it too and its replies come back, the unit's own inputs are offered to the
 * router, and a second open search answers under its own key; when it drops the socket the module
 * logs in again, and a normal stop logs no socket error.
 */
public class Sony_PCS_XG80Test {

    /** Asks for the password, then answers each command with "OK" and the state it changes. */
    private static void playUnit(Socket peer, BlockingQueue<String> got) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.ISO_8859_1));
        OutputStream out = peer.getOutputStream();
        out.write("Password:".getBytes(StandardCharsets.ISO_8859_1));
        for (String m; (m = in.readLine()) != null; ) {
            got.add(m);
            String reply = "OK\r\n";
            if (m.startsWith("dial ")) {
                reply += "CALL DIALING " + m.substring(5) + "\r\nCALL CONNECTED\r\n";
            } else if (m.equals("hangup") || m.equals("status")) {
                reply += "CALL DISCONNECTED\r\n";
            } else if (m.startsWith("volume ")) {
                reply += "VOLUME " + m.substring(7) + "\r\n";
            } else if (m.startsWith("power ") || m.startsWith("input ") || m.startsWith("mute ")) {
                reply += m.toUpperCase() + "\r\n";
            } else if (m.equals("phonebook Zed")) {
                reply += "ENTRY 5550000 Zed Zero\r\nENTRIES 1\r\n";
            } else if (m.startsWith("phonebook ")) {
                reply += "ENTRY 5551234 Ann Smith\r\nENTRY 5559876 Bob Smith\r\nENTRIES 2\r\n";
            }
            out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        for (String m; (m = got.poll(15, TimeUnit.SECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    private static void play(Socket peer, BlockingQueue<String> got) {
        Thread player = new Thread(() -> {
            try (Socket s = peer) {
                playUnit(s, got);
            } catch (Exception e) {
                // the socket was closed
            }
        });
        player.setDaemon(true);
        player.start();
    }

    @Test
    public void logsInDialsHangsUpSetsVolumeAndPressesAButton() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        System.setErr(new PrintStream(err, true));
        try (ServerSocket unit = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            unit.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 038_dr100 0:3:0 41001:1:0 IP_Address=127.0.0.1 Port="
                    + unit.getLocalPort() + " Password=secret Reconnect_Time=1000\n").getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = unit.accept()) {
                play(peer, got);
                assertTrue(launcher.waitFor("ready", 10000));
                assertEquals("secret", got.poll(15, TimeUnit.SECONDS));

                launcher.console("command 41001:1:0 DIALNUMBER-5551234");
                assertEquals("dial 5551234", next(got, "dial"));
                assertTrue(launcher.waitFor("41001:1:0 command: DIALERSTATUS-CONNECTED", 15000));

                launcher.console("off 41001:1:0 238");
                assertEquals("hangup", next(got, "hangup"));

                launcher.console("level 41001:1:0 1 300");
                launcher.console("level 41001:1:0 1 128");
                assertEquals("volume 50", next(got, "volume"));
                assertTrue(launcher.waitFor("41001:1:0 level 1 128", 15000));

                launcher.console("on 41001:1:0 11");
                assertEquals("remote DIGIT_1", next(got, "remote"));

                launcher.console("on 41001:1:0 27");
                assertEquals("power on", next(got, "power"));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 15000));
                launcher.console("command 41001:1:0 INPUT-HDMI,1");
                assertEquals("input HDMI 1", next(got, "input"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,1", 15000));
                // the unit's own inputs, offered to the router; cycling goes through the unit
                launcher.console("command 41001:1:0 INPUT-CAMERA,1");
                assertEquals("input CAMERA 1", next(got, "input"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-CAMERA,1", 15000));
                launcher.console("on 41001:1:0 196");
                assertEquals("input LINE_SGNL 1", next(got, "input"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-LINE_SGNL,1", 15000));
                launcher.console("command 41001:1:0 INPUT-BOGUS,1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-INPUT-BOGUS,1", 15000));
                launcher.console("on 41001:1:0 199");
                assertEquals("mute on", next(got, "mute"));
                assertTrue(launcher.waitFor("41001:1:0 channel 199 on", 15000));
                // no privacy or camera preset command in the unit's set: nothing is reported as done
                launcher.console("on 41001:1:0 146");
                launcher.console("command 41001:1:0 CAMERAPRESET-1");
                launcher.console("command 41001:1:0 DTMF-5");
                assertEquals("dtmf 5", next(got, "dtmf"));
                assertFalse(launcher.waitFor("41001:1:0 channel 146 on", 500));
                assertFalse(launcher.waitFor("41001:1:0 command: CAMERAPRESET-1", 1));

                launcher.console("command 41001:1:0 PHONEBOOKSEARCH-k1,ID=Smith");
                assertEquals("phonebook Smith", next(got, "phonebook"));
                assertTrue(launcher.waitFor("41001:1:0 command: PHONEBOOKSEARCHRESULT-k1,2", 15000));
                // a second search while k1 is open answers under its own key
                launcher.console("command 41001:1:0 PHONEBOOKSEARCH-k2,ID=Zed");
                assertTrue(launcher.waitFor("41001:1:0 command: PHONEBOOKSEARCHRESULT-k2,1", 15000));
                launcher.console("command 41001:1:0 PHONEBOOKNEXT-k1,2");
                assertTrue(launcher.waitFor("41001:1:0 command: PHONEBOOKRECORD-k1,2,2,Bob Smith,5559876", 15000));
                assertTrue(launcher.waitFor("41001:1:0 command: PHONEBOOKEND-k1", 15000));
                launcher.console("command 41001:1:0 PHONEBOOKNEXT-k2,1");
                assertTrue(launcher.waitFor("41001:1:0 command: PHONEBOOKRECORD-k2,1,1,Zed Zero,5550000", 15000));

                // the unit drops the socket: the module connects and logs in again
                peer.close();
                play(unit.accept(), got);
                assertEquals("secret", next(got, "secret"));
                launcher.console("on 41001:1:0 28");
                assertEquals("power off", next(got, "power"));
            } finally {
                launcher.stop();
                System.setErr(oldErr);
            }
        }
        assertFalse(err.toString(), err.toString().contains("socket:"));
    }
}
