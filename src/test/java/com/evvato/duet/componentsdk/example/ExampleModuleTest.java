/*
 * Runs the example module end to end through the launcher, which reads a one-line module file
 * naming the module and two device addresses. Each test then drives the virtual device 41001:1:0
 * with console commands and waits for the matching feedback lines. Every test writes its own
 * temporary module file and stops the launcher in a finally block, so a failed assertion does not
 * leave it running.
 */
package com.evvato.duet.componentsdk.example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The component SDK's job: the example module, started from a module file, is attached by the
 * SDK's module activator and by the SNAPI2 router; power and volume set on its virtual device
 * reach its components, and their feedback comes back on the virtual device.
 */
public class ExampleModuleTest {

    @Test
    public void powerAndVolumeGoThroughTheRouterAndComeBackAsFeedback() throws Exception {
        File modules = File.createTempFile("example", ".modules");
        modules.deleteOnExit();
        Files.write(modules.toPath(),
                "module 020_componentsdk/example 5001:1:0 41001:1:0\n".getBytes(StandardCharsets.UTF_8));
        // Launcher printing goes into a buffer that nothing reads; the assertions rely only on
        // waitFor.
        Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
        launcher.start();
        try {
            launcher.console("on 41001:1:0 255");
            assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 5000));
            launcher.console("level 41001:1:0 1 128");
            assertTrue(launcher.waitFor("41001:1:0 level 1 128", 5000));
            // With a zero timeout this checks only feedback already seen: setting level 1 to 128
            // must not have turned channel 255 off.
            assertFalse(launcher.waitFor("41001:1:0 channel 255 off", 0));
            launcher.console("off 41001:1:0 255");
            assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 5000));
            // The query is sent as a command string, and its answer comes back as command feedback
            // on the same virtual device.
            launcher.console("command 41001:1:0 ?VERSION");
            assertTrue(launcher.waitFor("41001:1:0 command: VERSION-1.0.0", 5000));
        } finally {
            launcher.stop();
        }
    }

    @Test
    public void listQueryAnswersWithTheListNameAndEntrySeparated() throws Exception {
        File modules = File.createTempFile("example", ".modules");
        modules.deleteOnExit();
        Files.write(modules.toPath(),
                "module 020_componentsdk/example 5001:1:0 41001:1:0\n".getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
        launcher.start();
        try {
            launcher.console("command 41001:1:0 ?LIST-LevelRamp");
            // The reply repeats the list name after the dash, then gives the entry's fields
            // separated by commas.
            assertTrue(launcher.waitFor("41001:1:0 command: LIST-LevelRamp,2,DOWN,DOWN", 5000));
            launcher.console("command 41001:1:0 ?LISTSELECT-LevelRamp");
            assertTrue(launcher.waitFor("41001:1:0 command: LISTSELECT-LevelRamp,3,STOP,STOP", 5000));
        } finally {
            launcher.stop();
        }
    }
}
