/*
 * Runs part 013 under the launcher against the socket peer that the P402 monitor test's start
 * helper joins to the device socket; that helper is handed the queue got, and next picks out the
 * first entry with a given prefix. The single test checks the outgoing message and the printed
 * feedback for power, inputs, a level and a re-read.
 */
package com.evvato.duet.impl.NEC.LCD5710.dr1_0_0;

import static com.evvato.duet.impl.NEC.P402.dr1_0_0.NECMonitorTest.next;
import static com.evvato.duet.impl.NEC.P402.dr1_0_0.NECMonitorTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

/**
 * Part 013 through the launcher and the device-module router, on the peer of part 012's test:
 * the LCD5710 takes the same protocol and offers only its own inputs (no HDMI, its LINE_SGNL).
 */
public class NECMonitorTest {

    @Test
    public void consoleCommandsReachTheMonitorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            Launcher launcher = start("013_duet", device, printed, got, 0x05);
            try {
                assertTrue(launcher.waitFor("ready", 10000));
                // Input feedback appears here before any input is commanded, so it comes from the
                // module's first read of the peer.
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-COMPOSITE,1", 10000));

                launcher.console("on 41001:1:0 27");
                assertEquals("A C203D60001", next(got, "A C2"));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 10000));

                // HDMI is asked for first, yet the next "E " message expected is S-video's, so the
                // HDMI request sends nothing.
                launcher.console("command 41001:1:0 INPUT-HDMI,1");
                launcher.console("command 41001:1:0 INPUT-SVIDEO,1");
                assertEquals("E 00600007", next(got, "E "));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-SVIDEO,1", 10000));
                launcher.console("command 41001:1:0 INPUT-LINE_SGNL,1");
                assertEquals("E 0060000C", next(got, "E "));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-LINE_SGNL,1", 10000));

                launcher.console("level 41001:1:0 1 255");
                assertEquals("E 00620064", next(got, "E "));
                // The full message is given as the prefix, so any other "A " messages queued
                // before it are skipped.
                launcher.console("command 41001:1:0 REINIT");
                assertEquals("A 01D6", next(got, "A 01D6"));
            } finally {
                // Stopping in finally ends the launcher even when an assertion fails, before the
                // server socket closes.
                launcher.stop();
            }
        }
    }
}
