package com.evvato.duet.impl.NEC.P402.dr1_0_0;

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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 012 through the launcher and the device-module router: power, inputs (one of the
 * monitor's own types, by place and the next by place), the volume, a brightness step, aspect,
 * picture mute and a power query reach a TCP peer playing the monitor in its external control
 * protocol, and its replies come back as feedback; a reply with a bad check code is dropped, one
 * whose check code is CR is read.
 */
public class NECMonitorTest {

    /** One packet from monitor ID 1 to the controller; a wrong check code when bad. */
    static byte[] frame(char type, String msg, boolean bad) {
        byte[] p = ("\u000100" + "A" + type + String.format("%02X", msg.length() + 2) + "\u0002" + msg + "\u0003 \r")
                .getBytes(StandardCharsets.ISO_8859_1);
        p[p.length - 2] = (byte) (NECMonitor.bcc(p, p.length - 2) ^ (bad ? 1 : 0));
        return p;
    }

    /**
     * Plays the monitor: records each packet as "type message", answers power commands and reads,
     * and parameter reads and sets (maximum 100); a volume read is first answered with a bad check
     * code, then with volume 72, whose check code is CR. Packets are read by their length.
     */
    public static void playMonitor(Socket peer, BlockingQueue<String> got, int input) throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        Map<String, Integer> values = new HashMap<String, Integer>();
        values.put("0060", input);
        values.put("0062", 72);
        String power = "0004";
        for (byte[] p = new byte[7]; read(in, p, 0, 7); p = new byte[7]) {
            int length = Integer.parseInt(new String(p, 5, 2, StandardCharsets.ISO_8859_1), 16);
            p = java.util.Arrays.copyOf(p, 9 + length);
            if (!read(in, p, 7, length + 2)) {
                return;
            }
            char type = (char) p[4];
            String msg = new String(p, 8, length - 2, StandardCharsets.ISO_8859_1);
            got.add(type + " " + msg);
            if (type == 'A' && msg.startsWith("C203D6")) {
                power = msg.substring(6);
                out.write(frame('B', "00C203D6" + power, false));
            } else if (type == 'A') {
                out.write(frame('B', "0200D6000004" + power, false));
            } else if (type == 'C') {
                String reply = "00" + msg + "000064" + String.format("%04X", values.get(msg));
                if (msg.equals("0062")) {
                    out.write(frame('D', reply.substring(0, 12) + "0064", true));
                }
                out.write(frame('D', reply, false));
            } else if (type == 'E') {
                values.put(msg.substring(0, 4), Integer.parseInt(msg.substring(4), 16));
                out.write(frame('F', "00" + msg.substring(0, 4) + "000064" + msg.substring(4), false));
            }
            out.flush();
        }
    }

    private static boolean read(InputStream in, byte[] b, int off, int len) throws Exception {
        for (int n; len > 0; off += n, len -= n) {
            if ((n = in.read(b, off, len)) < 0) {
                return false;
            }
        }
        return true;
    }

    /** Starts the launcher with the part on a serial port joined to a peer playing the monitor. */
    public static Launcher start(String part, ServerSocket device, ByteArrayOutputStream printed, BlockingQueue<String> got,
            int input) throws Exception {
        device.setSoTimeout(10000);
        File modules = File.createTempFile("modules", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module " + part + " 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                .getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        launcher.start();
        Socket peer = device.accept();
        Thread monitor = new Thread(() -> {
            try {
                playMonitor(peer, got, input);
            } catch (Exception e) {
                // the launcher closed the link
            }
        });
        monitor.setDaemon(true);
        monitor.start();
        return launcher;
    }

    /** The next packet the monitor got that starts with the given text. */
    public static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        for (String m; (m = got.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void consoleCommandsReachTheMonitorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            Launcher launcher = start("012_duet", device, printed, got, 0x11);
            try {
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,1", 10000));
                // volume 72 of 100 (check code CR); the bad reply's 100 of 100 is dropped
                assertTrue(launcher.waitFor("41001:1:0 level 1 184", 10000));
                assertFalse(printed.toString().contains("41001:1:0 level 1 255"));

                launcher.console("on 41001:1:0 27");
                assertEquals("A C203D60001", next(got, "A C2"));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 10000));

                launcher.console("command 41001:1:0 INPUT-DVI,1");
                assertEquals("E 00600003", next(got, "E 0060"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-DVI,1", 10000));

                launcher.console("level 41001:1:0 1 128");
                assertEquals("E 00620032", next(got, "E 0062"));
                // brightness down steps the monitor's own 0-100 by one
                launcher.console("level 41001:1:0 10 128");
                assertEquals("E 00100032", next(got, "E 0010"));
                assertTrue(launcher.waitFor("41001:1:0 level 10 128", 10000));
                launcher.console("on 41001:1:0 149");
                assertEquals("E 00100031", next(got, "E 0010"));

                // an input by its place among the ten, and one of the monitor's own input types
                launcher.console("command 41001:1:0 INPUTSELECT-2");
                assertEquals("E 0060000F", next(got, "E 0060"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUTSELECT-2", 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-DISPLAYPORT,1", 10000));
                launcher.console("command 41001:1:0 INPUT-OPTION_CARD,1");
                assertEquals("E 0060000D", next(got, "E 0060"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-OPTION_CARD,1", 10000));
                // the next input by place reaches the monitor, and is reported once it answers
                launcher.console("command 41001:1:0 CYCLESELECT");
                assertEquals("E 0060000F", next(got, "E 0060"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-DISPLAYPORT,1", 10000));
                launcher.console("command 41001:1:0 ?INPUTCOUNT");
                assertTrue(launcher.waitFor("41001:1:0 command: INPUTCOUNT-10", 10000));

                launcher.console("command 41001:1:0 ASPECT-WIDE");
                assertEquals("E 02700003", next(got, "E 0270"));
                assertTrue(launcher.waitFor("41001:1:0 command: ASPECT-WIDE", 10000));
                launcher.console("on 41001:1:0 211");
                assertEquals("E 008D0100", next(got, "E 008D"));
                assertTrue(launcher.waitFor("41001:1:0 channel 211 on", 10000));

                launcher.console("command 41001:1:0 REINIT");
                assertEquals("A 01D6", next(got, "A 01D6"));

                // the monitor has one HDMI input: the third is not sent; an unknown command is answered
                launcher.console("command 41001:1:0 INPUT-HDMI,3");
                launcher.console("command 41001:1:0 FOO-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-FOO-1", 10000));
                launcher.console("level 41001:1:0 1 0");
                assertEquals("E 00620000", next(got, "E "));
            } finally {
                launcher.stop();
            }
        }
    }
}
