/*
 * Runs the disc player module from the launcher against a local TCP peer that plays the player.
 * `play` runs on a daemon thread: it trims each frame to 'code:value', queues it in `frames`,
 * updates `state` and answers with that code's stored value. The test thread seeds `state` before
 * the peer starts, pulses channels or sends console commands, matches the frames sent with
 * `await`, and checks feedback with `waitFor`. Refused requests are checked by capturing
 * System.err.
 */
package com.evvato.duet.impl.lexicon.rt20.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The disc player from the launcher: a TCP peer on the serial port plays the player ('@code:value'
 * and CR, each answered with the frame of its state), the router's channels and commands and the
 * module's commands reach it as its frames (repeat and menu keys among them), its replies come back
 * as feedback.
 */
public class LexiconRt20Test {

    /**
     * The virtual device address, used both in the module line and in every console command and
     * expected feedback.
     */
    private static final String DEV = "41035:1:0";
    /**
     * Written only by the peer thread and read by `await`. It is cleared before the refusal checks
     * so that earlier frames do not count.
     */
    private final BlockingQueue<String> frames = new LinkedBlockingQueue<String>();
    /**
     * Keyed by the three-letter code. It is seeded before the peer thread starts, so the peer sees
     * the seeds; after that only the peer changes it.
     */
    private final Map<String, String> state = new HashMap<String, String>();

    @Test
    public void drivesThePlayerAndReportsItsState() throws Exception {
        // Captures stderr, where the module's refusal messages are read from. The old stream is
        // restored in finally so later tests print normally.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        state.put("PWR", "1");
        state.put("TRN", "STOP");
        state.put("TRK", "1,4");
        // Port 0 takes any free port, with a backlog of one, on loopback only.
        try (ServerSocket player = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            File modules = File.createTempFile("rt20", ".txt");
            Files.write(modules.toPath(), ("module 035_dr100 5035:1:0 " + DEV + " tcp=" + player.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            Thread peer = new Thread(() -> play(player));
            peer.setDaemon(true);
            peer.start();
            // Console output is thrown away; feedback is checked through `waitFor` instead.
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
            // Swapped after the launcher is built but before it starts, so messages logged while
            // it runs land in `err`.
            System.setErr(new PrintStream(err, true, "UTF-8"));
            launcher.start();
            try {
                pulse(launcher, 27);
                assertEquals("PWR:2", await("PWR:2"));
                assertTrue(launcher.waitFor(DEV + " channel 255 on", 5000));
                pulse(launcher, 1);
                // The prefix "TRN:P" matches both PLAY and PAUSE, so the order of these pulses
                // decides which one is expected.
                assertEquals("TRN:PLAY", await("TRN:P"));
                assertTrue(launcher.waitFor(DEV + " channel 241 on", 5000));
                pulse(launcher, 3);
                assertEquals("TRN:PAUSE", await("TRN:P"));
                assertTrue(launcher.waitFor(DEV + " channel 243 on", 5000));
                pulse(launcher, 2);
                assertEquals("TRN:STOP", await("TRN:S"));
                assertTrue(launcher.waitFor(DEV + " channel 242 on", 5000));
                pulse(launcher, 4);
                // The peer turns NEXT into PLAY and moves the track from 4 to 5.
                assertEquals("TRN:NEXT", await("TRN:N"));
                launcher.console("command " + DEV + " ?DISCPROPS");
                // A query leaves `state` unchanged, so the reply carries the track set by NEXT,
                // "1,5", and the feedback therefore starts with TRACKINFO-5.
                assertEquals("TRK:?", await("TRK:?"));
                assertTrue(launcher.waitFor(DEV + " command: TRACKINFO-5,", 5000));
                launcher.console("command " + DEV + " ASPECT-SQUEEZE");
                assertEquals("ASP:SQZ", await("ASP"));
                assertTrue(launcher.waitFor(DEV + " command: ASPECT-SQUEEZE", 5000));
                pulse(launcher, 125);
                assertEquals("RPT:REPEAT_TRACK", await("RPT"));
                assertTrue(launcher.waitFor(DEV + " channel 182 on", 5000));
                pulse(launcher, 44);
                assertEquals("KEY:MENU", await("KEY"));
                pulse(launcher, 45);
                assertEquals("KEY:UP", await("KEY"));

                // an aspect ratio the player lacks, a transport it has no key for and a random
                // mode: refused, nothing sent, nothing reported
                Thread.sleep(1000);
                // Cleared only after the pause, so that late replies or queries from the steps
                // above are not counted as sent by the refused requests.
                frames.clear();
                launcher.console("command " + DEV + " ASPECT-FOO");
                pulse(launcher, 8);
                pulse(launcher, 179);
                Thread.sleep(1000);
                // The captured text is passed as the failure message, so a failure shows what was
                // logged.
                assertTrue(err.toString("UTF-8"), err.toString("UTF-8").contains("Unexpected value [FOO]"));
                assertTrue(err.toString("UTF-8").contains("Unexpected value [RECORD]"));
                // Only a 1 ms wait, since the second pause above already gave the module time to
                // report.
                assertFalse(launcher.waitFor(DEV + " channel 179 on", 1));
                // Frames ending in ':?' are queries and are allowed; any other frame left here
                // fails the test.
                frames.removeIf(f -> f.endsWith(":?"));
                assertNull(frames.poll());
            } finally {
                launcher.stop();
                System.setErr(oldErr);
            }
        }
    }

    /**
     * A press and release: on, then off, of the same channel.
     */
    private static void pulse(Launcher launcher, int channel) {
        launcher.console("on " + DEV + " " + channel);
        launcher.console("off " + DEV + " " + channel);
    }

    /** The next frame that starts with start, within 10 s; the polls' other frames are passed over. */
    private String await(String start) throws InterruptedException {
        // The deadline is fixed once, so skipped frames do not extend the 10 s. A poll whose
        // remaining time is zero or negative returns null at once.
        long end = System.currentTimeMillis() + 10000;
        for (String f; (f = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (f.startsWith(start)) {
                return f;
            }
        }
        return null;
    }

    /** Keeps the player's state; a skip moves the track on and plays. */
    private void play(ServerSocket player) {
        // Accepts a single connection; if the launcher connects again, nothing serves it.
        try (Socket s = player.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            OutputStream out = s.getOutputStream();
            for (String f; (f = in.readLine()) != null; ) {
                // Drops everything up to and including '@'. With no '@', indexOf gives -1 and the
                // whole line is kept.
                f = f.substring(f.indexOf('@') + 1);
                frames.add(f);
                // For example, "TRN:PLAY" splits into "TRN" and "PLAY"; the value starts after the
                // colon at index 3.
                String code = f.substring(0, 3), value = f.substring(4);
                if (value.equals("NEXT")) {
                    // For example, "1,4" becomes "1,5": substring(2) gives 4, plus one.
                    state.put("TRK", "1," + (Integer.parseInt(state.get("TRK").substring(2)) + 1));
                    value = "PLAY";
                }
                if (!value.equals("?")) {
                    state.put(code, value);
                }
                Thread.sleep(20); // a player takes a moment to answer
                // The reply ends with CR only, the same as the frames the module sends.
                out.write(("@" + code + ":" + state.get(code) + "\r").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        } catch (Exception e) {
            // the launcher closed the port
        }
    }
}
