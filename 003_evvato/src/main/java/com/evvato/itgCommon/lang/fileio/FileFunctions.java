package com.evvato.itgCommon.lang.fileio;

import java.io.File;

/**
 * File checks used by the library's callers.
 */
public class FileFunctions {

    public static boolean fileDoesNotExists(String fileName) {
        return fileName == null || !new File(fileName).exists();
    }

    /** Deletes the file if it is there; true when it is gone afterwards. */
    public static boolean deleteIfFileExists(String fileName) {
        File f = new File(fileName);
        return !f.exists() || f.delete();
    }
}
