/*
 * Runs part 004 through the launcher, which connects to a loopback TCP port that the test owns; a
 * daemon thread answers that connection as the projector, reading carriage-return-ended messages,
 * recording each in a queue and replying from a key-value map. Each test types console commands,
 * then waits on the queue for the message that should go out and on the launcher's printed output
 * for the feedback that should come back. The map is shared by the test thread and the peer
 * thread, so the test can change the projector's state as if from its own panel and see REINIT
 * read it back.
 */
package com.evvato.duet.impl.Epson.PowerLite905.dr1_0_0;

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
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 004 through the launcher and the device-module router: power, input, brightness and a
 * lamp-hours query typed on the console reach a TCP peer playing the projector in its ESC/VP21
 * protocol, and the peer's replies come back as feedback on the virtual device; REINIT reads the
 * projector again.
 */
public class EpsonPowerLite905VideoProjectorTest {

    /** Answers "KEY=VALUE\r:" to a query, ":" to a setting, which it keeps. */
    private static void playProjector(Socket peer, BlockingQueue<String> got, Map<String, String> state)
            throws Exception {
        // Seeded on every start, over anything the caller put in the map, so the module's first
        // read always finds the power off ("00") and 1234 lamp hours.
        state.put("PWR", "00");
        state.put("LAMP", "1234");
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        StringBuilder msg = new StringBuilder();
        // Bytes are cast straight to char, so only single-byte text is read; the loop ends when
        // the launcher closes its end of the link.
        for (int b; (b = in.read()) >= 0; ) {
            if (b != '\r') {
                msg.append((char) b);
                continue;
            }
            String m = msg.toString();
            msg.setLength(0);
            // Each message, query or setting, is queued before its reply is written, so next can
            // match it.
            got.add(m);
            String reply = ":";
            // A query such as "PWR?" looks up key "PWR" and answers "PWR=00\r:"; a key never set,
            // such as "VOL?" before VOL is put, answers "ERR\r:".
            if (m.endsWith("?")) {
                String key = m.substring(0, m.length() - 1);
                reply = state.containsKey(key) ? key + "=" + state.get(key) + "\r:" : "ERR\r:";
            } else {
                // Only the first space splits, so "PWR ON" stores PWR=01, any other power value
                // stores 00, and "BRIGHT 200" stores 200 as sent.
                String[] kv = m.split(" ", 2);
                state.put(kv[0], kv[0].equals("PWR") ? (kv[1].equals("ON") ? "01" : "00") : kv[1]);
            }
            out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    /**
     * Skips messages without the prefix and gives null after 15 s in all; the time left is worked
     * out again on each poll so skipped messages don't stretch the wait.
     */
    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            String m = got.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (m != null && m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    /** Starts the launcher with the module on a link that a peer playing the projector, with the given state, answers. */
    private static Launcher start(ServerSocket device, ByteArrayOutputStream printed, BlockingQueue<String> got,
            Map<String, String> state) throws Exception {
        device.setSoTimeout(10000);
        File modules = File.createTempFile("modules", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module 004_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                .getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        launcher.start();
        // Blocks for at most the 10 s socket timeout set above, then throws if the launcher has
        // not connected.
        Socket peer = device.accept();
        Thread projector = new Thread(() -> {
            // Closes the peer socket when the loop ends or throws.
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
    public void consoleCommandsReachTheProjectorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            Map<String, String> state = new ConcurrentHashMap<String, String>();
            Launcher launcher = start(device, printed, got, state);
            try {
                assertTrue(launcher.waitFor("ready", 10000));
                // Shows that the module's first read used the seeded lamp hours.
                assertTrue(launcher.waitFor("41001:1:0 command: LAMPTIME-1234", 15000));

                launcher.console("on 41001:1:0 27");
                // Also stores PWR=01, so later power queries answer on.
                assertEquals("PWR ON", next(got, "PWR "));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 15000));

                launcher.console("command 41001:1:0 INPUT-HDMI,1");
                assertEquals("SOURCE 30", next(got, "SOURCE "));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,1", 15000));

                launcher.console("level 41001:1:0 10 200");
                // The level goes out unchanged, and the projector's acceptance is reported back as
                // the same 200.
                assertEquals("BRIGHT 200", next(got, "BRIGHT "));
                assertTrue(launcher.waitFor("41001:1:0 level 10 200", 15000));

                launcher.console("command 41001:1:0 PASSTHRU-PWR?");
                // The text after PASSTHRU- reaches the projector as it is.
                assertEquals("PWR?", next(got, "PWR?"));

                // changed at the projector, read back on REINIT
                state.put("VOL", "9");
                // VOL was put straight into the map, so only this re-read can report it, as level
                // 1 at 9.
                launcher.console("command 41001:1:0 REINIT");
                assertTrue(launcher.waitFor("41001:1:0 level 1 9", 5000));

                // an input of the projector's own type
                launcher.console("command 41001:1:0 INPUT-LAN,1");
                assertEquals("SOURCE 53", next(got, "SOURCE "));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-LAN,1", 15000));

                // the projector has no sound mute: nothing goes out, and none is reported
                launcher.console("on 41001:1:0 199");
                launcher.console("command 41001:1:0 FOCUS-NEAR");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-FOCUS-NEAR", 15000));
                // Checked only after the later FOCUS-NEAR has been answered, so a channel 199
                // report would have had time to print.
                assertFalse(printed.toString().contains("41001:1:0 channel 199 on"));
            } finally {
                launcher.stop();
            }
        }
    }

    @Test
    public void aReportedChangeOfPowerIsCountedDownThroughTheLamp() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            Launcher launcher = start(device, printed, got, new ConcurrentHashMap<String, String>());
            try {
                // The first poll finds the seeded power off.
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 15000));
                launcher.console("command 41001:1:0 WARMUP-2");
                launcher.console("command 41001:1:0 COOLDOWN-1");
                launcher.console("command 41001:1:0 COUNTERNOTIFY-1");
                launcher.console("on 41001:1:0 27");
                // With these settings, power-on is counted down as WARMING commands; WARMING-0
                // ends the count.
                assertTrue(launcher.waitFor("41001:1:0 command: WARMING-0", 15000));

                // after the count, a command still reaches the projector
                launcher.console("command 41001:1:0 INPUT-VGA,1");
                assertEquals("SOURCE 10", next(got, "SOURCE "));
                String out = printed.toString();
                int counting = out.indexOf("41001:1:0 command: WARMING-1");
                // Channel 253 goes on before the count reaches WARMING-1, and both 253 off and 255
                // on come after it.
                assertTrue(out.indexOf("41001:1:0 channel 253 on") >= 0 && out.indexOf("41001:1:0 channel 253 on") < counting);
                assertTrue(out.indexOf("41001:1:0 channel 253 off", counting) > counting);
                assertTrue(out.indexOf("41001:1:0 channel 255 on", counting) > counting);

                launcher.console("on 41001:1:0 28");
                // Power-off is counted down the same way, as COOLING commands ending at COOLING-0.
                assertTrue(launcher.waitFor("41001:1:0 command: COOLING-0", 15000));
            } finally {
                launcher.stop();
            }
        }
    }
}
