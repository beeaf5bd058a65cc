package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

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
 * Part 027 from the launcher: its activator loads the display module its manifest names, and a
 * ServerSocket on 127.0.0.1 plays the display on the serial port, answering each frame
 * (AA cmd id len data.. sum) with its acknowledge (AA FF id 03 'A' cmd value sum).
 */
public class DM82DDisplayTest {

    private final BlockingQueue<String> frames = new LinkedBlockingQueue<String>();
    private final Map<Integer, Integer> state = new ConcurrentHashMap<Integer, Integer>();

    @Test
    public void drivesTheDisplayAndReportsItsReplies() throws Exception {
        ServerSocket display = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        File modules = File.createTempFile("dm82d", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module 027_dr100 5027:1:0 41027:1:0 tcp=" + display.getLocalPort() + "\n").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        Thread peer = play(display);
        launcher.start();
        try {
            assertTrue(launcher.waitFor("ready", 10000));

            // once started, the module asks for the power
            assertEquals("aa11010012", next("aa11", 15));
            // a warm-up of two seconds, no cool-down
            launcher.console("command 41027:1:0 WARMUP-2");
            launcher.console("command 41027:1:0 COOLDOWN-0");
            launcher.console("on 41027:1:0 27");
            assertEquals("aa1101010114", next("aa110101", 15));
            assertTrue(launcher.waitFor("41027:1:0 channel 255 on", 15000));

            // nothing is sent until the warm-up timer has run out; this display's second HDMI input
            String input = "nothing";
            for (int i = 0; i < 10 && input.equals("nothing"); i++) {
                launcher.console("command 41027:1:0 INPUT-HDMI,2");
                input = next("aa140101", 2);
            }
            assertEquals("aa1401012339", input);
            assertTrue(launcher.waitFor("41027:1:0 command: INPUT-HDMI,2", 15000));
            launcher.console("on 41027:1:0 44");
            assertEquals("aab001011acc", next("aab0", 15));
            // an aspect ratio this display shares by name with the SDK's is this display's own
            launcher.console("command 41027:1:0 ASPECT-ZOOM");
            assertEquals("aa180101041e", next("aa180101", 15));
            assertTrue(launcher.waitFor("41027:1:0 command: ASPECT-ZOOM", 15000));
            // once the lamp is on after the warm-up, polling goes on (the picture-in-picture query)
            frames.clear();
            assertEquals("aa3c01003d", next("aa3c", 30));

            launcher.console("level 41027:1:0 1 128");
            assertEquals("aa1201013246", next("aa120101", 15));
            assertTrue(launcher.waitFor("41027:1:0 level 1 128", 15000));

            // an input the display does not have is not sent
            launcher.console("command 41027:1:0 INPUT-HDMI,7");
            launcher.console("command 41027:1:0 INPUT-COMPONENT,1");
            assertEquals("aa140101081e", next("aa140101", 15));

            // switched off at its own keys: the power query after a reinit finds out
            state.put(0x11, 0);
            int mark = printed.size();
            launcher.console("command 41027:1:0 REINIT");
            assertEquals("aa11010012", next("aa11", 15));
            assertTrue(printedAfter(printed, mark, "41027:1:0 channel 255 off"));
        } finally {
            launcher.stop();
            display.close();
            peer.interrupt();
        }
    }

    /** True once the text is printed after the first mark bytes of the output. */
    private static boolean printedAfter(ByteArrayOutputStream printed, int mark, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++, Thread.sleep(100)) {
            if (new String(printed.toByteArray(), StandardCharsets.ISO_8859_1).substring(mark).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The next frame the display got that starts with prefix, within the given seconds. */
    private String next(String prefix, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        for (String f; (f = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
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
