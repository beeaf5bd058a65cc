package com.evvato.duet.impl.key_digital.msw8x4Pro.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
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
 * Part 034 through the launcher and the device-module router: a route, a route to all outputs
 * and a status query reach a TCP peer playing the switcher, and its route lines come back as
 * SWITCH feedback on the virtual device, the routes read at start-up among them; a volume, which
 * the switcher's protocol lacks, is neither sent nor answered.
 */
public class Key_Digital_MSWTest {

    /** Keeps the routes, answers SPO and STA with a route line for each output they touch. */
    private static void playSwitcher(Socket peer, BlockingQueue<String> got) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.ISO_8859_1));
        OutputStream out = peer.getOutputStream();
        int[] routes = {0, 1, 1, 1, 1};
        for (String line; (line = in.readLine()) != null; ) {
            got.add(line);
            int from = 1, to = 4;
            if (line.startsWith("SPO")) {
                int input = Integer.parseInt(line.substring(line.indexOf("SI") + 2));
                if (line.charAt(3) != 'A') {
                    from = to = Integer.parseInt(line.substring(3, 5));
                }
                for (int o = from; o <= to; o++) {
                    routes[o] = input;
                }
            }
            StringBuilder reply = new StringBuilder();
            for (int o = from; o <= to; o++) {
                reply.append(String.format("Output %02d: Input %02d\r\n", o, routes[o]));
            }
            out.write(reply.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        for (String m; (m = got.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    private static boolean printedAfter(ByteArrayOutputStream printed, int mark, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            if (printed.toString().substring(mark).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void routesReachTheSwitcherAndItsRouteLinesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 034_dr100 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread switcher = new Thread(() -> {
                    try {
                        playSwitcher(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                switcher.setDaemon(true);
                switcher.start();
                assertTrue(launcher.waitFor("ready", 10000));
                assertEquals("STA", next(got, "STA"));
                assertTrue(launcher.waitFor("41001:1:0 command: SWITCH-LALLI1O4", 10000));

                launcher.console("command 41001:1:0 CI2O3");
                assertEquals("SPO03SI02", next(got, "SPO"));
                assertTrue(launcher.waitFor("41001:1:0 command: SWITCH-LALLI2O3", 10000));

                launcher.console("command 41001:1:0 CI5O1,2,3,4");
                assertEquals("SPOASI05", next(got, "SPO"));
                assertTrue(launcher.waitFor("41001:1:0 command: SWITCH-LALLI5O4", 10000));

                // the routes are forgotten and come back from the status reply
                int mark = printed.size();
                launcher.console("command 41001:1:0 REINIT");
                assertEquals("STA", next(got, "STA"));
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: SWITCH-LALLI5O4"));
                launcher.console("command 41001:1:0 ?OUTPUT-5");
                assertTrue(launcher.waitFor("41001:1:0 command: SWITCH-LALLI5O1,2,3,4", 10000));

                // the switcher has 8 inputs: input 9 is not sent; an unknown command is answered
                launcher.console("command 41001:1:0 CI9O1");
                launcher.console("command 41001:1:0 SWITCHFOO-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-SWITCHFOO-1", 10000));
                launcher.console("command 41001:1:0 CI7O4");
                assertEquals("SPO04SI07", next(got, "SPO"));

                // neither a volume nor a switcher preset has a command: not sent, not answered
                launcher.console("level 41001:1:0 1 100");
                launcher.console("command 41001:1:0 SWITCHPRESET-2");
                launcher.console("command 41001:1:0 SWITCHFOO-2");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-SWITCHFOO-2", 10000));
                assertEquals(null, got.poll(500, TimeUnit.MILLISECONDS));
                assertTrue(!printed.toString().contains("41001:1:0 level 1 100"));
                assertTrue(!printed.toString().contains("41001:1:0 command: SWITCHPRESET-2"));
            } finally {
                launcher.stop();
            }
        }
    }
}
