/*
 * Runs the launcher against a one-line module file whose device points at a loopback ServerSocket,
 * where a daemon thread plays a VISCA camera. The thread splits the byte stream into frames at
 * each 0xFF, answers each through answer and then queues it as hex. next reads that queue so
 * assertions check the exact bytes each console command produced, passing over only inquiries that
 * lack the asked prefix. The fixed inquiry answers, and the power value kept from the last power
 * command, are what the feedback lines are checked against; a second test checks parameter
 * splitting directly.
 */
package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.evvato.duet.util.Vaddio.RoboShot12.dr1_0_0.CommManager;
import java.util.Arrays;
import org.junit.Test;

/**
 * The camera from the launcher: a ServerSocket on 127.0.0.1 plays the camera on the module's serial
 * port, answering its frames (81 .. FF) as a camera does (90 .. FF).
 */
public class VaddioCameraTest {

    /**
     * Frames the camera got, as hex without blanks, filled by the peer thread and drained by next.
     */
    private final BlockingQueue<String> frames = new LinkedBlockingQueue<String>();
    /**
     * The value the power inquiry returns; starts at 3 and is replaced by the data byte of each
     * power command, so the next inquiry echoes that command.
     */
    private volatile int power = 3;

    @Test
    public void drivesTheCameraAndReportsItsReplies() throws Exception {
        ServerSocket camera = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        File modules = File.createTempFile("vaddio", ".txt");
        Files.write(modules.toPath(), ("module 014_duet 5001:1:0 41001:1:0 tcp=" + camera.getLocalPort() + "\n").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        Thread peer = play(camera);
        launcher.start();
        try {
            assertTrue(launcher.waitFor("ready", 10000));
            // The empty prefix takes the first frame, which must be the power inquiry.
            assertEquals("81090400ff", next(""));

            launcher.console("on 41001:1:0 27");
            assertEquals("8101040002ff", next("8101"));
            assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 5000));

            // pan left at the default speeds, then stop, which asks where the camera stopped
            launcher.console("on 41001:1:0 134");
            // Speeds 0d and 0b, then 01 03 for left with tilt stopped; the release below sends 03
            // 03.
            assertEquals("810106010d0b0103ff", next("8101"));
            assertTrue(launcher.waitFor("41001:1:0 channel 134 on", 5000));
            launcher.console("off 41001:1:0 134");
            assertEquals("810106010d0b0303ff", next("8101"));
            // The peer answers the position inquiry with pan and tilt of 0x0100 each in nibbles,
            // and the module reports them as levels 27 and 28.
            assertEquals("81090612ff", next("81090612"));
            assertTrue(launcher.waitFor("41001:1:0 level 27 131", 5000));
            assertTrue(launcher.waitFor("41001:1:0 level 28 67", 5000));

            launcher.console("on 41001:1:0 159");
            assertEquals("8101040724ff", next("8101"));
            launcher.console("off 41001:1:0 159");
            assertEquals("8101040700ff", next("8101"));
            assertTrue(launcher.waitFor("41001:1:0 level 15 128", 5000));

            // iris open and close go out as VISCA's up (02) and down (03)
            launcher.console("on 41001:1:0 174");
            launcher.console("off 41001:1:0 174");
            assertEquals("8101040b02ff", next("8101"));
            launcher.console("on 41001:1:0 175");
            launcher.console("off 41001:1:0 175");
            assertEquals("8101040b03ff", next("8101"));

            // a toggle of auto focus is reported as the camera answers the mode inquiry (02, auto), not before
            int mark = printed.size();
            launcher.console("on 41001:1:0 172");
            assertEquals("8101043810ff", next("8101"));
            // Channel 162 follows the peer's answer 2 to its 0x38 inquiry.
            assertTrue(launcher.waitFor("41001:1:0 channel 162 on", 5000));
            assertFalse(printed.toString().substring(mark).contains("channel 162 off"));

            // presets run 1..16: 40 is not sent, 3 is recalled as the camera's preset 2
            launcher.console("command 41001:1:0 CAMERAPRESET-40");
            launcher.console("command 41001:1:0 CAMERAPRESET-3");
            // Preset 3 goes out as 02 after 3f 02, one less than the panel's number; had 40 been
            // sent, next would have returned it here and the assertion would fail.
            assertEquals("8101043f0202ff", next("8101"));
            assertTrue(launcher.waitFor("41001:1:0 command: CAMERAPRESET-3", 5000));
            assertFalse(launcher.waitFor("command: CAMERAPRESET-40", 0));
        } finally {
            launcher.stop();
            camera.close();
            peer.interrupt();
        }
    }

    @Test
    public void splitsCommandParametersIntoItems() {
        // the blank before a comma stays in its own item; an item may run past 100 characters
        assertEquals(Arrays.asList(" ", "2"), CommManager.parseCSVValue('"', " ,2"));
        String name = String.join("", java.util.Collections.nCopies(120, "a"));
        assertEquals(Arrays.asList(name, "3"), CommManager.parseCSVValue('"', name + ",3"));
    }

    /** The next frame the camera got that starts with prefix (inquiries of the module's polls between are skipped). */
    private String next(String prefix) throws InterruptedException {
        for (String f; (f = frames.poll(5, TimeUnit.SECONDS)) != null; ) {
            // Any frame not starting with 8109 is returned whatever the prefix, so an unexpected
            // command fails the assertion; after 5 seconds with no frame the result is "nothing".
            if (f.startsWith(prefix) || !f.startsWith("8109")) {
                return f;
            }
        }
        return "nothing";
    }

    private Thread play(final ServerSocket camera) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try (Socket s = camera.accept()) {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    ByteArrayOutputStream frame = new ByteArrayOutputStream();
                    for (int b; (b = in.read()) >= 0; ) {
                        frame.write(b);
                        // Bytes are gathered until the 0xFF terminator; a stream that ends
                        // mid-frame leaves its bytes unanswered.
                        if (b != 0xFF) {
                            continue;
                        }
                        byte[] f = frame.toByteArray();
                        frame.reset();
                        // The reply is written before the frame is queued, so a frame seen by next
                        // has already been answered.
                        out.write(answer(f));
                        out.flush();
                        frames.add(hex(f));
                    }
                } catch (Exception e) {
                    // the test is over
                }
            }
        });
        // As a daemon, the thread does not keep the JVM running while it is still blocked in
        // accept or read.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** A camera's reply: the value asked for, or acknowledge and completion of a command. */
    private byte[] answer(byte[] f) {
        // A byte 1 other than 0x09 marks a command; it gets acknowledge 90 41 FF and completion 90
        // 51 FF in one write.
        if (f[1] != 0x09) {
            // 04 00 is power, whose data byte becomes the value the next power inquiry returns.
            if (f[2] == 0x04 && f[3] == 0x00) {
                power = f[4];
            }
            return bytes(0x90, 0x41, 0xFF, 0x90, 0x51, 0xFF);
        }
        // Inquiries are told apart by byte 3 alone, so 81 09 04 00 and 81 09 06 12 reach cases
        // 0x00 and 0x12; any byte 3 not listed gets a single 00 value.
        switch (f[3]) {
            case 0x00: return bytes(0x90, 0x50, power, 0xFF);
            // Pan and tilt each as four nibbles, 0 1 0 0, that is 0x0100.
            case 0x12: return bytes(0x90, 0x50, 0, 1, 0, 0, 0, 1, 0, 0, 0xFF);
            case 0x47: return bytes(0x90, 0x50, 2, 0, 0, 0, 0xFF);
            case 0x48: return bytes(0x90, 0x50, 2, 0, 0, 0, 0xFF);
            case 0x4B: return bytes(0x90, 0x50, 0, 0, 0, 8, 0xFF);
            case 0x28: return bytes(0x90, 0x50, 7, 0, 0, 0, 0xFF);
            case 0x38: return bytes(0x90, 0x50, 2, 0xFF);
            default: return bytes(0x90, 0x50, 0, 0xFF);
        }
    }

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            // Each int is narrowed to a byte, so 0xFF goes out as the single byte FF.
            b[i] = (byte) v[i];
        }
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            // Masking gives two lowercase hex digits per byte with no separator, e.g. 81090400ff.
            s.append(String.format("%02x", x & 0xFF));
        }
        return s.toString();
    }
}
