package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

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
 * Part 031 through the launcher and the device-module router: routing a source to the module's
 * zone (by number and by kind), its volume, its mute, its volume ramp, a status query and REINIT
 * reach a TCP peer playing the matrix as CR-ended lines, and the zone status and version it
 * answers come back as feedback; a source out of range is not sent.
 */
public class MatrixAudioS8Test {

    /** Zone 3's source, volume and mute, as the matrix holds them. */
    private final String[] st = {"1", "30", "0"};

    /** Keeps zone 3's state and answers every zone message with it. */
    private void playMatrix(Socket peer, BlockingQueue<String> got) throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        StringBuilder m = new StringBuilder();
        for (int c; (c = in.read()) >= 0; ) {
            if (c != '\r') {
                m.append((char) c);
                continue;
            }
            String[] w = m.toString().split(" ");
            got.add(m.toString());
            m.setLength(0);
            int i = w[0].equals("SRC") ? 0 : w[0].equals("VOL") ? 1 : w[0].equals("MUTE") ? 2 : -1;
            if (i >= 0) {
                st[i] = w[2];
            }
            String reply = w[0].equals("?VER") ? "VER S8 1.4" : "ZONE " + w[1] + " SRC " + st[0] + " VOL " + st[1] + " MUTE " + st[2];
            out.write((reply + "\r").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    /** The next message the matrix got that is not a status query. */
    private static String next(BlockingQueue<String> got, long millis) throws InterruptedException {
        for (String m; (m = got.poll(millis, TimeUnit.MILLISECONDS)) != null; ) {
            if (!m.startsWith("?")) {
                return m;
            }
        }
        return null;
    }

    /** True once the text is printed after the first mark characters of the output. */
    private static boolean printedAfter(ByteArrayOutputStream printed, int mark, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            if (printed.toString().substring(mark).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consoleCommandsReachTheMatrixAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 031_dr101 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + " Zone=3\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread matrix = new Thread(() -> {
                    try {
                        playMatrix(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                matrix.setDaemon(true);
                matrix.start();
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(launcher.waitFor("41001:1:0 level 1 30", 10000));

                launcher.console("command 41001:1:0 INPUTSELECT-4");
                assertEquals("SRC 3 4", next(got, 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUTSELECT-4", 10000));

                launcher.console("level 41001:1:0 1 60");
                assertEquals("VOL 3 60", next(got, 10000));
                assertTrue(launcher.waitFor("41001:1:0 level 1 60", 10000));

                launcher.console("on 41001:1:0 199");
                assertEquals("MUTE 3 1", next(got, 10000));
                assertTrue(launcher.waitFor("41001:1:0 channel 199 on", 10000));

                launcher.console("command 41001:1:0 INPUT-CD,5");
                assertEquals("SRC 3 5", next(got, 10000));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-CD,5", 10000));

                launcher.console("on 41001:1:0 24");
                assertEquals("RAMP 3 UP", next(got, 10000));
                launcher.console("off 41001:1:0 24");
                assertEquals("RAMP 3 STOP", next(got, 10000));

                // the matrix's own panel switched the zone to source 2: the status query finds out
                int mark = printed.size();
                st[0] = "2";
                launcher.console("command 41001:1:0 ?INPUTSELECT");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: INPUTSELECT-2"));

                // REINIT asks for the version and the zone again; source 2 was never chosen by kind
                mark = printed.size();
                launcher.console("command 41001:1:0 REINIT");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: FIRMWARE-1.4"));
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: INPUT-Undefined,2"));

                // a source out of range is not sent; power, a tuner or volume preset and a tone level
                // have no command on the matrix: not sent, not answered; an unknown command is answered
                launcher.console("command 41001:1:0 INPUTSELECT-12");
                launcher.console("on 41001:1:0 27");
                launcher.console("command 41001:1:0 TUNERPRESET-3");
                launcher.console("command 41001:1:0 VOLPRESET-2");
                launcher.console("level 41001:1:0 3 40");
                launcher.console("command 41001:1:0 ZONEFOO-1");
                assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-ZONEFOO-1", 10000));
                assertEquals(null, next(got, 500));
                String fb = printed.toString();
                assertTrue(!fb.contains("channel 255 on") && !fb.contains("command: TUNERPRESET-3")
                        && !fb.contains("command: VOLPRESET-2") && !fb.contains("41001:1:0 level 3 40"));
            } finally {
                launcher.stop();
            }
        }
    }
}
