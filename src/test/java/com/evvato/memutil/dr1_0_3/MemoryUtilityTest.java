package com.evvato.memutil.dr1_0_3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/**
 * The memory utility from the launcher: it prints heap use, then follows a new figure and interval
 * sent as an advanced event, and a stop request sent as a property, on its timeline; a collection
 * period that is no number is logged.
 */
public class MemoryUtilityTest {

    @Test
    public void reportsHeapOnItsTimelineUntilStopped() throws Exception {
        File modules = File.createTempFile("memutil", ".txt");
        Files.write(modules.toPath(), "module 021_com/memutil 5004:1:0 41004:1:0\n".getBytes(StandardCharsets.UTF_8));
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(System.out);
        Launcher launcher = new Launcher(modules, System.out);
        try {
            launcher.start();
            assertTrue(launcher.waitFor("ready", 10000));
            assertTrue(printed.toString().contains("JVMUsed: "));
            launcher.console("command 41004:1:0 DuetMem-JVMFree,5000");
            assertTrue(await(printed, "'JVM MemoryStats-5000' value is now applied", 1, 5000));
            // the first line right away, the next one a heartbeat later
            assertTrue(await(printed, "JVMFree: ", 2, 8000));
            // a collection period that is no number: logged, and collection stays off
            launcher.console("command 41004:1:0 ForceGC-soon");
            assertTrue(await(printed, "NumberFormatException on ForceGC convert to Long", 1, 5000));
            launcher.console("command 41004:1:0 PROPERTY-MemUtilStop,1");
            assertTrue(await(printed, "MemUtil dynamically stopped on demand", 1, 8000));
            // stopped: no report a heartbeat later
            int reports = printed.toString().split("JVMFree: ", -1).length;
            Thread.sleep(6000);
            assertEquals(reports, printed.toString().split("JVMFree: ", -1).length);
        } finally {
            launcher.stop();
            System.setOut(stdout);
            System.setErr(stderr);
        }
    }

    @Test
    public void forcesCollectionWhenItsPeriodRunsOut() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Properties props = new Properties();
        props.setProperty("MemUtilStop", "0");
        MemoryUtility utility = new MemoryUtility(null, null, props);
        try {
            // one hour at the 30 s heartbeat is 120 heartbeats
            utility.setProperty("ForceGC", "1");
            for (int i = 0; i < 120; i++) {
                utility.memoryStats();
            }
            assertTrue(printed.toString().contains("**forced** System JVM Runtime Garbage Collection after 1 hour."));
        } finally {
            utility.dispose();
            System.setOut(stdout);
        }
    }

    /** Whether text has been printed count times within millis. */
    private static boolean await(ByteArrayOutputStream printed, String text, int count, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(100)) {
            if (printed.toString().split(java.util.regex.Pattern.quote(text), -1).length > count) {
                return true;
            }
        }
        return false;
    }
}
