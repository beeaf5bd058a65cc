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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 007 through the launcher and the device-module router: power, input, volume and a power
 * query typed on the console reach a TCP peer playing the monitor in its own commands
 * ("00" code value CR), and the peer's replies come back as feedback on the virtual device.
 */
public class MitsubishiMonitorTest {

    /** Echoes a setting, which it keeps, and answers a query with its value. */
    private static void playMonitor(Socket peer, BlockingQueue<String> got) throws Exception {
        Map<String, String> state = new HashMap<String, String>();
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

    @Test
    public void consoleCommandsReachTheMonitorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 007_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread monitor = new Thread(() -> {
                    try {
                        playMonitor(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                monitor.setDaemon(true);
                monitor.start();
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-VGA,1", 15000));

                launcher.console("on 41001:1:0 27");
                assertEquals("00!", next(got, "00!"));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 15000));

                launcher.console("command 41001:1:0 INPUT-HDMI,2");
                assertEquals("00_h2", next(got, "00_"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,2", 15000));

                launcher.console("level 41001:1:0 1 77");
                assertEquals("00VL077", next(got, "00VL"));
                assertTrue(launcher.waitFor("41001:1:0 level 1 77", 15000));

                launcher.console("command 41001:1:0 PASSTHRU-00vP");
                assertEquals("00vP", next(got, "00vP"));

                launcher.console("command 41001:1:0 PIPSWAP-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-PIPSWAP-1", 15000));
            } finally {
                launcher.stop();
            }
        }
    }
}
