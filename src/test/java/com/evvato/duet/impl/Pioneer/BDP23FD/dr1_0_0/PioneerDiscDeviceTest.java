package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
 * The disc player from the launcher: a TCP peer on the serial port plays the player (commands end
 * in CR, each is echoed before its reply), the router's channels and commands on the virtual device
 * reach it as remote-control codes and queries, and its replies come back as feedback.
 */
public class PioneerDiscDeviceTest {

    private static final String DEV = "41002:1:0";
    private final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();
    private volatile boolean on;

    @Test
    public void drivesThePlayerAndReportsItsState() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        try (ServerSocket player = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            File modules = File.createTempFile("pioneer", ".txt");
            Files.write(modules.toPath(), ("module 019_duet 5002:1:0 " + DEV + " tcp=" + player.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            Thread peer = new Thread(() -> play(player));
            peer.setDaemon(true);
            peer.start();
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
            System.setErr(new PrintStream(err, true, "UTF-8"));
            launcher.start();
            try {
                // the player in standby (its answer to the first model query may come before the
                // module listens), then power on and the player status query that follows it:
                // its reply, not the next poll, reports the stopped disc
                assertEquals("?L", await("?L"));
                pulse(launcher, 27);
                assertEquals("/A181AFBA/RU", await("/"));
                assertTrue(launcher.waitFor(DEV + " channel 255 on", 5000));
                assertEquals("?P", await("?P"));
                assertTrue(launcher.waitFor(DEV + " channel 242 on", 3000));

                pulse(launcher, 1);
                assertEquals("/A181AF39/RU", await("/"));
                assertTrue(launcher.waitFor(DEV + " channel 241 on", 5000));
                pulse(launcher, 3);
                assertEquals("/A181AF3A/RU", await("/"));
                assertTrue(launcher.waitFor(DEV + " channel 243 on", 5000));
                pulse(launcher, 2);
                assertEquals("/A181AF38/RU", await("/"));
                pulse(launcher, 4);
                assertEquals("/A181AF3D/RU", await("/"));
                launcher.console("command " + DEV + " TRACKCOUNTERNOTIFY-1");
                assertEquals("?T", await("?T"));
                launcher.console("command " + DEV + " TRACKCOUNTERNOTIFY-0");

                // record is a transport the player has no code for: refused, nothing sent
                Thread.sleep(1500);
                commands.clear();
                pulse(launcher, 8);
                Thread.sleep(1000);
                assertTrue(err.toString("UTF-8"), err.toString("UTF-8").contains("Unexpected value [RECORD]"));
                commands.removeIf(c -> c.startsWith("?"));
                assertNull(commands.poll());
            } finally {
                launcher.stop();
                System.setErr(oldErr);
            }
        }
    }

    private static void pulse(Launcher launcher, int channel) {
        launcher.console("on " + DEV + " " + channel);
        launcher.console("off " + DEV + " " + channel);
    }

    /** The next command that starts with start; the polls' other queries are passed over. */
    private String await(String start) throws InterruptedException {
        for (String c; (c = commands.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (c.startsWith(start)) {
                return c;
            }
        }
        return null;
    }

    /** Echoes each command, then answers it as a player on a stopped disc does. */
    private void play(ServerSocket player) {
        try (Socket s = player.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            OutputStream out = s.getOutputStream();
            for (String c; (c = in.readLine()) != null; ) {
                commands.add(c);
                on = c.equals("/A181AFBA/RU") || (on && !c.equals("/A181AFBB/RU"));
                String reply = c.endsWith("/RU") ? "R" : !on ? "E04" : c.equals("?P") ? "P01" : c.equals("?L") ? "BDP" : "E04";
                Thread.sleep(50); // a player takes a moment to answer
                out.write((c + "\r\n" + reply + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        } catch (Exception e) {
            // the launcher closed the port
        }
    }
}
