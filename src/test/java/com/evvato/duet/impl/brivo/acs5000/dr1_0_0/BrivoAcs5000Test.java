package com.evvato.duet.impl.brivo.acs5000.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 033 through the launcher and the device-module router: the door list and a door unlock
 * reach an HTTP peer playing the access control system, and the doors come back as point state
 * and status feedback on the virtual device.
 */
public class BrivoAcs5000Test {

    /** Lists doors 101 and 102 and unlocks them; anything else is not found. */
    private static void answer(HttpExchange x, BlockingQueue<String> got) throws java.io.IOException {
        String request = x.getRequestMethod() + " " + x.getRequestURI() + " " + x.getRequestHeaders().getFirst("api-key");
        got.add(request);
        byte[] body = request.startsWith("GET /v1/api/access-points ")
                ? "{\"data\":[{\"id\":101,\"name\":\"Front\"},{\"id\":102,\"name\":\"Back\"}],\"count\":2}".getBytes(StandardCharsets.UTF_8)
                : new byte[0];
        int code = body.length > 0 || request.matches("POST /v1/api/access-points/10[12]/activate .*") ? 200 : 404;
        x.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        x.getResponseBody().write(body);
        x.close();
    }

    @Test
    public void doorCommandsReachTheSystemAndTheDoorsComeBackAsPointFeedback() throws Exception {
        BlockingQueue<String> got = new LinkedBlockingQueue<String>();
        HttpServer system = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        system.createContext("/", x -> answer(x, got));
        system.start();
        File modules = File.createTempFile("modules", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module 033_dr100 5001:1:0 41001:1:0 IP_Address=127.0.0.1 Port="
                + system.getAddress().getPort() + " API_Key=key1\n").getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
        try {
            launcher.start();
            assertTrue(launcher.waitFor("ready", 10000));
            assertEquals("GET /v1/api/access-points key1", got.poll(10, TimeUnit.SECONDS));
            assertTrue(launcher.waitFor("41001:1:0 command: SECPOINTSTATE-2,ARMED", 10000));
            assertTrue(launcher.waitFor("41001:1:0 command: SECPOINTSTATUS-2,READY", 10000));

            launcher.console("command 41001:1:0 SECPOINTSTATE-2,DISARMED,1234");
            assertEquals("POST /v1/api/access-points/102/activate key1", got.poll(10, TimeUnit.SECONDS));
            assertTrue(launcher.waitFor("41001:1:0 command: SECPOINTSTATE-2,DISARMED", 10000));

            launcher.console("command 41001:1:0 REINIT");
            assertEquals("GET /v1/api/access-points key1", got.poll(10, TimeUnit.SECONDS));
            assertTrue(launcher.waitFor("41001:1:0 channel 300 on", 10000));

            // there are two doors: point 9 is not sent; an unknown command is answered
            launcher.console("command 41001:1:0 SECPOINTSTATE-9,DISARMED,1234");
            launcher.console("command 41001:1:0 SECFOO-1");
            assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-SECFOO-1", 10000));
            launcher.console("command 41001:1:0 SECPOINTSTATE-1,DISARMED,1234");
            assertEquals("POST /v1/api/access-points/101/activate key1", got.poll(10, TimeUnit.SECONDS));
        } finally {
            launcher.stop();
            system.stop(0);
        }
    }
}
