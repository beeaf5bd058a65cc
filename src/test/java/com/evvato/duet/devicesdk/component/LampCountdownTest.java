/*
 * Starts real projector modules in the launcher against a local TCP server that plays the
 * projector. It shows that once a short warm-up or cool-down ends, the lamp state is reported and
 * held commands are sent. The module file passes the server's port with tcp=, and the lines the
 * fake device receives go into a blocking queue. Console feedback is captured in a byte buffer, so
 * each step can check only the output printed after a mark.
 */
package com.evvato.duet.devicesdk.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECVideoProjectorTest;
import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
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
 * The end of a warm-up or cool-down count, through the launcher: the lamp component whose count
 * ran resolves the lamp state and sends again, for the Eiki (006) and NEC (025) lamp families.
 */
public class LampCountdownTest {

    /**
     * Writes a one-line module file with the module folder, both device addresses and the fake
     * device's port, then starts a launcher that prints into the given buffer.
     */
    private static Launcher start(String part, ServerSocket device, ByteArrayOutputStream printed) throws Exception {
        File modules = File.createTempFile("modules", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module " + part + " 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                .getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        launcher.start();
        return launcher;
    }

    /** Plays the Eiki projector: 000 to settings, its power status to CR STATUS, 000 1 to other reads. */
    private static void playEiki(Socket peer, BlockingQueue<String> got) throws Exception {
        InputStream in = peer.getInputStream();
        StringBuilder msg = new StringBuilder();
        String power = "80";
        // Reads bytes until the end of the stream and treats each carriage-return-terminated line
        // as one message.
        for (int b; (b = in.read()) >= 0; ) {
            if (b != '\r') {
                msg.append((char) b);
                continue;
            }
            String m = msg.toString();
            msg.setLength(0);
            // Remembers the last power command, so a later CR STATUS reply reports the matching
            // code.
            if (m.startsWith("CF POWER ")) {
                power = m.endsWith("ON") ? "00" : "80";
            }
            // Each message is queued before its reply is written, so the queue holds commands in
            // the order they were sent.
            got.add(m);
            // CR PIP gets 000 OFF rather than the generic 000 1 given to other reads.
            String reply = m.equals("CR STATUS") ? "000 " + power : m.equals("CR PIP") ? "000 OFF"
                    : m.startsWith("CR ") ? "000 1" : "000";
            // ISO-8859-1 maps each character to one byte, matching the byte-by-byte read above.
            peer.getOutputStream().write((reply + "\r").getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** The next message the device got that starts with prefix, within 20 seconds. */
    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Each poll waits only for the time left before the deadline, and messages with other
        // prefixes are taken off the queue and dropped.
        for (String m; (m = got.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        // Returns null on timeout, so the caller's assertEquals fails instead of hanging.
        return null;
    }

    @Test
    public void eikiWarmUpAndCoolDownEndInTheLampStateAndSendingGoesOn() throws Exception {
        // Port 0 picks a free loopback port; the module is expected to connect once.
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = start("006_duet", device, printed);
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            // accept blocks until the started module opens its TCP link.
            try (Socket peer = device.accept()) {
                // The fake projector runs on its own thread so that the test thread can drive the
                // console meanwhile.
                Thread projector = new Thread(() -> {
                    try {
                        playEiki(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                // A daemon thread, so a read still blocked cannot keep the JVM running after the
                // test.
                projector.setDaemon(true);
                projector.start();
                // Waits for the ready line and the first power-off feedback before sending
                // anything.
                assertTrue(launcher.waitFor("ready", 15000));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 15000));
                // Sets warm-up and cool-down to 2, short enough to end inside the 3-second sleeps
                // below.
                launcher.console("command 41001:1:0 WARMUP-2");
                launcher.console("command 41001:1:0 COOLDOWN-2");

                // Marks the buffer size, so only feedback printed after this point is checked.
                int mark = printed.size();
                // Channel 27 turns power on here and channel 28 below turns it off, as the CF
                // POWER lines show.
                launcher.console("on 41001:1:0 27");
                assertEquals("CF POWER ON", next(got, "CF POWER"));
                // Channel 255 already reads on once the ON command has gone out, before the
                // warm-up ends.
                assertTrue(NECVideoProjectorTest.printedAfter(printed, mark, "41001:1:0 channel 255 on"));
                Thread.sleep(3000); // commands wait for the end of the warm-up
                launcher.console("command 41001:1:0 INPUT-VGA,1");
                // This command reaches the device only if sending resumed after the warm-up; VGA
                // input 1 arrives as CF INPUT1 ANALOG.
                assertEquals("CF INPUT1 ANALOG", next(got, "CF INPUT"));

                mark = printed.size();
                launcher.console("on 41001:1:0 28");
                assertEquals("CF POWER OFF", next(got, "CF POWER"));
                Thread.sleep(3000);
                // The off feedback is checked only after the cool-down has had time to end.
                assertTrue(NECVideoProjectorTest.printedAfter(printed, mark, "41001:1:0 channel 255 off"));
            } finally {
                launcher.stop();
            }
        }
    }

    @Test
    public void necWarmUpEndSendsAgain() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // The same steps with the NEC module, whose device is played by
            // NECVideoProjectorTest.Projector, which collects the frames it receives.
            Launcher launcher = start("025_dr100", device, printed);
            try (Socket peer = device.accept()) {
                BlockingQueue<String> got = new NECVideoProjectorTest.Projector(peer).got;
                assertTrue(launcher.waitFor("ready", 15000));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 15000));
                launcher.console("command 41001:1:0 WARMUP-2");

                int mark = printed.size();
                launcher.console("on 41001:1:0 27");
                // next skips other frames until one starting with 02 00 arrives, and this must be
                // the exact frame shown.
                assertEquals("02 00 00 00 00 02", next(got, "02 00"));
                assertTrue(NECVideoProjectorTest.printedAfter(printed, mark, "41001:1:0 channel 255 on"));
                Thread.sleep(3000); // commands wait for the end of the warm-up
                launcher.console("command 41001:1:0 INPUT-HDMI,1");
                // The HDMI input frame, starting with 02 03, goes out only once the warm-up has
                // ended.
                assertEquals("02 03 00 00 02 01 1A 22", next(got, "02 03"));
            } finally {
                launcher.stop();
            }
        }
    }
}
