package com.evvato.duet.impl.Clipsal.CBus.dr1_0_0;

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
 * Part 008 through the launcher and the device-module router, on its serial port: the module
 * brings the C-Bus interface up, then a group switched on, set to a level, ramped and queried from
 * the console reach a TCP peer playing the interface in its ASCII protocol, and the peer's group
 * states come back as feedback on the virtual device. A fade out of range and a bad address stay
 * off the bus.
 */
public class ClipsalLightSystemTest {

    /** Answers ~ to the basic-mode and reset commands, a group-state block to a level query, g. to the rest. */
    private static void playInterface(Socket peer, BlockingQueue<String> got) throws Exception {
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
            String reply = m.startsWith("~") ? "~\r\n"
                    : m.startsWith("\\05FF007307") ? "D8380001000000000000000000000000000000000000000000\r\n" : "g.\r\n";
            out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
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

    @Test
    public void consoleCommandsReachTheInterfaceAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 008_duet 5002:1:0 41002:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread bus = new Thread(() -> {
                    try {
                        playInterface(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                bus.setDaemon(true);
                bus.start();
                assertTrue(launcher.waitFor("ready", 10000));
                assertEquals("~", next(got, "~"));
                assertEquals("~~~", next(got, "~~~"));
                assertEquals("@A3420006", next(got, "@A342"));
                assertTrue(launcher.waitFor("41002:1:0 channel 252 on", 10000));

                launcher.console("command 41002:1:0 LIGHTSYSTEMSTATE-00:38:01,ON");
                assertEquals("\\0538007901x", next(got, "\\05"));

                // a level with no fade goes out at the instant ramp rate (02), a ramp up at the 4 s one (0A)
                launcher.console("command 41002:1:0 LIGHTSYSTEMLEVEL-00:38:01,128");
                assertEquals("\\053800020180x", next(got, "\\05"));
                launcher.console("command 41002:1:0 LIGHTSYSTEMRAMP-00:38:01,UP");
                assertEquals("\\0538000A01FFx", next(got, "\\05"));

                // a fade past the table's 16 ramp rates, and an address outside the lighting
                // applications, are refused: neither reaches the bus
                launcher.console("command 41002:1:0 LIGHTSYSTEMLEVEL-00:38:01,128,16");
                launcher.console("command 41002:1:0 LIGHTSYSTEMSTATE-00:99:01,ON");
                launcher.console("command 41002:1:0 QUERYLIGHTLEVEL-00:38:01");
                assertEquals("\\05FF0073073800x", next(got, "\\05"));
                assertTrue(launcher.waitFor("41002:1:0 command: LIGHTSYSTEMSTATE-00::,ON", 10000));
            } finally {
                launcher.stop();
            }
        }
    }
}
