package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
 * The disc player from the launcher: a TCP peer on the serial port plays the player (STX, code,
 * 'c', parameter, checksum, ETX; it answers each frame with 's' in place of 'c'), the router's
 * channels and the module's commands (menu, repeat and track among them) reach it as its frames, its
 * replies come back as feedback.
 */
public class TASCAMDVD01UDiscDeviceTest {

    private static final String DEV = "41029:1:0";
    private final BlockingQueue<String> frames = new LinkedBlockingQueue<String>();
    private boolean on;
    private char status = '7';
    private String track = "03";

    @Test
    public void drivesThePlayerAndReportsItsState() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        try (ServerSocket player = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            File modules = File.createTempFile("tascam", ".txt");
            Files.write(modules.toPath(), ("module 029_dr100 5029:1:0 " + DEV + " tcp=" + player.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            Thread peer = new Thread(() -> play(player));
            peer.setDaemon(true);
            peer.start();
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
            System.setErr(new PrintStream(err, true, "UTF-8"));
            launcher.start();
            try {
                // power on, then the status whose reply reports power on and an audio CD, whose
                // details the module then asks for
                pulse(launcher, 27);
                assertEquals("POWcON      F4", await("POW"));
                assertEquals("MODc        81", await("MOD"));
                assertTrue(launcher.waitFor(DEV + " channel 255 on", 5000));
                assertTrue(launcher.waitFor(DEV + " command: DISCINFO-1,00:45:12.00,1,12,AUDIO_CD", 5000));
                assertTrue(launcher.waitFor(DEV + " command: TRACKINFO-3,", 5000));

                pulse(launcher, 1);
                assertEquals("PLYcFWD     17", await("PLY"));
                assertTrue(launcher.waitFor(DEV + " channel 241 on", 5000));
                pulse(launcher, 3);
                assertEquals("PLYcPAU     1C", await("PLY"));
                assertTrue(launcher.waitFor(DEV + " channel 243 on", 5000));
                pulse(launcher, 2);
                assertEquals("STPc        98", await("STP"));
                assertTrue(launcher.waitFor(DEV + " channel 242 on", 5000));
                pulse(launcher, 4);
                assertEquals("SKPcN       BD", await("SKP"));
                launcher.console("command " + DEV + " TRAY");
                assertEquals("MEDcEJC     E9", await("MED"));
                launcher.console("command " + DEV + " QUERYTRACKINFO");
                assertEquals("MODc        81", await("MOD"));
                assertTrue(launcher.waitFor(DEV + " command: TRAY-OPEN", 5000));

                // the disc menu, a cursor move and repeat reach the player; so does a track, and the
                // status asked after it reports the track the player is at
                pulse(launcher, 44);
                assertEquals("MNUcR       C3", await("MNU"));
                pulse(launcher, 45);
                assertEquals("NAVcUP      EB", await("NAV"));
                pulse(launcher, 125);
                assertEquals("RCUcRPT     21", await("RCU"));
                launcher.console("command " + DEV + " PLAYPOSITION-7");
                assertEquals("SKPcG007    ED", await("SKP"));
                assertTrue(launcher.waitFor(DEV + " command: TRACKINFO-7,", 5000));

                // record is a transport the player has no key for, a repeat or random mode one it
                // has no command for: refused, nothing sent, nothing reported
                Thread.sleep(1000);
                frames.clear();
                pulse(launcher, 8);
                pulse(launcher, 182);
                pulse(launcher, 179);
                Thread.sleep(1000);
                assertTrue(err.toString("UTF-8"), err.toString("UTF-8").contains("Unexpected value [RECORD]"));
                assertFalse(launcher.waitFor(DEV + " channel 182 on", 1));
                assertFalse(launcher.waitFor(DEV + " channel 179 on", 1));
                frames.removeIf(f -> f.startsWith("MOD") || f.startsWith("INF"));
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

    /** The next frame that starts with start, within 10 s; the polls' other frames are passed over. */
    private String await(String start) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (String f; (f = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (f.startsWith(start)) {
                return f;
            }
        }
        return null;
    }

    /** Answers as a player with an audio CD: status, disc details, else the command echoed. */
    private void play(ServerSocket player) {
        try (Socket s = player.accept()) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            StringBuilder frame = new StringBuilder();
            for (int b; (b = in.read()) >= 0; ) {
                if (b == 2) {
                    frame.setLength(0);
                } else if (b != 3) {
                    frame.append((char) b);
                } else {
                    String f = frame.toString(), code = f.substring(0, 3), p = f.substring(4, 12);
                    frames.add(f);
                    on = code.equals("POW") ? p.startsWith("ON") : on;
                    track = p.startsWith("G") ? p.substring(2, 4) : track;
                    status = p.startsWith("FWD") ? ':' : p.startsWith("PAU") ? ';' : code.equals("STP") ? '7'
                            : code.equals("MED") ? (status == '2' ? '7' : '2') : status;
                    String reply = code.equals("MOD") ? "MODs" + (on ? status + "7" : " 0") + "      "
                            : f.startsWith("INFcn") ? "INFsn0112   " : f.startsWith("INFct") ? "INFst451230 "
                            : f.startsWith("INFci") ? "INFsi" + track + "01   " : f.startsWith("INFcp") ? "INFsp010203 "
                            : code + "s" + p;
                    Thread.sleep(20); // a player takes a moment to answer
                    out.write(TASCAMDV_D01UCommand.frame(reply));
                    out.flush();
                }
            }
        } catch (Exception e) {
            // the launcher closed the port
        }
    }
}
