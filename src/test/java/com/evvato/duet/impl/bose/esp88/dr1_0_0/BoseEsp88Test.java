/*
 * Runs the module at 032 end to end: a Launcher reads a one-line module file that points it at a
 * loopback ServerSocket with Slot=2 and Channel=4, and a daemon thread plays the processor on the
 * accepted socket. The peer stores set values by command and address, answers each
 * carriage-return-ended line and adds every line to got. The test types console commands, takes
 * the resulting lines off got with next, which skips the module's GV status queries, and then
 * waits for the printed feedback. The last part checks that refused commands send nothing within
 * half a second.
 */
package com.evvato.duet.impl.bose.esp88.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 032 through the launcher and the device-module router: a gain, its mute, a preset recall,
 * a crosspoint level query, a volume ramp, a switch, one of the module's own commands and REINIT
 * reach a TCP peer playing the processor as CR-ended lines, and its answers come back as
 * feedback; a gain out of range is not sent.
 */
public class BoseEsp88Test {

    /** Keeps levels and mutes by address and answers each set or query in the set form. */
    private static void playProcessor(Socket peer, BlockingQueue<String> got) throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        Map<String, String> state = new HashMap<String, String>();
        StringBuilder m = new StringBuilder();
        for (int c; (c = in.read()) >= 0; ) {
            if (c != '\r') {
                m.append((char) c);
                continue;
            }
            String msg = m.toString();
            m.setLength(0);
            got.add(msg);
            // The command is the first two chars and the fields follow after char 3; at joins the
            // first two fields, e.g. "SV 2,4,70" gives cmd SV, at "2,4" and the key "SV2,4"
            // holding "70".
            String cmd = msg.substring(0, 2);
            String[] v = msg.substring(3).split(",");
            String at = v.length > 1 ? v[0] + "," + v[1] : v[0];
            // Only set commands with exactly three fields are stored, so "SR 2,4,100,10" with four
            // fields changes nothing.
            if (cmd.startsWith("S") && v.length == 3) {
                state.put(cmd + at, v[2]);
            }
            // SS and MX are echoed; GX is answered as SX from the store, default 0; the gain and
            // mute family is answered with an SV and an SM line joined by CR, defaults 50 and F;
            // anything else, SX and SI included, gets NAK.
            String reply = cmd.matches("SS|MX") ? msg
                    : cmd.equals("GX") ? "SX " + at + "," + state.getOrDefault("SX" + at, "0")
                    : cmd.matches("SV|SM|GV|SR|ST") ? "SV " + at + "," + state.getOrDefault("SV" + at, "50") + "\rSM " + at + "," + state.getOrDefault("SM" + at, "F")
                    : "NAK";
            out.write((reply + "\r").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    /** The next message the processor got that is not the slot channel query. */
    private static String next(BlockingQueue<String> got, long millis) throws InterruptedException {
        for (String m; (m = got.poll(millis, TimeUnit.MILLISECONDS)) != null; ) {
            // GV lines are skipped; a null means one poll waited millis with no line arriving.
            if (!m.startsWith("GV")) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void consoleCommandsReachTheProcessorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            // Slot and Channel give the address 2,4 that every gain and mute message below
            // carries.
            Files.write(modules.toPath(), ("module 032_dr100 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + " Slot=2 Channel=4\n")
                    .getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new java.io.ByteArrayOutputStream(), true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread processor = new Thread(() -> {
                    try {
                        playProcessor(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                processor.setDaemon(true);
                processor.start();
                assertTrue(launcher.waitFor("ready", 10000));
                // The default 50, answered to the module's first GV query, arrives as level 5.
                assertTrue(launcher.waitFor("41001:1:0 level 5 50", 10000));

                launcher.console("level 41001:1:0 5 70");
                // The peer answers with SV 2,4,70 plus the SM line, and that answer yields level 5
                // 70.
                assertEquals("SV 2,4,70", next(got, 10000));
                assertTrue(launcher.waitFor("41001:1:0 level 5 70", 10000));

                launcher.console("on 41001:1:0 143");
                assertEquals("SM 2,4,O", next(got, 10000));
                assertTrue(launcher.waitFor("41001:1:0 channel 143 on", 10000));

                launcher.console("command 41001:1:0 MIXERPRESET-3");
                assertEquals("SS 3", next(got, 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: MIXERPRESET-3", 10000));

                launcher.console("command 41001:1:0 XPOINT-40,2,3");
                // SX itself is answered NAK, so the XPOINT feedback waited for below comes from
                // the GX query's SX 2,3,40 reply.
                assertEquals("SX 2,3,40", next(got, 10000));
                launcher.console("command 41001:1:0 ?XPOINT-2,3");
                assertEquals("GX 2,3", next(got, 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: XPOINT-40,2,3", 10000));

                launcher.console("on 41001:1:0 24");
                // This carries four fields, so nothing is stored, but the peer still answers with
                // SV and SM.
                assertEquals("SR 2,4,100,10", next(got, 10000));
                launcher.console("off 41001:1:0 24");
                assertEquals("ST 2,4", next(got, 10000));

                launcher.console("command 41001:1:0 CI1O2");
                assertEquals("MX 1,2", next(got, 10000));
                // The echoed MX 1,2 is what turns into SWITCH-LALLI1O2.
                assertTrue(launcher.waitFor("41001:1:0 command: SWITCH-LALLI1O2", 10000));

                launcher.console("command 41001:1:0 SELECTOR-3");
                // SI gets NAK from the peer, so no feedback is waited for.
                assertEquals("SI 3", next(got, 10000));
                launcher.console("command 41001:1:0 REINIT");
                // Polled directly because next would skip this GV line.
                assertEquals("GV 2,4", got.poll(10, TimeUnit.SECONDS));

                // a gain above 100 and a switcher preset (no such command) are not sent nor answered;
                // an unknown command is answered
                launcher.console("level 41001:1:0 5 170");
                launcher.console("command 41001:1:0 SWITCHPRESET-2");
                launcher.console("command 41001:1:0 GAINFOO-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-GAINFOO-1", 10000));
                // Null means no line other than GV arrived within 500 ms, so the 170 gain and the
                // switcher preset sent nothing.
                assertEquals(null, next(got, 500));
                assertTrue(!launcher.waitFor("41001:1:0 command: SWITCHPRESET-2", 100));
            } finally {
                launcher.stop();
            }
        }
    }
}
