/*
 * Reads a single JAR file whose path is fixed at construction, either given directly or taken from
 * an OSGi bundle's location. Callers first find an entry with getFileFromJar. They then pass that
 * entry to extractFileFromJAR to write it to disk, or they read a named entry as text or read the
 * manifest. Each method opens the archive again and closes it, so no open handle is shared between
 * calls. Other helpers report the newest entry time, either under the com/evvato/itgCommon/ tree
 * or outside it. Failures are printed and returned as null or false; only getManifest throws.
 */
package com.evvato.itgCommon.lang.fileio.JarFile;

import org.apache.commons.io.IOUtils;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.osgi.framework.BundleContext;

public class JarFileIO {
    private String          _jarFileName = null;
    private final IITGLogger _logger;

    /**
     * The path is worked out once from the bundle location and is not refreshed afterwards.
     */
    public JarFileIO(final IITG_Module abstraction, final BundleContext bctxt) {
        _logger  = new ITGLogger(abstraction.rootlogger(), this);
        _jarFileName = getJarFileName(bctxt);
    }

    /**
     * With a direct path the logger is given no root logger.
     */
    public JarFileIO(final String jarFile) {
        _logger  = new ITGLogger(null, this);
        _jarFileName = jarFile;
    }


  /**
   * Gets the newest file date/time from the JAR.
   *
   * @param itgCommon boolean (is this for ITGCommon Files)
   * @return Date
   */
    private Date getNewestFileFromJar(final boolean itgCommon) {
        Date dt = null;
        try {
            ZipEntry ze = null;
            final ZipFile zf = new ZipFile(getJarFileName());
            for(final Enumeration e=zf.entries(); e.hasMoreElements(); ) {
                ze = (ZipEntry)e.nextElement();
                // The flag picks one of two disjoint sets of entries: those under the
                // com/evvato/itgCommon/ prefix, or all the others.
                if ((itgCommon && StringUtils.startsWith(ze.getName(), "com/evvato/itgCommon/")) ||
                    (!itgCommon && !StringUtils.startsWith(ze.getName(), "com/evvato/itgCommon/"))) {
                    final Date zdt = new Date(ze.getTime());
                    // Keeps the latest entry time. The result is null if no entry matches or if
                    // the archive cannot be opened.
                    if ((dt == null) || (dt.before(zdt)))
                        dt = zdt;
                }
            }
            zf.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return dt;
    }

    /**
     * @return the logger
     */
    private IITGLogger logger() { return _logger; }


  /**
   * Get the date from the latest ITGCommon File.
   *
   * @return Date
   */
    public Date dateITGCommonLastModified() {
        if (logger().doDebug())
            logger().itgLog(4, "dateITGCommonLastModified() called...");
        return getNewestFileFromJar(true);
    }

    /**
     * Get the date from the latest non-ITGCommon file in the Jar file.
     *
     * @return Date
     */
    public Date dateJARLastModified() {
        if (logger().doDebug())
            logger().itgLog(4, "dateJARLastModified() called...");
        return getNewestFileFromJar(false);
    }

    public boolean extractFileFromJAR(final String fileNameSaveAs, final ZipEntry zipEntry) {
        if (logger().doDebug())
            logger().itgLog(4, "extractFileFromJAR(fileNameSaveAs:" +fileNameSaveAs+ ", ZipEntry) called...");
        try {
            try (final JarFile jar = new JarFile(getJarFileName())) {
            // This check runs after the JAR is opened, and the JAR is still closed on this early
            // return by try-with-resources.
            if (zipEntry == null) {
                logger().itgLog(1, "ZipEntry is Null!!!");
                return false;
            }

            //create a new file with the file name specified
            final File efile = new File(fileNameSaveAs);

            // create buffered streams
            try (final InputStream in = new BufferedInputStream(jar.getInputStream(zipEntry));
                 final OutputStream out = new BufferedOutputStream(new FileOutputStream(efile))) {

            // save the contents
            int nBytes;
            // Copies in 2048-byte chunks until read returns -1 at end of stream; a 5000-byte entry
            // takes three reads of 2048, 2048 and 904 bytes.
            final byte buffer[] = new byte[2048];
            while ((nBytes = in.read(buffer)) > 0)
                out.write(buffer, 0, nBytes);

            // close the streams
            out.flush();
            out.close();
            in.close();
            }
            // Reached only after the full copy. Any exception, such as a missing JAR or a target
            // that cannot be written, is printed, and false is returned.
            return true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get a file from the JAR file as a String.
     *
     * @param fileNameInJar String
     * @return String
     */
    public String extractFromJARAsString(final String fileNameInJar) {
        if (logger().doDebug())
            logger().itgLog(4, "dateJARLastModified(fileNameInJar:" +fileNameInJar+ ") called...");

        // The lookup opens the archive on its own, and the text is then read through a second,
        // separately opened JarFile.
        final ZipEntry fileEntry = getFileFromJar(fileNameInJar);
        try {
            if (fileEntry == null) {
                logger().itgLog(1, "ZipEntry is Null!!!");
                return null;
            }
            try (final JarFile jar = new JarFile(getJarFileName());
                 final InputStream in = jar.getInputStream(fileEntry)) {
                // IOUtils.toString with only a stream decodes the bytes using the platform default
                // charset.
                return (IOUtils.toString(in));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gets a handle of a file in the JAR file (fileNameInJar) (note for compare this uses a case-insensitive endsWith).
     *
     * @param fileNameInJar String
     * @return ZipEntry
     */
    public ZipEntry getFileFromJar(final String fileNameInJar) {
        if (logger().doInfo())
            logger().itgLog(3, "getFileFromJar(fileNameInJar:" +fileNameInJar+ ") called...");

        ZipEntry z = null;
        try {
            final ZipFile zf = new ZipFile(getJarFileName());
            ZipEntry ze = null;
            for(final Enumeration e= zf.entries(); e.hasMoreElements(); ) {
                ze = (ZipEntry)e.nextElement();
                if (logger().doDebug())
                    logger().itgLog(4, "\t" + ze.getName());
                // Entry names are trimmed before the comparison. Every entry is checked until a
                // match is found, and a copy of the first match is kept.
                if (StringUtils.endsWithIgnoreCase(ze.getName().trim(),fileNameInJar)) {
                    if (z == null)
                        z = (ZipEntry)ze.clone();
                    // With debug logging on the loop keeps going, listing every entry, and the
                    // first match is still kept; otherwise the first match is returned.
                    if (logger().doDebug()) {
                        continue;
                    }
                    break;
                }
            }
            zf.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // The result is null if nothing matches or if the archive could not be read.
        return z;
    }

    public String getJarFileName() { return _jarFileName; }

    public String getJarFileName(final BundleContext bctxt) {
        String jarFileName = bctxt.getBundle().getLocation();
        // Drops everything before the first slash when one appears after the start, so
        // "file:/a/b.jar" becomes "/a/b.jar". A location that starts with a slash, or has none, is
        // left as it is.
        if (jarFileName.indexOf("/") > 0)
            jarFileName = jarFileName.substring(jarFileName.indexOf("/"));
        if (logger().doDebug())
            logger().itgLog(4, "getJarFileName(BundleContext) called returned:" +jarFileName);
        return jarFileName;
     }

    /**
     * Unlike the other readers, this one throws open errors to the caller. It returns null when
     * the JAR has no manifest.
     */
    public Manifest getManifest() throws IOException {
        try (final JarFile jar = new JarFile(getJarFileName())) {
            return jar.getManifest();
        }
    }
}
