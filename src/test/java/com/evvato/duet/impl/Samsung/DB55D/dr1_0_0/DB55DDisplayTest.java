package com.evvato.duet.impl.Samsung.DB55D.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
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
 * Part 026 from the launcher: its activator loads the display module its manifest names, and a
 * ServerSocket on 127.0.0.1 plays the display on the serial port, answering each frame
 * (AA cmd id len data.. sum) with its acknowledge (AA FF id 03 'A' cmd value sum).
 */
public class DB55DDisplayTest {

    private final BlockingQueue<String> frames = new LinkedBlockingQueue<String>();
    private final Map<Integer, Integer> state = new ConcurrentHashMap<Integer, Integer>();

    @Test
    public void drivesTheDisplayAndReportsItsReplies() throws Exception {
        ServerSocket display = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        File modules = File.createTempFile("db55d", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module 026_dr100 5026:1:0 41026:1:0 tcp=" + display.getLocalPort() + "\n").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        Thread peer = play(display);
        launcher.start();
        try {
            assertTrue(launcher.waitFor("ready", 10000));
            assertEquals("aa11010012", next("aa11"));

            launcher.console("on 41026:1:0 27");
            String frame;
            do {
                frame = next("aa11");   // a second start-up power query may still come first
            } while ("aa11010012".equals(frame));
            assertEquals("aa1101010114", frame);
            assertTrue(launcher.waitFor("41026:1:0 channel 255 on", 5000));

            launcher.console("command 41026:1:0 INPUT-DISPLAY_PORT,1");
            assertEquals("aa140101253b", next("aa14"));
            assertTrue(launcher.waitFor("41026:1:0 command: INPUT-DISPLAY_PORT,1", 5000));

            launcher.console("level 41026:1:0 1 100");
            assertEquals("aa120101273b", next("aa12"));
            assertTrue(launcher.waitFor("41026:1:0 level 1 99", 5000));

            // an input the display does not have is not sent
            launcher.console("command 41026:1:0 INPUT-DISPLAY_PORT,9");
            launcher.console("command 41026:1:0 INPUT-HDMI,1");
            assertEquals("aa1401012137", next("aa14"));

            // turned off at its own keys once warmed up: a reinit asks it for its power
            assertTrue(await(printed, "on 41026:1:0 27", "41026:1:0 channel 253 off"));
            // this display's own aspect ratio reaches the display and comes back
            launcher.console("command 41026:1:0 ASPECT-ZOOM1");
            assertEquals("aa150101051c", next("aa15"));
            assertTrue(launcher.waitFor("41026:1:0 command: ASPECT-ZOOM1", 5000));

            state.put(0x11, 0);
            launcher.console("command 41026:1:0 REINIT");
            assertEquals("aa11010012", next("aa11"));
            assertTrue(await(printed, "REINIT", "41026:1:0 channel 255 off"));
        } finally {
            launcher.stop();
            display.close();
            peer.interrupt();
        }
    }

    /** Waits until text is printed after the last line that holds mark. */
    private static boolean await(ByteArrayOutputStream printed, String mark, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            String all = new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
            if (all.substring(all.lastIndexOf(mark)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The next frame the display got that starts with prefix. */
    private String next(String prefix) throws InterruptedException {
        for (String f; (f = frames.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (f.startsWith(prefix)) {
                return f;
            }
        }
        return "nothing";
    }

    private Thread play(final ServerSocket display) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try (Socket s = display.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    OutputStream out = s.getOutputStream();
                    while (true) {
                        byte[] head = new byte[4];
                        in.readFully(head);
                        byte[] rest = new byte[(head[3] & 0xFF) + 1];
                        in.readFully(rest);
                        int cmd = head[1] & 0xFF;
                        if (rest.length > 1) {
                            state.put(cmd, rest[0] & 0xFF);
                        }
                        Integer v = state.get(cmd);
                        byte[] reply = {(byte) 0xAA, (byte) 0xFF, head[2], 3, 'A', head[1], (byte) (v == null ? 0 : v), 0};
                        for (int i = 1; i < 7; i++) {
                            reply[7] += reply[i];
                        }
                        out.write(reply);
                        out.flush();
                        StringBuilder f = new StringBuilder();
                        for (byte x : head) {
                            f.append(String.format("%02x", x & 0xFF));
                        }
                        for (byte x : rest) {
                            f.append(String.format("%02x", x & 0xFF));
                        }
                        frames.add(f.toString());
                    }
                } catch (Exception e) {
                    // the test is over
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }
}
