package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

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
 * Part 025 through the launcher and the device-module router: power, input, picture mute and the
 * lamp hours reach a TCP peer playing the projector in its binary protocol (frames of command,
 * id, length, data and a sum byte), and the peer's replies come back as feedback on the virtual
 * device.
 */
public class NECVideoProjectorTest {

    /**
     * Plays the projector on a socket: reads whole frames (length in byte 4), records each in hex
     * and answers the status, power, mute, input, lamp-time and gain frames, a NAK to the rest,
     * each reply in two pieces.
     */
    public static class Projector implements Runnable {

        /** The frames the projector got, in hex. */
        public final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
        private final Socket peer;
        /** The projector's power, as its own panel would set it. */
        private volatile int power = 0;
        /** The input the status reply reports: terminal number and signal kind, as its own panel would set them. */
        public volatile int terminal = 1, kind = 1;

        public Projector(Socket peer) {
            this.peer = peer;
            Thread t = new Thread(this);
            t.setDaemon(true);
            t.start();
        }

        /** A frame with its sum byte appended. */
        private static byte[] frame(int... b) {
            byte[] f = new byte[b.length + 1];
            for (int i = 0; i < b.length; i++) {
                f[i] = (byte) b[i];
                f[b.length] += (byte) b[i];
            }
            return f;
        }

        private byte[] reply(byte[] m) {
            int cmd = m[0] & 0xFF, sub = m[1] & 0xFF;
            if (cmd == 0x00 && sub == 0xC0) {
                int[] status = new int[37];
                status[0] = 0x20;
                status[1] = 0xC0;
                status[4] = 32;
                status[8] = power;
                status[11] = terminal;
                status[12] = kind;
                return frame(status);
            }
            if (cmd == 0x02) {
                if (sub <= 1) {
                    power = 1 - sub;
                }
                return sub == 0x03 ? frame(0x22, 0x03, 1, 0, 1, m[6]) : frame(0x22, sub, 1, 0, 0);
            }
            if (cmd == 0x03 && sub == 0x8C) {
                return frame(0x23, 0x8C, 1, 0, 4, 0x40, 0x1F, 0, 0); // 8000 seconds
            }
            if (cmd == 0x03 && sub == 0x04) {
                return frame(0x23, 0x04, 1, 0, 9, 0, 100, 0, 0, 0, 0, 0, 50, 0);
            }
            return frame(0xA2, sub, 1, 0, 2, 0, 0);
        }

        public void run() {
            try {
                InputStream in = peer.getInputStream();
                OutputStream out = peer.getOutputStream();
                byte[] buf = new byte[300];
                int n = 0;
                for (int b; (b = in.read()) >= 0; ) {
                    buf[n++] = (byte) b;
                    if (n < 5 || n < 6 + (buf[4] & 0xFF)) {
                        continue;
                    }
                    byte[] m = java.util.Arrays.copyOf(buf, n);
                    n = 0;
                    StringBuilder hex = new StringBuilder();
                    for (byte x : m) {
                        hex.append(String.format("%02X ", x));
                    }
                    got.add(hex.toString().trim());
                    byte[] r = reply(m);
                    out.write(r, 0, 1);
                    out.flush();
                    Thread.sleep(20);
                    out.write(r, 1, r.length - 1);
                    out.flush();
                }
            } catch (Exception e) {
                // the launcher closed the link
            }
        }
    }

    /** The next frame the projector got that starts with the given bytes, within 20 s; null if none. */
    public static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        return next(got, prefix, 20000);
    }

    /** The next frame the projector got that starts with the given bytes, within ms; null if none. */
    public static String next(BlockingQueue<String> got, String prefix, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        for (String m; (m = got.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    /** True once the text is printed after the first mark characters of the output. */
    public static boolean printedAfter(ByteArrayOutputStream printed, int mark, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++, Thread.sleep(100)) {
            if (printed.toString().substring(mark).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consoleCommandsReachTheProjectorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 025_dr100 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            try (Socket peer = device.accept()) {
                BlockingQueue<String> got = new Projector(peer).got;
                assertTrue(launcher.waitFor("ready", 10000));
                assertEquals("00 C0 00 00 00 C0", next(got, "00 C0"));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 15000));
                // no warm-up or cool-down, which would hold every command back
                launcher.console("command 41001:1:0 WARMUP-0");
                launcher.console("command 41001:1:0 COOLDOWN-0");

                int mark = printed.size();
                launcher.console("on 41001:1:0 27");
                assertEquals("02 00 00 00 00 02", next(got, "02 00"));
                assertTrue(printedAfter(printed, mark, "41001:1:0 channel 255 on"));

                launcher.console("command 41001:1:0 INPUT-HDMI,1");
                assertEquals("02 03 00 00 02 01 1A 22", next(got, "02 03"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,1", 15000));

                launcher.console("on 41001:1:0 211");
                assertEquals("02 10 00 00 00 12", next(got, "02 10"));

                // the poll reads the lamp time, which the router reports in hours
                assertEquals("03 8C 00 00 00 8F", next(got, "03 8C"));
                mark = printed.size();
                launcher.console("command 41001:1:0 ?LAMPTIME");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: LAMPTIME-2"));

                // a warm-up time beyond 300 seconds is refused and the time stays as it was
                mark = printed.size();
                launcher.console("command 41001:1:0 WARMUP-999");
                launcher.console("command 41001:1:0 ?WARMUP");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: WARMUP-0"));
            } finally {
                launcher.stop();
            }
        }
    }
}
