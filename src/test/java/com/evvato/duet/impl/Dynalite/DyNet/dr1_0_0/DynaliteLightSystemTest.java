package com.evvato.duet.impl.Dynalite.DyNet.dr1_0_0;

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
 * Part 017 through the launcher and the device-module router: a preset recall, a channel level
 * with a fade and a level query reach a TCP peer playing the DyNet network as 8-byte packets, and
 * its level reply comes back as feedback; a lit light toggles off, its state following the reply;
 * a reply with a bad checksum is dropped; a ramp is neither sent nor answered.
 */
public class DynaliteLightSystemTest {

    /** Answers a level request (61) first with a corrupted reply, then with the level last set. */
    private static void playNetwork(Socket peer, BlockingQueue<String> got) throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        byte[] p = new byte[8];
        int level = 0xFF;
        while (in.read(p, 0, 1) == 1 && in.read(p, 1, 7) == 7) {
            StringBuilder hex = new StringBuilder();
            for (byte b : p) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            got.add(hex.toString());
            if (p[3] == 0x71) {
                level = p[4] & 0xFF;
            }
            if (p[3] == 0x61) {
                byte[] r = {0x1C, p[1], p[2], 0x60, (byte) level, (byte) level, (byte) 0xFF, 0};
                r[7] = (byte) DynaliteLightSystem.checksum(r);
                byte[] bad = r.clone();
                bad[5] = 0x01;
                out.write(bad);
                out.write(r);
                out.flush();
            }
        }
    }

    private static String next(BlockingQueue<String> got) throws InterruptedException {
        return got.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void consoleCommandsReachTheNetworkAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 017_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread network = new Thread(() -> {
                    try {
                        playNetwork(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                network.setDaemon(true);
                network.start();
                assertTrue(launcher.waitFor("ready", 10000));

                // area 3, preset 6: opcode 0B in bank 0
                launcher.console("command 41001:1:0 KEYPADSYSTEMBUTTONSTATE-3:6,PUSH");
                assertEquals("1C03000B0000FFD7", next(got));

                // area 3 channel 2 to half level (DyNet 0x80) over 2 s (20 tenths), then read back
                launcher.console("command 41001:1:0 LIGHTSYSTEMLEVEL-3:2,128,2");
                assertEquals("1C0301718014FFDC", next(got));
                assertEquals("1C0301610000FF80", next(got));
                assertTrue(launcher.waitFor("41001:1:0 command: LIGHTSYSTEMLEVEL-3:2,128", 10000));

                launcher.console("command 41001:1:0 ?LIGHTSYSTEMLEVEL-3:2");
                assertEquals("1C0301610000FF80", next(got));

                // the light at half is on: a toggle turns it off, reported once the network answers
                launcher.console("command 41001:1:0 LIGHTSYSTEMSTATE-3:2,TOGGLE");
                assertEquals("1C030171FF00FF71", next(got));
                assertEquals("1C0301610000FF80", next(got));
                assertTrue(launcher.waitFor("41001:1:0 command: LIGHTSYSTEMSTATE-3:2,OFF", 10000));

                // a level out of range and a ramp (no DyNet command known) are neither sent nor
                // answered; an unknown command is answered
                launcher.console("command 41001:1:0 LIGHTSYSTEMLEVEL-3:2,300");
                launcher.console("command 41001:1:0 LIGHTSYSTEMRAMP-3:2,UP");
                launcher.console("command 41001:1:0 LIGHTSYSTEMFOO-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-LIGHTSYSTEMFOO-1", 10000));
                assertEquals(null, got.poll(500, TimeUnit.MILLISECONDS));
                assertFalse(printed.toString().contains("LIGHTSYSTEMLEVEL-3:2,255"));
                assertFalse(printed.toString().contains("command: LIGHTSYSTEMRAMP"));
            } finally {
                launcher.stop();
            }
        }
    }
}
