/*
 * Checked exception that JarFileIO throws when a requested entry is absent from the jar.
 */
package com.evvato.itgCommon.lang.fileio.JarFile;

public class ExtractFileFromJarException extends Exception {

    public ExtractFileFromJarException() {
        super();
    }

    public ExtractFileFromJarException(String message) {
        super(message);
    }

}
