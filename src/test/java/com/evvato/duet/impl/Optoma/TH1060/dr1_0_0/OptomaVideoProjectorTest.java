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
 * Part 010 through the launcher and the device-module router: power, input and a power query
 * typed on the console reach a TCP peer playing the projector in its own protocol
 * (~<id><command>\r), and the peer's replies come back as feedback on the virtual device.
 */
public class OptomaVideoProjectorTest {

    /** The projector's power, as its own panel would set it. */
    private volatile char power = '0';

    /** Answers P to settings and OK<value>\r to the status (150), power (124) and input (121) queries. */
    private void playProjector(Socket peer, BlockingQueue<String> got) throws Exception {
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
            String reply = m.endsWith("150 1") ? "OK" + power + "000010001AA\r"
                    : m.endsWith("124 1") ? "OK" + power + "\r" : m.endsWith("121 1") ? "OK2\r" : "P";
            if (m.startsWith("~0000 ")) {
                power = m.charAt(m.length() - 1);
            }
            got.add(m);
            out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    /** The next message the projector got that starts with the given text. */
    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        for (String m; (m = got.poll(15, TimeUnit.SECONDS)) != null; ) {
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
    public void consoleCommandsReachTheProjectorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 010_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + " Device_ID=00\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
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
                assertEquals("~00150 1", next(got, "~00150 "));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 15000));
                // the refresh reports the inputs the module's own source select holds
                assertTrue(launcher.waitFor("41001:1:0 command: INPUTCOUNT-10", 15000));
                // no warm-up or cool-down: power follows the projector at once
                launcher.console("command 41001:1:0 WARMUP-0");
                launcher.console("command 41001:1:0 COOLDOWN-0");

                int mark = printed.size();
                launcher.console("on 41001:1:0 27");
                assertEquals("~0000 1", next(got, "~0000 "));
                assertTrue(printedAfter(printed, mark, "41001:1:0 channel 255 on"));

                launcher.console("command 41001:1:0 INPUT-HDMI,2");
                assertEquals("~0012 15", next(got, "~0012 "));
                assertEquals("~00121 1", next(got, "~00121 "));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,2", 15000));

                // switched off at the projector's own panel: the power query finds out
                power = '0';
                mark = printed.size();
                launcher.console("command 41001:1:0 PASSTHRU-124 1");
                assertEquals("~00124 1", next(got, "~00124 "));
                assertTrue(printedAfter(printed, mark, "41001:1:0 channel 255 off"));

                // a reinit builds the input list anew: the refresh after it reports the ten inputs once
                mark = printed.size();
                launcher.console("command 41001:1:0 REINIT");
                assertEquals("~00150 1", next(got, "~00150 "));
                launcher.console("command 41001:1:0 PASSTHRU-124 1");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: INPUTCOUNT-"));
                assertTrue(printed.toString().substring(mark).contains("INPUTCOUNT-10"));
            } finally {
                launcher.stop();
            }
        }
    }
}
