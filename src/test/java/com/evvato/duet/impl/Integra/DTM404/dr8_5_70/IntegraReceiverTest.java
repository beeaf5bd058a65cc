package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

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
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 021's receiver through the launcher and the device-module router, over IP: power, input,
 * volume, listening mode and a power query typed on the console reach a TCP peer playing the
 * receiver as "!1" frames in ISCP packets, its replies come back as feedback, and an input number
 * the receiver lacks is not sent; a tuner band select reaches the receiver as the tuner input on
 * that band, and a volume ramp as a volume step.
 */
public class IntegraReceiverTest {

    /** An ISCP packet: "ISCP", header size 16, data size, version 1, then the data. */
    static byte[] packet(String data) {
        byte[] d = data.getBytes(StandardCharsets.ISO_8859_1);
        return ByteBuffer.allocate(16 + d.length).put("ISCP".getBytes(StandardCharsets.ISO_8859_1))
                .putInt(16).putInt(d.length).put((byte) 1).put(new byte[3]).put(d).array();
    }

    /** The receiver: answers each setting with its new value and a power query with power on. */
    private static void playReceiver(Socket peer, BlockingQueue<String> got) throws Exception {
        DataInputStream in = new DataInputStream(peer.getInputStream());
        OutputStream out = peer.getOutputStream();
        String power = "00";
        while (true) {
            byte[] header = new byte[16];
            in.readFully(header);
            byte[] data = new byte[ByteBuffer.wrap(header).getInt(8)];
            in.readFully(data);
            String m = new String(data, StandardCharsets.ISO_8859_1).trim().substring(2);
            got.add(m);
            if (m.startsWith("PWR") && !m.endsWith("QSTN")) {
                power = m.substring(3);
            }
            String reply = m.endsWith("QSTN") ? m.substring(0, 3) + power : m;
            out.write(packet("!1" + reply + "\u001a\r\n"));
            out.flush();
        }
    }

    @Test
    public void consoleCommandsReachTheReceiverAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // the module connects on its reconnect timeline, 15 s after it starts
            device.setSoTimeout(30000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 021_com/DTM404 5005:1:0 41005:1:0 IP_Address=127.0.0.1 Port="
                    + device.getLocalPort() + "\n").getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread receiver = new Thread(() -> {
                    try {
                        playReceiver(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                receiver.setDaemon(true);
                receiver.start();
                assertTrue(launcher.waitFor("ready", 10000));

                launcher.console("on 41005:1:0 27");
                assertEquals("PWR01", got.poll(25, TimeUnit.SECONDS));
                assertTrue(launcher.waitFor("41005:1:0 channel 255 on", 10000));

                launcher.console("command 41005:1:0 INPUT-CD,1");
                assertEquals("SLI23", got.poll(10, TimeUnit.SECONDS));
                assertTrue(launcher.waitFor("41005:1:0 command: INPUT-CD,1", 10000));

                launcher.console("level 41005:1:0 1 128");
                assertEquals("MVL32", got.poll(10, TimeUnit.SECONDS));
                assertTrue(launcher.waitFor("41005:1:0 level 1 128", 10000));

                // a listening mode of the receiver's list other than stereo or direct
                launcher.console("command 41005:1:0 SURROUND-FILM");
                assertEquals("LMD03", got.poll(10, TimeUnit.SECONDS));
                assertTrue(launcher.waitFor("41005:1:0 command: SURROUND-FILM", 10000));

                // the receiver has one input of each kind: input 7 is not sent, the query after it is
                launcher.console("command 41005:1:0 INPUT-CD,7");
                launcher.console("command 41005:1:0 PASSTHRU-PWRQSTN");
                assertEquals("PWRQSTN", got.poll(10, TimeUnit.SECONDS));

                // band 1 of the tuner's two is AM: the tuner input on AM, then its frequency asked for
                launcher.console("command 41005:1:0 TUNERBANDSELECT-1");
                assertEquals("SLI25", got.poll(10, TimeUnit.SECONDS));
                assertEquals("TUNQSTN", got.poll(10, TimeUnit.SECONDS));
                assertTrue(launcher.waitFor("41005:1:0 command: TUNERBANDSELECT-1", 10000));

                // a volume ramp steps the receiver's volume
                launcher.console("on 41005:1:0 24");
                assertEquals("MVLUP", got.poll(10, TimeUnit.SECONDS));
            } finally {
                launcher.stop();
            }
        }
    }
}
