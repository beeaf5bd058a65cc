package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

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
 * Part 010 through the launcher and the device-module router: the console's power, input and
 * query commands on the virtual device reach a TCP peer playing the projector in its own
 * protocol, the peer's replies come back as feedback, and an unknown command is answered UNKNOWN.
 */
public class OptomaVideoProjectorTest {

    /** The projector: answers P to settings, OK<value> to queries, and hands on what it got. */
    private static void playProjector(Socket peer, BlockingQueue<String> got) throws Exception {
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
            // ~<id 00><command>: 150 status (power 0, lamp 0000, source 1, firmware 0001), 124 power, 121 input
            String reply = m.endsWith("150 1") ? "OK000001000100" : m.endsWith("124 1") ? "OK1" : m.endsWith("121 1") ? "OK2" : "P";
            out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    /** The next message the projector got that starts with the given text. */
    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        for (String m; (m = got.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void consoleCommandsReachTheProjectorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 010_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread projector = new Thread(() -> {
                    try {
                        playProjector(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                projector.setDaemon(true);
                projector.start();
                assertTrue(launcher.waitFor("ready", 10000));

                launcher.console("on 41001:1:0 27");
                assertEquals("~0000 1", next(got, "~0000 "));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 10000));

                launcher.console("command 41001:1:0 INPUT-HDMI,2");
                assertEquals("~0012 15", next(got, "~0012 "));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,2", 10000));

                launcher.console("command 41001:1:0 FOO-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-FOO", 10000));
            } finally {
                launcher.stop();
            }
        }
    }
}
