package com.evvato.duet.impl.amx.radia.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.BufferedReader;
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
 * Part 030 through the launcher and the device-module router: a load switched on, a level with a
 * fade, a preset recall and a level query reach a TCP peer playing the dimmers as CR-ended lines,
 * and their replies come back as feedback; a level out of range is not sent; a ramp or a preset
 * that the dimmers answer ERROR is not reported.
 */
public class AmxRadiaTest {

    /**
     * Answers each level set and query with the load's level and echoes a preset recall or a
     * ramp; a ramp of load 1:9 and preset 9 are answered ERROR.
     */
    private static void playDimmers(Socket peer, BlockingQueue<String> got) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.ISO_8859_1));
        OutputStream out = peer.getOutputStream();
        String level = "0";
        StringBuilder m = new StringBuilder();
        for (int c; (c = in.read()) >= 0; ) {
            if (c != '\r') {
                m.append((char) c);
                continue;
            }
            String[] w = m.toString().split(" ");
            got.add(m.toString());
            String reply = w[0].equals("PRESET") || w[0].equals("RAMP") ? m.toString() : null;
            if (w.length > 1 && (w[1].equals("9") || w[1].equals("1:9"))) {
                reply = "ERROR " + w[0];
            }
            if (w[0].equals("LEVEL")) {
                level = w[2];
            }
            if (w[0].endsWith("LEVEL")) {
                reply = "LEVEL " + w[1] + " " + level;
            }
            m.setLength(0);
            if (reply != null) {
                out.write((reply + "\r").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        }
    }

    private static String next(BlockingQueue<String> got) throws InterruptedException {
        return got.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void consoleCommandsReachTheDimmersAndTheirRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 030_dr100 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new java.io.ByteArrayOutputStream(), true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread dimmers = new Thread(() -> {
                    try {
                        playDimmers(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                dimmers.setDaemon(true);
                dimmers.start();
                assertTrue(launcher.waitFor("ready", 10000));
                assertEquals("?VERSION", next(got));

                launcher.console("command 41001:1:0 LIGHTSYSTEMSTATE-1:2,ON");
                assertEquals("LEVEL 1:2 100 0", next(got));
                assertTrue(launcher.waitFor("41001:1:0 command: LIGHTSYSTEMSTATE-1:2,ON", 10000));

                launcher.console("command 41001:1:0 LIGHTSYSTEMLEVEL-1:2,40,3");
                assertEquals("LEVEL 1:2 40 3", next(got));
                assertTrue(launcher.waitFor("41001:1:0 command: LIGHTSYSTEMLEVEL-1:2,40", 10000));

                launcher.console("command 41001:1:0 KEYPADSYSTEMBUTTONSTATE-5,PUSH");
                assertEquals("PRESET 5", next(got));
                assertTrue(launcher.waitFor("41001:1:0 command: KEYPADSYSTEMBUTTONSTATUS-5,ON", 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: KEYPADSYSTEMBUTTONSTATE-5,PUSH", 10000));

                launcher.console("command 41001:1:0 LIGHTSYSTEMRAMP-1:2,UP");
                assertEquals("RAMP 1:2 UP", next(got));
                assertTrue(launcher.waitFor("41001:1:0 command: LIGHTSYSTEMRAMP-1:2,UP", 10000));

                // answered ERROR: neither the ramp nor the push is reported
                launcher.console("command 41001:1:0 LIGHTSYSTEMRAMP-1:9,DOWN");
                assertEquals("RAMP 1:9 DOWN", next(got));
                launcher.console("command 41001:1:0 KEYPADSYSTEMBUTTONSTATE-9,PUSH");
                assertEquals("PRESET 9", next(got));

                launcher.console("command 41001:1:0 ?LIGHTSYSTEMLEVEL-1:2");
                assertEquals("?LEVEL 1:2", next(got));

                // a level above 100 percent is not sent; an unknown command is answered
                launcher.console("command 41001:1:0 LIGHTSYSTEMLEVEL-1:2,140");
                launcher.console("command 41001:1:0 LIGHTSYSTEMFOO-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-LIGHTSYSTEMFOO-1", 10000));
                assertFalse(launcher.waitFor("41001:1:0 command: LIGHTSYSTEMRAMP-1:9", 0));
                assertFalse(launcher.waitFor("41001:1:0 command: KEYPADSYSTEMBUTTONSTATE-9", 0));
                assertNull(got.poll(500, TimeUnit.MILLISECONDS));
            } finally {
                launcher.stop();
            }
        }
    }
}
