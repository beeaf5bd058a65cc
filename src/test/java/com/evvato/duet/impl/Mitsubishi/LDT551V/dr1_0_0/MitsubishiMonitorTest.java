package com.evvato.duet.impl.Mitsubishi.LDT551V.dr1_0_0;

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
 * Part 007 through the launcher and the device-module router: power, input, volume and a power
 * query typed on the console reach a TCP peer playing the monitor in its own commands
 * ("00" code value CR), and the peer's replies come back as feedback on the virtual device; a set
 * warm-up is counted before the monitor reports on, volume is scaled to the monitor's range, and
 * polling reads back a change made at the monitor.
 */
public class MitsubishiMonitorTest {

    /** Echoes a setting, which it keeps, and answers a query with its value. */
    private static void playMonitor(Socket peer, BlockingQueue<String> got, Map<String, String> state)
            throws Exception {
        state.put("vP", "0");
        state.put("vI", "r1");
        state.put("vV", "020");
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        StringBuilder msg = new StringBuilder();
        for (int b; (b = in.read()) >= 0; ) {
            if (b != '\r') {
                msg.append((char) b);
                continue;
            }
            String m = msg.toString();
            msg.setLength(0);
            got.add(m);
            String code = m.substring(2);
            String reply = m;
            if (state.containsKey(code)) {
                reply = m + state.get(code);
            } else if (code.equals("!")) {
                state.put("vP", "1");
            } else if (code.startsWith("_")) {
                state.put("vI", code.substring(1));
            } else if (code.startsWith("VL")) {
                state.put("vV", code.substring(2));
            }
            out.write((reply + "\r").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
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
            if (at >= 0 && out.indexOf(then, at) > 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consoleCommandsReachTheMonitorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 007_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + " Poll_Time=500\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            Map<String, String> state = new ConcurrentHashMap<String, String>();
            try (Socket peer = device.accept()) {
                Thread monitor = new Thread(() -> {
                    try {
                        playMonitor(peer, got, state);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                monitor.setDaemon(true);
                monitor.start();
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-VGA,1", 15000));

                launcher.console("command 41001:1:0 WARMUP-1");
                launcher.console("on 41001:1:0 27");
                assertEquals("00!", next(got, "00!"));
                // warming (253 on), then on (253 off)
                assertTrue(launcher.waitFor("41001:1:0 channel 253 on", 15000));
                assertTrue(after(printed, "41001:1:0 channel 253 on", "41001:1:0 channel 253 off", 5000));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 15000));

                launcher.console("command 41001:1:0 INPUT-HDMI,2");
                assertEquals("00_h2", next(got, "00_"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,2", 15000));

                // an out-of-range level is dropped; 0..255 goes out as the monitor's 0..100
                launcher.console("level 41001:1:0 1 300");
                launcher.console("level 41001:1:0 1 128");
                assertEquals("00VL050", next(got, "00VL"));
                assertTrue(launcher.waitFor("41001:1:0 level 1 128", 15000));

                // changed at the monitor, read back by polling
                state.put("vI", "d1");
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-DVI,1", 3000));

                launcher.console("command 41001:1:0 PASSTHRU-00vP");
                assertEquals("00vP", next(got, "00vP"));

                launcher.console("command 41001:1:0 PIPSWAP-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-PIPSWAP-1", 15000));
                // the monitor offers no aspect ratios: the router hands the command on as unknown
                launcher.console("command 41001:1:0 ASPECT-ZOOM");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-ASPECT-ZOOM", 15000));

                // an input of the monitor's own type
                launcher.console("command 41001:1:0 INPUT-OPTION,1");
                assertEquals("00_o1", next(got, "00_"));

                // a cycled mute or freeze turns off what the monitor echoed as on
                launcher.console("on 41001:1:0 199");
                assertEquals("00MU1", next(got, "00MU"));
                assertTrue(launcher.waitFor("41001:1:0 channel 199 on", 15000));
                launcher.console("on 41001:1:0 26");
                assertEquals("00MU0", next(got, "00MU"));
                launcher.console("on 41001:1:0 214");
                assertEquals("00PI4", next(got, "00PI"));
                assertTrue(launcher.waitFor("41001:1:0 channel 214 on", 15000));
                launcher.console("on 41001:1:0 213");
                assertEquals("00PI1", next(got, "00PI"));
            } finally {
                launcher.stop();
            }
        }
    }
}
