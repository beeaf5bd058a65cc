package com.evvato.svfilemanagement.dr8_5_70;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * File management from the launcher: the files its properties name are read and written in a
 * folder of this machine, and each step is reported on its virtual device.
 */
public class SvFileManagementTest {

    @Test
    public void readsAndWritesTheNamedFiles() throws Exception {
        File dir = Files.createTempDirectory("filemgmt").toFile();
        File rooms = new File(dir, "Rooms.txt");
        Files.write(rooms.toPath(), "<room id=1>\r\n<room id=2>\r\n".getBytes(StandardCharsets.ISO_8859_1));
        File out = new File(dir, "Out.txt");
        File modules = new File(dir, "modules.txt");
        Files.write(modules.toPath(), "module 021_com/filemgmt 5003:1:0 41003:1:0 Physical-Device=5003:1:0\n"
                .getBytes(StandardCharsets.UTF_8));
        Launcher launcher = new Launcher(modules, new PrintStream(System.out, true));
        launcher.start();
        try {
            assertTrue(launcher.waitFor("ready", 10000));
            launcher.console("command 41003:1:0 PROPERTY-ReadLocalFile," + rooms);
            assertTrue(launcher.waitFor("41003:1:0 command: PROPERTY-LocalDataReady,2", 10000));
            launcher.console("command 41003:1:0 PROPERTY-GetLocalData,1");
            assertTrue(launcher.waitFor("41003:1:0 command: PROPERTY-ProcessLocalData,<room id=2>", 10000));
            // reading past the last record: the code answers that there is no more data
            launcher.console("command 41003:1:0 PROPERTY-GetLocalData,2");
            assertTrue(launcher.waitFor("41003:1:0 command: PROPERTY-ProcessData,0", 10000));

            launcher.console("command 41003:1:0 PROPERTY-WriteFile," + out);
            assertTrue(launcher.waitFor("41003:1:0 command: PROPERTY-WriteFileReady,0", 10000));
            launcher.console("command 41003:1:0 PROPERTY-SendData,room%%2C5");
            assertTrue(launcher.waitFor("41003:1:0 command: PROPERTY-SendNextRecord,0", 10000));
            launcher.console("command 41003:1:0 PROPERTY-SaveFile,1");
            assertTrue(launcher.waitFor("41003:1:0 command: PROPERTY-DataWritten,1", 10000));
            assertEquals("room,5\r\n", new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1));

            // a record with a character of more than one byte (sent as its UTF-8 bytes) is written whole
            File cafe = new File(dir, "Cafe.txt");
            launcher.console("command 41003:1:0 PROPERTY-WriteFile," + cafe);
            launcher.console("command 41003:1:0 PROPERTY-SendData,caf\u00c3\u00a9");
            launcher.console("command 41003:1:0 PROPERTY-SaveFile,1");
            for (int i = 0; i < 50 && cafe.length() == 0; i++) {
                Thread.sleep(100);
            }
            assertEquals("caf\u00e9\r\n", new String(Files.readAllBytes(cafe.toPath()), java.nio.charset.Charset.defaultCharset()));
        } finally {
            launcher.stop();
        }
    }
}
