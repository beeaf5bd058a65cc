/*
 * Runs the launcher against a one-line module file whose device points at a loopback ServerSocket,
 * and a daemon thread plays the TV on the accepted socket. Console commands go in through the
 * launcher. playTV answers each frame and then queues it as spaced hex, and next pulls the first
 * queued frame with a given prefix, so assertions check the exact bytes each command produced.
 * Feedback is checked on the printed output, with waitFor for single lines and after for one line
 * following another. The peer's first query answer has a bad checksum, so the startup assertions
 * also check that such an answer is rejected.
 */
package com.evvato.duet.impl.Sony.KDL46HX729.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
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
 * Part 005 through the launcher and the device-module router: power, input, volume, channel and
 * a power query typed on the console reach a TCP peer playing the TV in its binary RS-232C
 * protocol, and the peer's answers come back as feedback on the virtual device; a set warm-up is
 * counted down before the TV reports on.
 */
public class SonyTVTest {

    /** The frame's bytes as hex, e.g. "8c 00 00 02 01 8f". */
    private static String hex(byte[] frame) {
        StringBuilder s = new StringBuilder();
        for (byte b : frame) {
            // The separator is added only once the builder holds a byte, so the text has no
            // leading or trailing blank.
            s.append(s.length() > 0 ? " " : "").append(String.format("%02x", b & 0xFF));
        }
        return s.toString();
    }

    /**
     * Copies the values into bytes and appends their sum as the last byte, wrapping modulo 256
     * through the byte addition; for 8c 00 00 02 01 the sum is 0x8f, the checksum the test expects
     * on the power frame.
     */
    private static byte[] withSum(int... bytes) {
        byte[] frame = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
            frame[bytes.length] += (byte) bytes[i];
        }
        return frame;
    }

    /** Keeps each control's data and answers a query with it; the first answer comes after a spoiled one. */
    private static void playTV(Socket peer, BlockingQueue<String> got) throws Exception {
        // The peer's starting data per control byte: 0x00 holds {0}, which the test reads back as
        // power off, and 0x04 holds {0, 2}, which comes back as XCH-2.
        Map<Integer, byte[]> state = new HashMap<Integer, byte[]>();
        state.put(0x00, new byte[] { 0 });
        state.put(0x02, new byte[] { 4, 1 });
        state.put(0x05, new byte[] { 1, 20 });
        state.put(0x04, new byte[] { 0, 2 });
        DataInputStream in = new DataInputStream(peer.getInputStream());
        OutputStream out = peer.getOutputStream();
        // Only the first query answer is spoiled; every later query gets one good answer.
        boolean spoil = true;
        while (true) {
            int head = in.readUnsignedByte();
            // A 0x83 head starts a six-byte query; any other head is read as a four-byte start.
            byte[] frame = new byte[head == 0x83 ? 6 : 4];
            frame[0] = (byte) head;
            in.readFully(frame, 1, 3);
            if (head == 0x8C) {
                // For a control frame, byte 3 counts the data plus the checksum, so 8c 00 02 03 04
                // 02 97 needs three more bytes after its first four.
                byte[] whole = new byte[4 + frame[3]];
                System.arraycopy(frame, 0, whole, 0, 4);
                in.readFully(whole, 4, frame[3]);
                frame = whole;
                if (frame[2] != 0x03) {
                    // The bytes between the length byte and the checksum become the control's new
                    // answer; control 0x03 is not kept.
                    state.put((int) frame[2], java.util.Arrays.copyOfRange(frame, 4, frame.length - 1));
                }
                // Every control frame gets the same three-byte acknowledge, whatever it carried.
                out.write(new byte[] { 0x70, 0x00, 0x70 });
            } else {
                in.readFully(frame, 4, 2);
                // A query is answered as 0x70 0x00, a length of the data plus one for the
                // checksum, then the data; control 0x00 holding {0} gives 70 00 02 00 72.
                byte[] v = state.get((int) frame[2]);
                int[] answer = new int[3 + v.length];
                answer[0] = 0x70;
                answer[2] = v.length + 1;
                for (int i = 0; i < v.length; i++) {
                    answer[3 + i] = v[i] & 0xFF;
                }
                if (spoil) {
                    // "on", with a wrong checksum, in two pieces
                    answer[3] ^= 1;
                    byte[] bad = withSum(answer);
                    bad[bad.length - 1]++;
                    answer[3] ^= 1;
                    // Writing two bytes, flushing and pausing makes the bad answer arrive over
                    // more than one read.
                    out.write(bad, 0, 2);
                    out.flush();
                    Thread.sleep(100);
                    out.write(bad, 2, bad.length - 2);
                    spoil = false;
                }
                out.write(withSum(answer));
            }
            out.flush();
            // The frame is queued only after its answer is flushed, so a frame seen by next has
            // already been answered.
            got.add(hex(frame));
        }
    }

    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        // One 15-second deadline covers the whole search; frames without the prefix are dropped
        // from the queue for good, and null means none came in time.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            String m = got.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (m != null && m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    /** Whether the printed lines show then after first, waiting up to millis. */
    private static boolean after(ByteArrayOutputStream printed, String first, String then, long millis)
            throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            String out = printed.toString();
            int at = out.indexOf(first);
            // The second text is searched for only from where the first begins, so it must be
            // printed after it.
            if (at >= 0 && out.indexOf(then, at) > 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consoleCommandsReachTheTVAndItsAnswersComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // accept throws after 10 seconds if the launcher never connects, so the test fails
            // instead of hanging.
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 005_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            // The launcher is started before accept because it is the side that opens the
            // connection.
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread tv = new Thread(() -> {
                    try {
                        playTV(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                tv.setDaemon(true);
                tv.start();
                assertTrue(launcher.waitFor("ready", 10000));
                // Waiting for the channel from the peer's starting 0x04 data gives the startup
                // queries time to be answered before the power lines are checked.
                assertTrue(launcher.waitFor("41001:1:0 command: XCH-2", 15000));
                // the spoiled answer ("on") is dropped, the good one ("off") taken
                assertTrue(printed.toString().contains("41001:1:0 channel 255 off"));
                assertFalse(printed.toString().contains("41001:1:0 channel 255 on"));

                // The warm-up is set and its feedback awaited before power on, so the power-on
                // below runs through the countdown.
                launcher.console("command 41001:1:0 WARMUP-2");
                launcher.console("command 41001:1:0 COUNTERNOTIFY-1");
                launcher.console("command 41001:1:0 ?WARMUP");
                assertTrue(launcher.waitFor("41001:1:0 command: WARMUP-2", 15000));
                launcher.console("on 41001:1:0 27");
                // The length byte 02 covers the data 01 and the checksum 0x8c+0x02+0x01 = 0x8f.
                assertEquals("8c 00 00 02 01 8f", next(got, "8c 00 00"));
                // warming (253 on), counted down, then on (253 off)
                assertTrue(launcher.waitFor("41001:1:0 channel 253 on", 15000));
                assertTrue(launcher.waitFor("41001:1:0 command: WARMING-1", 5000));
                assertTrue(launcher.waitFor("41001:1:0 command: WARMING-0", 5000));
                assertTrue(after(printed, "41001:1:0 command: WARMING-0", "41001:1:0 channel 253 off", 5000));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 15000));

                launcher.console("command 41001:1:0 INPUT-HDMI,2");
                // Checksum: 0x8c+0x02+0x03+0x04+0x02 = 0x97.
                assertEquals("8c 00 02 03 04 02 97", next(got, "8c 00 02"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,2", 15000));

                // an input of the TV's own type
                launcher.console("command 41001:1:0 INPUT-RF_COAX,1");
                assertEquals("8c 00 02 03 01 00 92", next(got, "8c 00 02"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-RF_COAX,1", 15000));
                // a cycled input goes to the TV as the next of its inputs
                launcher.console("on 41001:1:0 196");
                // Only the control and the length are checked, since which input comes next is the
                // module's choice.
                assertTrue(next(got, "8c 00 02").startsWith("8c 00 02 03 "));

                launcher.console("level 41001:1:0 1 255");
                // Level 255 goes out as 0x64, that is 100; the sum 0x8c+0x05+0x03+0x01+0x64 wraps
                // to 0xf9.
                assertEquals("8c 00 05 03 01 64 f9", next(got, "8c 00 05"));
                assertTrue(launcher.waitFor("41001:1:0 level 1 255", 15000));

                launcher.console("command 41001:1:0 XCH-5");
                assertEquals("8c 00 04 03 00 05 98", next(got, "8c 00 04"));
                assertTrue(launcher.waitFor("41001:1:0 command: XCH-5", 15000));

                launcher.console("command 41001:1:0 REINIT");
                // A reinit sends a power query; its checksum 0x83+0xff+0xff = 0x281 keeps only
                // 0x81.
                assertEquals("83 00 00 ff ff 81", next(got, "83 00 00"));

                launcher.console("command 41001:1:0 PICTUREMODE-VIVID");
                // A command the module does not handle comes back as feedback with UNKNOWN- before
                // it.
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-PICTUREMODE-VIVID", 15000));
            } finally {
                launcher.stop();
            }
        }
    }
}
