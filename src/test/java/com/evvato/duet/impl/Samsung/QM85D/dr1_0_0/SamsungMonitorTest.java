package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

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
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommManager;
import java.util.Arrays;
import org.junit.Test;

/**
 * The monitor from the launcher: a ServerSocket on 127.0.0.1 plays the monitor on the module's
 * serial port, answering each frame (AA cmd id len data.. sum) with its acknowledge
 * (AA FF id 03 'A' cmd value sum) and keeping the values set.
 */
public class SamsungMonitorTest {

    private final BlockingQueue<String> frames = new LinkedBlockingQueue<String>();
    private final Map<Integer, Integer> state = new ConcurrentHashMap<Integer, Integer>();
    /** Whether each acknowledge goes out in two writes, split after its 'A'. */
    private volatile boolean split;

    @Test
    public void drivesTheMonitorAndReportsItsReplies() throws Exception {
        ServerSocket monitor = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        File modules = File.createTempFile("samsung", ".txt");
        Files.write(modules.toPath(), ("module 011_duet 5002:1:0 41002:1:0 tcp=" + monitor.getLocalPort() + "\n").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        Thread peer = play(monitor);
        launcher.start();
        try {
            assertTrue(launcher.waitFor("ready", 10000));
            assertEquals("aa11010012", next("aa11"));

            launcher.console("on 41002:1:0 27");
            assertEquals("aa1101010114", next("aa11"));
            assertTrue(launcher.waitFor("41002:1:0 channel 255 on", 5000));

            launcher.console("command 41002:1:0 INPUT-HDMI,2");
            assertEquals("aa1401012339", next("aa14"));
            assertTrue(launcher.waitFor("41002:1:0 command: INPUT-HDMI,2", 5000));

            // the panel's 0..255 on the monitor's 0..100
            launcher.console("level 41002:1:0 1 200");
            assertEquals("aa1201014e62", next("aa12"));
            assertTrue(launcher.waitFor("41002:1:0 level 1 199", 5000));

            // an input the monitor does not have is not sent
            launcher.console("command 41002:1:0 INPUT-FOO,1");
            launcher.console("command 41002:1:0 INPUT-HDMI,1");
            assertEquals("aa1401012137", next("aa14"));

            // the monitor's PIP reply is its PIP state
            launcher.console("on 41002:1:0 195");
            assertEquals("aa3c0101013f", next("aa3c"));
            assertTrue(launcher.waitFor("41002:1:0 channel 195 on", 5000));

            // once warmed up, the monitor is turned off at its own keys: a reinit asks it for its power
            assertTrue(await(printed, "on 41002:1:0 27", "41002:1:0 channel 253 off"));
            state.put(0x11, 0);
            launcher.console("command 41002:1:0 REINIT");
            assertEquals("aa11010012", next("aa11"));
            assertTrue(await(printed, "REINIT", "41002:1:0 channel 255 off"));
        } finally {
            launcher.stop();
            monitor.close();
            peer.interrupt();
        }
    }

    @Test
    public void aReplySplitOverTwoReadsStillComesBackAsFeedback() throws Exception {
        split = true;
        ServerSocket monitor = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        File modules = File.createTempFile("samsung", ".txt");
        Files.write(modules.toPath(), ("module 011_duet 5002:1:0 41002:1:0 tcp=" + monitor.getLocalPort() + "\n").getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
        Thread peer = play(monitor);
        launcher.start();
        try {
            assertTrue(launcher.waitFor("ready", 10000));
            launcher.console("on 41002:1:0 27");
            assertEquals("aa1101010114", next("aa110101"));
            assertTrue(launcher.waitFor("41002:1:0 channel 255 on", 5000));
        } finally {
            launcher.stop();
            monitor.close();
            peer.interrupt();
        }
    }

    @Test
    public void splitsCommandParametersIntoItems() {
        // the blank before a comma stays in its own item; an item may run past 100 characters
        assertEquals(Arrays.asList(" ", "2"), CommManager.parseCSVValue('"', " ,2"));
        String name = String.join("", java.util.Collections.nCopies(120, "a"));
        assertEquals(Arrays.asList(name, "3"), CommManager.parseCSVValue('"', name + ",3"));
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

    /** The next frame the monitor got that starts with prefix (others, such as the repeated power-on frames, are skipped). */
    private String next(String prefix) throws InterruptedException {
        for (String f; (f = frames.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (f.startsWith(prefix)) {
                return f;
            }
        }
        return "nothing";
    }

    private Thread play(final ServerSocket monitor) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try (Socket s = monitor.accept()) {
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
                        if (split) {
                            out.write(reply, 0, 5);
                            out.flush();
                            Thread.sleep(300);
                            out.write(reply, 5, 3);
                        } else {
                            out.write(reply);
                        }
                        out.flush();
                        frames.add(hex(head) + hex(rest));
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

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xFF));
        }
        return s.toString();
    }
}
