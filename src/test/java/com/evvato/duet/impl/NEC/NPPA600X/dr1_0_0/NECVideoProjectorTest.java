package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import static com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECVideoProjectorTest.next;
import static com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECVideoProjectorTest.printedAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECVideoProjectorTest.Projector;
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

import org.junit.Test;

/**
 * Part 018 through the launcher and the device-module router, with a TCP peer playing the
 * projector in the NEC protocol: power, this projector's own inputs (DisplayPort, HDMI 2),
 * picture mute, the lamp hours and its own aspect ratios.
 */
public class NECVideoProjectorTest {

    /** A launcher running part 018 with its physical port joined to the device's socket. */
    private static Launcher start(ServerSocket device, ByteArrayOutputStream printed) throws Exception {
        File modules = File.createTempFile("modules", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module 018_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                .getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        launcher.start();
        return launcher;
    }

    @Test
    public void consoleCommandsReachTheProjectorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = start(device, printed);
            try (Socket peer = device.accept()) {
                Projector projector = new Projector(peer);
                BlockingQueue<String> got = projector.got;
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 15000));
                launcher.console("command 41001:1:0 WARMUP-0");
                launcher.console("command 41001:1:0 COOLDOWN-0");

                int mark = printed.size();
                launcher.console("on 41001:1:0 27");
                assertEquals("02 00 00 00 00 02", next(got, "02 00", 15000));
                assertTrue(printedAfter(printed, mark, "41001:1:0 channel 255 on"));

                launcher.console("command 41001:1:0 INPUT-DisplayPort,1");
                assertEquals("02 03 00 00 02 01 A6 AE", next(got, "02 03", 15000));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-DisplayPort,1", 15000));
                launcher.console("command 41001:1:0 INPUT-HDMI,2");
                assertEquals("02 03 00 00 02 01 1B 23", next(got, "02 03", 15000));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,2", 15000));

                launcher.console("on 41001:1:0 211");
                assertEquals("02 10 00 00 00 12", next(got, "02 10", 15000));

                assertEquals("03 8C 00 00 00 8F", next(got, "03 8C", 15000));
                mark = printed.size();
                launcher.console("command 41001:1:0 ?LAMPTIME");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: LAMPTIME-2"));

                // a warm-up time beyond 300 seconds is refused and the time stays as it was
                mark = printed.size();
                launcher.console("command 41001:1:0 WARMUP-999");
                launcher.console("command 41001:1:0 ?WARMUP");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: WARMUP-0"));

                // switched to Ethernet at the projector's own panel: re-reading it reports the input
                projector.terminal = 1;
                projector.kind = 0x20;
                mark = printed.size();
                launcher.console("command 41001:1:0 REINIT");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: INPUT-ETHERNET,1"));
            } finally {
                launcher.stop();
            }
        }
    }

    /**
     * ASPECT with this projector's own ratio names: one the NEC aspect command has a code for
     * reaches the projector in its frame and comes back from its acknowledgement; LETTERBOX, whose
     * code is not known, sends nothing.
     */
    @Test
    public void ownAspectRatiosReachTheProjectorAndComeBack() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            Launcher launcher = start(device, new ByteArrayOutputStream());
            try (Socket peer = device.accept()) {
                BlockingQueue<String> got = new LinkedBlockingQueue<String>();
                Thread projector = new Thread(() -> answer(peer, got));
                projector.setDaemon(true);
                projector.start();
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 15000));

                launcher.console("command 41001:1:0 ASPECT-LETTERBOX");
                launcher.console("command 41001:1:0 ASPECT-ASPECT16_10");
                assertEquals("03 10 00 00 05 18 00 00 06 00 36", next(got, "03 10", 15000));
                assertTrue(launcher.waitFor("41001:1:0 command: ASPECT-ASPECT16_10", 15000));
            } finally {
                launcher.stop();
            }
        }
    }

    /**
     * Plays the projector for the aspect case: records each frame in hex and answers the status
     * read (off, first computer input), the aspect setting with its acknowledgement and the rest
     * with a NAK.
     */
    private static void answer(Socket peer, BlockingQueue<String> got) {
        try {
            InputStream in = peer.getInputStream();
            OutputStream out = peer.getOutputStream();
            byte[] m = new byte[300];
            for (int n = 0, b; (b = in.read()) >= 0; ) {
                m[n++] = (byte) b;
                if (n < 5 || n < 6 + (m[4] & 0xFF)) {
                    continue;
                }
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < n; i++) {
                    hex.append(String.format("%02X ", m[i]));
                }
                got.add(hex.toString().trim());
                n = 0;
                byte[] r = m[0] == 0x00 && m[1] == (byte) 0xC0 ? new byte[38]
                        : m[0] == 0x03 && m[1] == 0x10 ? new byte[] {0x23, 0x10, 1, 0, 2, 0x18, 0, 0}
                        : new byte[] {(byte) 0xA2, m[1], 1, 0, 2, 0, 0, 0};
                if (r.length == 38) {
                    r[0] = 0x20;
                    r[1] = (byte) 0xC0;
                    r[4] = 32;
                    r[11] = 1;
                    r[12] = 1;
                }
                for (int i = 0; i < r.length - 1; i++) {
                    r[r.length - 1] += r[i];
                }
                out.write(r);
                out.flush();
            }
        } catch (Exception e) {
            // the launcher closed the link
        }
    }
}
