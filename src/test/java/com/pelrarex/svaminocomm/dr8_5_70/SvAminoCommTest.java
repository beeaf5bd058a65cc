package com.pelrarex.svaminocomm.dr8_5_70;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;

/**
 * Set-top-box comm from the launcher: a box (a TCP client on 127.0.0.1) fetches its room's page and
 * stream, and the stream follows the room updates that the properties ask for.
 */
public class SvAminoCommTest {

    @Test
    public void servesTheBoxesTheirRoomsStream() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File modules = File.createTempFile("aminocomm", ".txt");
        Files.write(modules.toPath(), "module 021_com/aminocomm 5002:1:0 41002:1:0\n".getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(System.out, true));
        launcher.start();
        try {
            assertTrue(launcher.waitFor("ready", 10000));
            launcher.console("command 41002:1:0 PROPERTY-setSTBPort," + port);
            // room 101, box 127.0.0.1 on subnet 5: the box asks for port 10000 + 5 * 1000 + 1
            launcher.console("command 41002:1:0 PROPERTY-addRoom,101|127.0.0.1|amino|1|5");
            launcher.console("command 41002:1:0 PROPERTY-setCurURL,127.0.0.1|rtsp://239.1.1.1:1234");
            String page = await(port, "GET /aminoTV_15001.html HTTP/1.0", "getStream_15001.html");
            assertTrue(page, page.startsWith("HTTP/1.0 200 OK"));
            assertTrue(await(port, "GET /getStream_15001.html HTTP/1.0", "igmp://239.1.1.1:1234").length() > 0);

            // an event takes the room to another stream, its end brings the past one back
            launcher.console("command 41002:1:0 PROPERTY-startEventChange,1");
            launcher.console("command 41002:1:0 PROPERTY-setCurURL,127.0.0.1|rtsp://239.9.9.9:1");
            await(port, "GET /getStream_15001.html HTTP/1.0", "igmp://239.9.9.9:1");
            launcher.console("command 41002:1:0 PROPERTY-startEventChange,0");
            launcher.console("command 41002:1:0 PROPERTY-setCurURL,127.0.0.1|rtsp://239.9.9.9:1");
            await(port, "GET /getStream_15001.html HTTP/1.0", "igmp://239.1.1.1:1234");

            // a box of a room that was never added gets no page
            assertEquals("", request(port, "GET /aminoTV_15009.html HTTP/1.0"));
            // the preview box asking before any preview stream is set still gets its page
            assertTrue(request(port, "GET /getPvwStream.html HTTP/1.0").contains("igmp://"));
        } finally {
            launcher.stop();
        }
    }

    /** Asks until the reply contains text (the properties are handled on the module's own thread). */
    private static String await(int port, String line, String text) throws Exception {
        String reply = "";
        for (int i = 0; i < 50 && !reply.contains(text); i++, Thread.sleep(100)) {
            try {
                reply = request(port, line);
            } catch (java.io.IOException e) {
                // the box server is not listening yet
            }
        }
        assertTrue(reply, reply.contains(text));
        return reply;
    }

    private static String request(int port, String line) throws Exception {
        try (Socket box = new Socket("127.0.0.1", port)) {
            box.setSoTimeout(10000);
            OutputStream out = box.getOutputStream();
            out.write((line + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            InputStream in = box.getInputStream();
            for (int c; (c = in.read()) >= 0; ) {
                reply.write(c);
            }
            return new String(reply.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }
}
