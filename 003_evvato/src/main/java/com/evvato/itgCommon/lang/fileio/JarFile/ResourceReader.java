package com.evvato.itgCommon.lang.fileio.JarFile;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.InputStream;

/**
 * resource reader is a final class for meant to read from the resource directory within a project.
 * 
 * 
 */
public final class ResourceReader {

    /**
     * Class loader resources are read as text in this encoding.
     */
    private static final String FILE_ENCODING = "UTF-8";

    /**
     * read a resource file like object from the class loader and return a byte array
     * @param filename
     * @return byte array of the file
     */
    public static byte[] getResourceAsByteArray(final String filename) {
        try {
            try (InputStream inputStream = getResourceAsStream(filename)) {
                return IOUtils.toByteArray(inputStream);
            }
        } catch (Exception e) {
            // Checked failures are wrapped so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * read a resource file like object from the class loader and return a File
     * @param filename
     * @return File instance
     */
    public static File getResourceAsFile(final String filename) {
        if (ResourceReader.class.getClassLoader().getResource(filename) == null) {
            throw new RuntimeException("Can't find resource: " + filename);
        }
        // The URL path is used as is, so this works only for resources on the file system, not
        // inside a jar, and escaped characters stay escaped.
        return new File(ResourceReader.class.getClassLoader().getResource(filename).getFile());
    }

    /**
     * read a resource file like object from the class loader and return an input stream
     * @param filename
     * @return InputStream
     */
    public static InputStream getResourceAsStream(final String filename) {
        final InputStream inputStream = ResourceReader.class.getClassLoader().getResourceAsStream(filename);

        if (inputStream == null) {
            // A missing resource throws instead of returning null.
            throw new RuntimeException("Can't find resource: " + filename);
        }
        return inputStream;
    }

    /**
     * read a resource file like object from the class loader and return a string
     * @param filename
     * @return String
     */
    public static String getResourceAsString(final String filename) {
        try {
            try (InputStream inputStream = getResourceAsStream(filename)) {
                return IOUtils.toString(inputStream, FILE_ENCODING);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private ResourceReader() {
    }

}
