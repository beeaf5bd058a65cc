/*
 * Runs module 036 from the launcher against a local TCP peer that plays the camera. The camera
 * thread reads raw bytes, joins them into uppercase hex packets that end at 0xFF, queues each one
 * in `got` and answers it. The test thread sends console on, off, level and command lines, finds
 * the packets sent with `next` by their prefix, and checks the virtual device's feedback with
 * `waitFor`. The camera remembers the last power value set, so a later power inquiry reports it.
 */
package com.evvato.duet.impl.polycom.eagleeye.dr1_0_0;

import static org.junit.Assert.assertEquals;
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
 * Part 036 through the launcher and the device-module router: power, a tilt move and stop, a
 * zoom, a preset recall and a PTZ move reach a TCP peer playing the camera in VISCA, and its
 * replies come back as feedback on the virtual device.
 */
public class PolycomEagleEyeTest {

    /** Answers the power, zoom (0x4000, the tele end) and pan-tilt (0, 0) inquiries, acknowledges the rest. */
    private static void playCamera(Socket peer, BlockingQueue<String> got) throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        // Holds the hex text of the bytes read since the last 0xFF.
        StringBuilder packet = new StringBuilder();
        // Reported by a power inquiry until a power command changes it.
        int power = 3;
        for (int b; (b = in.read()) >= 0; ) {
            // Each byte becomes two uppercase hex digits, for example 0x81 becomes "81".
            packet.append(String.format("%02X", b));
            if (b != 0xFF) {
                continue;
            }
            String p = packet.toString();
            packet.setLength(0);
            // Queued before the reply is written, so `next` can see the packet as soon as the
            // module gets its answer.
            got.add(p);
            if (p.startsWith("81010400")) {
                // For example, "8101040002FF" gives characters 8 and 9, "02", so power becomes 2
                // and the next power inquiry answers 90 50 02 FF.
                power = Integer.parseInt(p.substring(8, 10), 16);
            }
            // The three exact inquiry packets get fixed data replies; any other packet gets the
            // same two three-byte replies.
            int[] reply = p.equals("81090400FF") ? new int[] {0x90, 0x50, power, 0xFF}
                    : p.equals("81090447FF") ? new int[] {0x90, 0x50, 4, 0, 0, 0, 0xFF}
                    : p.equals("81090612FF") ? new int[] {0x90, 0x50, 0, 0, 0, 0, 0, 0, 0, 0, 0xFF}
                    : new int[] {0x90, 0x41, 0xFF, 0x90, 0x51, 0xFF};
            for (int r : reply) {
                // write(int) sends only the low 8 bits, one byte at a time.
                out.write(r);
            }
            out.flush();
        }
    }

    /**
     * Each poll waits a fresh 10 s, so skipped packets extend the total wait. The method returns
     * null once 10 s pass with nothing queued.
     */
    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        for (String m; (m = got.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void consoleCommandsReachTheCameraAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Makes accept give up after 10 s if the module never connects.
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 036_dr100 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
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
                // Reported once the module has started, before any console input.
                assertTrue(launcher.waitFor("41001:1:0 level 15 255", 10000));

                launcher.console("on 41001:1:0 27");
                // The power value sent here also sets the camera's `power`, so a later power
                // inquiry answers 02.
                assertEquals("8101040002FF", next(got, "81010400"));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 10000));

                launcher.console("on 41001:1:0 132");
                // Pressing and releasing channel 132 send packets that differ only in the last
                // data byte: 01 on press, 03 on release.
                assertEquals("810106010C0A0301FF", next(got, "81010601"));
                launcher.console("off 41001:1:0 132");
                assertEquals("810106010C0A0303FF", next(got, "81010601"));

                launcher.console("level 41001:1:0 15 0");
                assertEquals("8101044700000000FF", next(got, "81010447"));

                launcher.console("command 41001:1:0 CAMERAPRESET-2");
                assertEquals("8101043F0201FF", next(got, "8101043F"));
                assertTrue(launcher.waitFor("41001:1:0 command: CAMERAPRESET-2", 10000));

                // pan to the left end, tilt to the top, zoom to the wide end in one command
                launcher.console("command 41001:1:0 PTZ-0,255,0");
                // One PTZ command sends two packets in order: first the pan-tilt move, then the
                // zoom.
                assertEquals("810106020C0A0F0C09000001020CFF", next(got, "81010602"));
                assertEquals("8101044700000000FF", next(got, "81010447"));

                // presets run 1 to 6: preset 9 is not sent; an unknown command is answered
                launcher.console("command 41001:1:0 CAMERAPRESET-9");
                // A PTZ command with only two values is answered as unknown instead.
                launcher.console("command 41001:1:0 PTZ-1,2");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-PTZ-1,2", 10000));
                launcher.console("command 41001:1:0 CAMERAPRESETSAVE-3");
                // If preset 9 had been sent, its 8101043F packet would come before this one and
                // fail this assert.
                assertEquals("8101043F0102FF", next(got, "8101043F"));
            } finally {
                // Runs even when an assert fails, so the module does not keep the link open.
                launcher.stop();
            }
        }
    }
}
