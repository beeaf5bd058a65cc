package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The disc player from the launcher: a TCP peer on the serial port plays the player (STX payload
 * ETX and a two-character checksum), the router's channels and commands on the virtual device
 * reach it as frames, and its replies come back as feedback.
 */
public class DenonDiscDeviceTest {

    private static final String DEV = "41001:1:0";
    /** Frames the peer received (ISO-8859-1 text). */
    private final BlockingQueue<String> frames = new LinkedBlockingQueue<String>();

    @Test
    public void drivesThePlayerAndReportsItsState() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        try (ServerSocket player = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            File modules = File.createTempFile("denon", ".txt");
            Files.write(modules.toPath(), ("module 023_dr100 5001:1:0 " + DEV + " tcp=" + player.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            Thread peer = new Thread(() -> play(player));
            peer.setDaemon(true);
            peer.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(out, true, "UTF-8"));
            System.setErr(new PrintStream(err, true, "UTF-8"));
            launcher.start();
            try {
                // the status query of the heartbeat: the stopped player is on, its track reported
                assertEquals("0\0\0\0\0\0", next());
                assertTrue(launcher.waitFor(DEV + " channel 242 on", 25000));
                assertTrue(launcher.waitFor(DEV + " channel 255 on", 5000));
                launcher.console("command " + DEV + " ?TRACKINFO");
                assertTrue(launcher.waitFor(DEV + " command: TRACKINFO-3,", 5000));

                // power on goes out framed, with its checksum (0x20 + 0x03 = 0x23)
                pulse(launcher, 27);
                assertEquals("\u0002 \0\0\0\0\0\u000323", awaitFrame(" "));
                pulse(launcher, 1);
                assertEquals("@\0\0\0\0\0", awaitPayload("@"));
                assertTrue(launcher.waitFor(DEV + " channel 241 on", 5000));
                pulse(launcher, 3);
                assertEquals("B\0\0\0\0\0", awaitPayload("B"));
                assertTrue(launcher.waitFor(DEV + " channel 243 on", 5000));
                pulse(launcher, 2);
                assertEquals("A\0\0\0\0\0", awaitPayload("A"));
                pulse(launcher, 4);
                assertEquals("C+\0\0\0\0", awaitPayload("C"));

                // power cycles between off and on
                pulse(launcher, 9);
                assertEquals("!\0\0\0\0\0", awaitPayload("!"));
                pulse(launcher, 9);
                assertEquals(" \0\0\0\0\0", awaitPayload(" "));

                // record is a transport the player has no command for: refused, nothing sent
                pulse(launcher, 8);
                Thread.sleep(1000);
                assertTrue(err.toString("UTF-8"), err.toString("UTF-8").contains("Unexpected value [RECORD]"));
                frames.removeIf(f -> f.startsWith("\u00020") || f.startsWith("\u00021"));
                assertNull(frames.poll());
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

    /** The payload of the next frame, the heartbeat's status and version queries aside. */
    private String awaitPayload(String start) throws InterruptedException {
        String frame = awaitFrame(start);
        return frame.substring(1, frame.indexOf('\u0003'));
    }

    private String awaitFrame(String start) throws InterruptedException {
        for (String f; (f = frames.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (f.startsWith("\u0002" + start)) {
                return f;
            }
        }
        return null;
    }

    private String next() throws InterruptedException {
        String f = frames.poll(10, TimeUnit.SECONDS);
        return f == null ? null : f.substring(1, f.indexOf('\u0003'));
    }

    /** Answers each frame as the player does: status, version, or the command's code and a space. */
    private void play(ServerSocket player) {
        try (Socket s = player.accept()) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            StringBuilder frame = new StringBuilder();
            int after = -1;
            for (int c; (c = in.read()) >= 0; ) {
                frame.append((char) c);
                after = c == 3 && after < 0 ? 2 : after - 1;
                if (after != 0) {
                    continue;
                }
                String f = frame.toString();
                frame.setLength(0);
                after = -1;
                frames.add(f);
                String payload = f.substring(1, f.indexOf('\u0003'));
                String reply = payload.startsWith("0") ? "0 11922" + "0B1" + "001" + "0003" + "1" + "012345"
                        : payload.startsWith("1") ? "1 123456789" : payload.substring(0, 2) + " ";
                int sum = 3;
                for (char ch : reply.toCharArray()) {
                    sum += ch;
                }
                String cs = String.format("%02X", sum % 256);
                out.write(("\u0002" + reply + "\u0003" + cs).getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        } catch (Exception e) {
            // the launcher closed the port
        }
    }
}
