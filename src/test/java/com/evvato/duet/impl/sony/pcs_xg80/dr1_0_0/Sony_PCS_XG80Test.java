package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

import static org.junit.Assert.assertEquals;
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
 * Part 038 through the launcher and the device-module router: it logs in to the unit played on
 * 127.0.0.1, and a dial, a hang-up, a volume change and a remote button typed on the console reach
 * the unit as its own commands; its call and volume reports come back on the virtual device, and a
 * volume out of the panel's range never reaches it.
 */
public class Sony_PCS_XG80Test {

    /** Asks for the password, then answers each command with "OK" and the state it changes. */
    private static void playUnit(Socket peer, BlockingQueue<String> got) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.ISO_8859_1));
        OutputStream out = peer.getOutputStream();
        out.write("Password:".getBytes(StandardCharsets.ISO_8859_1));
        for (String m; (m = in.readLine()) != null; ) {
            got.add(m);
            String reply = "OK\r\n";
            if (m.startsWith("dial ")) {
                reply += "CALL DIALING " + m.substring(5) + "\r\nCALL CONNECTED\r\n";
            } else if (m.equals("hangup") || m.equals("status")) {
                reply += "CALL DISCONNECTED\r\n";
            } else if (m.startsWith("volume ")) {
                reply += "VOLUME " + m.substring(7) + "\r\n";
            }
            out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    private static String next(BlockingQueue<String> got, String prefix) throws InterruptedException {
        for (String m; (m = got.poll(15, TimeUnit.SECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void logsInDialsHangsUpSetsVolumeAndPressesAButton() throws Exception {
        try (ServerSocket unit = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            unit.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 038_dr100 0:3:0 41001:1:0 IP_Address=127.0.0.1 Port="
                    + unit.getLocalPort() + " Password=secret\n").getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = unit.accept()) {
                Thread player = new Thread(() -> {
                    try {
                        playUnit(peer, got);
                    } catch (Exception e) {
                        // the module closed the socket
                    }
                });
                player.setDaemon(true);
                player.start();
                assertTrue(launcher.waitFor("ready", 10000));
                assertEquals("secret", got.poll(15, TimeUnit.SECONDS));

                launcher.console("command 41001:1:0 DIALNUMBER-5551234");
                assertEquals("dial 5551234", next(got, "dial"));
                assertTrue(launcher.waitFor("41001:1:0 command: DIALERSTATUS-CONNECTED", 15000));

                launcher.console("off 41001:1:0 238");
                assertEquals("hangup", next(got, "hangup"));

                launcher.console("level 41001:1:0 1 300");
                launcher.console("level 41001:1:0 1 128");
                assertEquals("volume 50", next(got, "volume"));
                assertTrue(launcher.waitFor("41001:1:0 level 1 128", 15000));

                launcher.console("on 41001:1:0 11");
                assertEquals("remote DIGIT_1", next(got, "remote"));
            } finally {
                launcher.stop();
            }
        }
    }
}
