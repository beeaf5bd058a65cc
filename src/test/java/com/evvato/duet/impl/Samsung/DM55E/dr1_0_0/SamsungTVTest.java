package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 002 through the launcher and the device-module router: power, input, volume and a power
 * query (the reinit's status queries) typed on the console reach a TCP peer playing the TV in its
 * own binary protocol (AA cmd id len data sum), and its acknowledgements (AA FF id len 'A' cmd
 * value sum) come back as feedback on the virtual device.
 */
public class SamsungTVTest {

    /** The TV's settings by command byte: power, input, volume. */
    private final Map<Integer, Integer> state = new HashMap<Integer, Integer>();

    /** Whether each acknowledgement goes out in two writes, split after its 'A'. */
    private boolean split;

    private static String hex(byte[] b, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(String.format(i == 0 ? "%02X" : " %02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    /** Reads each frame, sets the value a set command carries and acknowledges with the current value. */
    private void playTV(Socket peer, BlockingQueue<String> got) throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        byte[] f = new byte[64];
        while (true) {
            int n = 0;
            do {
                f[0] = (byte) in.read();
            } while ((f[0] & 0xFF) != 0xAA);
            for (n = 1; n < 4; n++) {
                f[n] = (byte) in.read();
            }
            int len = f[3] & 0xFF;
            for (int i = 0; i <= len; i++, n++) {
                f[n] = (byte) in.read();
            }
            int cmd = f[1] & 0xFF;
            if (len == 1) {
                state.put(cmd, f[4] & 0xFF);
            }
            Integer value = state.get(cmd);
            byte[] ack = {(byte) 0xAA, (byte) 0xFF, f[2], 3, 0x41, (byte) cmd, (byte) (value == null ? 0 : value), 0};
            for (int i = 1; i < 7; i++) {
                ack[7] += ack[i];
            }
            got.add(hex(f, n));
            if (split) {
                out.write(ack, 0, 5);
                out.flush();
                Thread.sleep(300);
                out.write(ack, 5, 3);
            } else {
                out.write(ack);
            }
            out.flush();
        }
    }

    /** The next frame the TV got within the given time that starts with the given bytes. */
    private static String next(BlockingQueue<String> got, String prefix, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        for (String m; (m = got.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    /** True once the text is printed after the first mark characters of the output. */
    private static boolean printedAfter(ByteArrayOutputStream printed, int mark, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++, Thread.sleep(100)) {
            if (printed.toString().substring(mark).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consoleCommandsReachTheTVAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 002_evvato 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + " Poll_Time=1000\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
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

                // the module takes commands once its delayed initialization has run
                String power = null;
                for (int i = 0; i < 10 && power == null; i++) {
                    launcher.console("on 41001:1:0 27");
                    power = next(got, "AA 11 ", 2);
                }
                assertEquals("AA 11 01 01 01 14", power);
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 15000));

                launcher.console("command 41001:1:0 INPUT-HDMI,2");
                assertEquals("AA 14 01 01 23 39", next(got, "AA 14 01 01", 15));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,2", 15000));

                // panel level 128 of 255 is volume 50 of 100
                launcher.console("level 41001:1:0 1 128");
                assertEquals("AA 12 01 01 32 46", next(got, "AA 12 01 01", 15));
                assertTrue(launcher.waitFor("41001:1:0 level 1 128", 15000));

                // with the TV input selected, the status poll also asks for the station
                launcher.console("command 41001:1:0 INPUT-TV,1");
                assertEquals("AA 14 01 01 30 46", next(got, "AA 14 01 01", 15));
                assertEquals("AA 17 01 00 18", next(got, "AA 17 ", 10));

                // an out-of-range device ID is refused: the frames keep ID 01
                launcher.console("command 41001:1:0 PROPERTY-Device_ID,300");

                // switched off at the TV's own panel: the power query after a reinit finds out
                state.put(0x11, 0);
                int mark = printed.size();
                launcher.console("command 41001:1:0 REINIT");
                assertEquals("AA 11 01 00 12", next(got, "AA 11 ", 15));
                assertTrue(printedAfter(printed, mark, "41001:1:0 channel 255 off"));
            } finally {
                launcher.stop();
            }
        }
    }

    @Test
    public void aReplySplitOverTwoReadsStillComesBackAsFeedback() throws Exception {
        split = true;
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 002_evvato 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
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
                String power = null;
                for (int i = 0; i < 10 && power == null; i++) {
                    launcher.console("on 41001:1:0 27");
                    power = next(got, "AA 11 ", 2);
                }
                assertEquals("AA 11 01 01 01 14", power);
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 15000));
            } finally {
                launcher.stop();
            }
        }
    }
}
