package com.evvato.duet.impl.sony.evid100.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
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
 * Part 009 through the launcher and the device-module router: power, a pan move and stop, a
 * zoom and a preset recall reach a TCP peer playing the camera in VISCA, and its replies (power,
 * zoom and pan/tilt positions) come back as feedback on the virtual device; a preset or auto
 * focus that the camera refuses is not reported.
 */
public class SonyEVID100Test {

    /**
     * Answers inquiries (power on/off, zoom 0x2000, pan at its left end, tilt 0), refuses preset 6
     * and auto focus as not executable, and acknowledges and completes the other commands.
     */
    private static void playCamera(Socket peer, BlockingQueue<String> got) throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        StringBuilder packet = new StringBuilder();
        int power = 3;
        for (int b; (b = in.read()) >= 0; ) {
            packet.append(String.format("%02X", b));
            if (b != 0xFF) {
                continue;
            }
            String p = packet.toString();
            packet.setLength(0);
            got.add(p);
            int[] reply = p.equals("81090400FF") ? new int[] {0x90, 0x50, power, 0xFF}
                    : p.equals("81090447FF") ? new int[] {0x90, 0x50, 2, 0, 0, 0, 0xFF}
                    : p.equals("81090612FF") ? new int[] {0x90, 0x50, 0xF, 0xC, 9, 0, 0, 0, 0, 0, 0xFF}
                    : p.equals("8101043F0205FF") || p.equals("8101043802FF") ? new int[] {0x90, 0x61, 0x41, 0xFF}
                    : new int[] {0x90, 0x41, 0xFF, 0x90, 0x51, 0xFF};
            if (p.startsWith("81010400")) {
                power = Integer.parseInt(p.substring(8, 10), 16);
            }
            for (int r : reply) {
                out.write(r);
            }
            out.flush();
        }
    }

    /** The next packet the camera got that starts with the given hex. */
    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        for (String m; (m = got.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    private static boolean printedAfter(ByteArrayOutputStream printed, int mark, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            if (printed.toString().substring(mark).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consoleCommandsReachTheCameraAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 009_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread camera = new Thread(() -> {
                    try {
                        playCamera(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                camera.setDaemon(true);
                camera.start();
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 10000));
                // pan 0xFC90 is the left end (level 0), zoom 0x2000 is half way
                assertTrue(launcher.waitFor("41001:1:0 level 27 0", 10000));
                assertTrue(launcher.waitFor("41001:1:0 level 15 128", 10000));

                int mark = printed.size();
                launcher.console("on 41001:1:0 27");
                assertEquals("8101040002FF", next(got, "81010400"));
                assertTrue(printedAfter(printed, mark, "41001:1:0 channel 255 on"));

                launcher.console("on 41001:1:0 134");
                assertEquals("810106010C0A0103FF", next(got, "81010601"));
                launcher.console("off 41001:1:0 134");
                assertEquals("810106010C0A0303FF", next(got, "81010601"));
                assertEquals("81090612FF", next(got, "81090612"));

                launcher.console("level 41001:1:0 15 255");
                assertEquals("8101044704000000FF", next(got, "81010447"));

                launcher.console("command 41001:1:0 CAMERAPRESET-2");
                assertEquals("8101043F0201FF", next(got, "8101043F"));
                assertTrue(launcher.waitFor("41001:1:0 command: CAMERAPRESET-2", 10000));

                // refused by the camera: neither is reported; the preset accepted after them is
                launcher.console("on 41001:1:0 162");
                assertEquals("8101043802FF", next(got, "81010438"));
                launcher.console("command 41001:1:0 CAMERAPRESET-6");
                assertEquals("8101043F0205FF", next(got, "8101043F"));
                launcher.console("command 41001:1:0 CAMERAPRESET-4");
                assertEquals("8101043F0203FF", next(got, "8101043F"));
                assertTrue(launcher.waitFor("41001:1:0 command: CAMERAPRESET-4", 10000));
                assertFalse(printed.toString().contains("41001:1:0 command: CAMERAPRESET-6"));
                assertFalse(printed.toString().contains("41001:1:0 channel 162 on"));

                // the camera holds presets 1 to 6: preset 9 is not sent; an unknown command is answered
                launcher.console("command 41001:1:0 CAMERAPRESET-9");
                launcher.console("command 41001:1:0 CAMERAFOO-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-CAMERAFOO-1", 10000));
                launcher.console("command 41001:1:0 CAMERAPRESETSAVE-3");
                assertEquals("8101043F0102FF", next(got, "8101043F"));
            } finally {
                launcher.stop();
            }
        }
    }
}
