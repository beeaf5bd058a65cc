package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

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
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 037 through the launcher and the device-module router: power, input, aspect ratio and a
 * re-read of power and lamp hours typed on the console reach a TCP peer playing the projector in
 * Sharp's RS-232C protocol, and its answers come back as feedback on the virtual device; volume
 * is scaled to the projector's range, and polling reads back a change made at the projector.
 */
public class SharpGenericVideoProjectorTest {

    /**
     * Answers "OK" to a setting, which it keeps (an input clears the other group's), the kept value
     * to "XXXX????" and 1234 lamp hours to "TLTT   1".
     */
    private static void playProjector(Socket peer, BlockingQueue<String> got, Map<String, String> state)
            throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        state.put("POWR", "0");
        state.put("IRGB", "1");
        state.put("IVED", "0");
        state.put("VOLA", "30");
        StringBuilder msg = new StringBuilder();
        for (int b; (b = in.read()) >= 0; ) {
            if (b != '\r') {
                msg.append((char) b);
                continue;
            }
            String m = msg.toString();
            msg.setLength(0);
            got.add(m);
            String reply = "OK";
            String key = m.substring(0, 4);
            if (m.endsWith("????")) {
                reply = state.get(key);
            } else if (m.equals("TLTT   1")) {
                reply = "1234";
            } else {
                state.put(key.equals("IRGB") ? "IVED" : "IRGB", "0");
                state.put(key, m.substring(4).trim());
            }
            while (state.containsKey("HOLD")) {
                Thread.sleep(10); // a projector that does not answer yet
            }
            out.write((reply + "\r").getBytes(StandardCharsets.ISO_8859_1));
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

    /** Starts the launcher with the module (and the given module options) on a link that a peer playing the projector answers. */
    private static Launcher start(ServerSocket device, String options, ByteArrayOutputStream printed,
            BlockingQueue<String> got, Map<String, String> state) throws Exception {
        device.setSoTimeout(10000);
        File modules = File.createTempFile("modules", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module 037_dr100 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + options + "\n")
                .getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        launcher.start();
        Socket peer = device.accept();
        Thread projector = new Thread(() -> {
            try (Socket link = peer) {
                playProjector(link, got, state);
            } catch (Exception e) {
                // the launcher closed the link
            }
        });
        projector.setDaemon(true);
        projector.start();
        return launcher;
    }

    @Test
    public void consoleCommandsReachTheProjectorAndItsAnswersComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            Map<String, String> state = new ConcurrentHashMap<String, String>();
            Launcher launcher = start(device, " Poll_Time=500", new ByteArrayOutputStream(), got, state);
            try {
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: LAMPTIME-1234", 15000));

                launcher.console("on 41001:1:0 27");
                assertEquals("POWR   1", next(got, "POWR   "));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 15000));

                launcher.console("command 41001:1:0 INPUT-SVIDEO,1");
                assertEquals("IVED   2", next(got, "IVED"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-SVIDEO,1", 15000));

                launcher.console("command 41001:1:0 ASPECT-DOT_BY_DOT");
                assertEquals("RASR   3", next(got, "RASR"));
                assertTrue(launcher.waitFor("41001:1:0 command: ASPECT-DOT_BY_DOT", 15000));

                // an out-of-range level is dropped; 0..255 goes out as the projector's 0..60
                launcher.console("level 41001:1:0 1 300");
                launcher.console("level 41001:1:0 1 255");
                assertEquals("VOLA  60", next(got, "VOLA "));
                assertTrue(launcher.waitFor("41001:1:0 level 1 255", 15000));

                // changed at the projector, read back by polling
                state.put("IVED", "0");
                state.put("IRGB", "2");
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-RGB,2", 3000));

                launcher.console("command 41001:1:0 REINIT");
                assertEquals("TLTT   1", next(got, "TLTT"));

                launcher.console("command 41001:1:0 ASPECT-FOO");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-ASPECT-FOO", 15000));
            } finally {
                launcher.stop();
            }
        }
    }

    /**
     * Polls while the projector does not answer queue nothing more: a command typed then goes out
     * after the few commands queued, not behind a backlog of polls.
     */
    @Test
    public void pollsWhileTheProjectorDoesNotAnswerLeaveNoBacklog() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            Map<String, String> state = new ConcurrentHashMap<String, String>();
            state.put("HOLD", "");
            Launcher launcher = start(device, " Poll_Time=100", new ByteArrayOutputStream(), got, state);
            try {
                assertEquals("POWR????", next(got, "POWR"));
                Thread.sleep(1500);
                state.remove("HOLD");
                launcher.console("on 41001:1:0 27");
                int before = 0;
                while (!got.poll(15, TimeUnit.SECONDS).equals("POWR   1")) {
                    before++;
                }
                assertTrue("sent before the power: " + before, before < 20);
            } finally {
                launcher.stop();
            }
        }
    }

    /** A reported power change is counted through the WARMUP and COOLDOWN times, and commands still go out after. */
    @Test
    public void reportedPowerIsCountedThroughTheWarmUpAndCoolDownTimes() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            Launcher launcher = start(device, "", printed, got, new ConcurrentHashMap<String, String>());
            try {
                assertTrue(launcher.waitFor("41001:1:0 command: LAMPTIME-1234", 15000));
                launcher.console("command 41001:1:0 WARMUP-2");
                launcher.console("command 41001:1:0 COOLDOWN-1");
                launcher.console("command 41001:1:0 COUNTERNOTIFY-1");
                launcher.console("on 41001:1:0 27");
                assertTrue(launcher.waitFor("41001:1:0 command: WARMING-0", 15000));
                launcher.console("on 41001:1:0 28");
                assertTrue(launcher.waitFor("41001:1:0 command: COOLING-0", 15000));
                launcher.console("command 41001:1:0 INPUT-SVIDEO,1");
                assertEquals("IVED   2", next(got, "IVED "));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-SVIDEO,1", 15000));
                assertTrue(printed.toString().matches("(?s).*channel 253 on\n.*WARMING-1\n.*WARMING-0\n.*channel 253 off\n"
                        + ".*channel 255 on\n.*channel 253 on\n.*channel 255 off\n.*COOLING-0\n.*channel 253 off\n.*"));
            } finally {
                launcher.stop();
            }
        }
    }
}
