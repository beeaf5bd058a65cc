package com.evvato.itgCommon.lang.fileio.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.text.SystemUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.osgi.framework.BundleContext;

/**
 * Reads entries from one jar file, named at construction or derived from an OSGi bundle location;
 * each call reopens the jar.
 */
public class JarFileIO {

    /**
     * count the entries in the jar
     *
     * @param jar
     * @return number of entries in the jar file
     */
    public static int countFilesInJar(JarFile jar) {
        int cnt = 0;

        Enumeration enumEntries = jar.entries();
        while (enumEntries.hasMoreElements()) {
            enumEntries.nextElement();
            cnt++;
        }

        return cnt;
    }

    /**
     * extract all files from the provided Jar
     *
     * @param jarFile - full path to the Jar file to extract
     * @return Root of expanded files as String, or NULL when the jar cannot be opened
     */
    public static String extractAllFilesFromJar(String jarFile) {
        return extractAllFilesFromJar(jarFile, false);
    }

    /**
     * extract all files from the provided Jar
     *
     * @param jarFile - full path to the Jar file to extract
     * @param verbose - <code>false</code> to disable log messages, <code>true</code> if you want some logging
     * @return Root of expanded files as String
     */
    public static String extractAllFilesFromJar(String jarFile, boolean verbose) {
        InputStream is = null;
        JarFile jar = null;
        FileOutputStream fos = null;
        String outputDir = null;
        int cnt = 0; // file count
        int tCnt = 0; // total file count

        try {
            jar = new JarFile(jarFile);
            // Output goes to a sibling folder named after the jar without its extension plus
            // "_exploded", cleared first so stale files do not remain.
            outputDir = FilenameUtils.removeExtension(jar.getName()).concat("_exploded");
            FileUtils.deleteDirectory(new File(outputDir));
            if (verbose) {
                tCnt = countFilesInJar(jar); // count of entries in the jar file
            }
            Enumeration enumEntries = jar.entries();
            while (enumEntries.hasMoreElements()) {
                JarEntry file = (JarEntry) enumEntries.nextElement();

                File f = new File(outputDir + File.separator + file.getName());
                // Entries whose names resolve outside the output folder, for example through "..",
                // are skipped.
                if (!isInsideFolder(new File(outputDir), f)) {
                    continue;
                }
                if (file.isDirectory()) { // if its a directory, create it
                    f.mkdir();
                    continue;
                }
                try {
                    f.getParentFile().mkdirs();
                } catch (Exception ex) {
                }
                is = jar.getInputStream(file); // get the input stream
                fos = new FileOutputStream(f);
                // Copying stops as soon as available() reports zero, which a compressed entry may
                // do before its end.
                while (is.available() > 0) { // write contents of 'is' to 'fos'
                    fos.write(is.read());
                }
                fos.close();

                // close input stream
                is.close();

                if (verbose) {
                    cnt++; // increase file count
                    if (cnt % 25 == 0) {
                        System.out.println("================" + jar.getName() + " processed " + cnt + " of " + tCnt
                                + " files");
                    }
                }
            }
            jar.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(jar);
        }

        // Returns the computed folder even if extraction stopped halfway; stays null only when the
        // jar could not be opened.
        return outputDir;
    }

    /**
     * Compares canonical paths; the trailing separator keeps a sibling such as "out_exploded2"
     * from matching "out_exploded".
     */
    private static boolean isInsideFolder(File folder, File f) throws IOException {
        String base = folder.getCanonicalPath();
        String path = f.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    private String _jarFileName = null;

    public JarFileIO(BundleContext bctxt) {
        this._jarFileName = getJarFileName(bctxt);
    }

    public JarFileIO(IITG_Module abstraction) {
        this(abstraction.getBundleContext());
    }

    public JarFileIO(IITG_Module abstraction, BundleContext bctxt) {
        this._jarFileName = getJarFileName(bctxt);
    }

    public JarFileIO(String jarFile) {
        this._jarFileName = jarFile;
    }

    /**
     * returns the latest time stamp from the files in the Jar
     *
     * @param itgCommon - if set to <code>true</code>, will look for entries under com/evvato/itgCommon/, otherwise it looks for file entries which are not part of
     * amx-itg-common
     * @return newest time stamp, or null if no matching entry exists
     */
    private Date getNewestFileFromJar(boolean itgCommon) {
        Date dt = null;
        try {
            ZipFile zf = new ZipFile(getJarFileName());
            ZipEntry ze = null;
            for (Enumeration e = zf.entries(); e.hasMoreElements(); ) {
                ze = (ZipEntry) e.nextElement();
                if (itgCommon) {
                    // Entries are split by their path prefix: with itgCommon only those under it
                    // count, otherwise only the rest.
                    if (!StringUtils.startsWith(ze.getName(), "com/evvato/itgCommon/")) {
                        continue;
                    }
                } else {
                    if (StringUtils.startsWith(ze.getName(), "com/evvato/itgCommon/")) {
                        continue;
                    }
                }
                Date zdt = new Date(ze.getTime());
                if (dt == null) {
                    dt = zdt;
                } else {
                    if (dt.before(zdt)) {
                        dt = zdt;
                    }
                }
            }
            zf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dt;
    }

    /**
     * get the newest Date Modified of the base module classes (com.evvato.itgCommon) in the Jar
     *
     * @return Date
     */
    public Date dateITGCommonLastModified() {
        return getNewestFileFromJar(true);
    }

    /**
     * get the newest Date Modified of the Jar entries outside the base module classes
     *
     * @return Date
     */
    public Date dateJARLastModified() {
        return getNewestFileFromJar(false);
    }

    /**
     * Returns false on a null entry or any I/O failure; streams are closed in every case.
     */
    public boolean extractFileFromJAR(File saveAsFile, ZipEntry zipEntry) {
        JarFile jar = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            jar = new JarFile(getJarFileName());

            if (zipEntry == null) {
                System.out.println("ZipEntry is Null!!!");
                jar.close();
                return false;
            }
            in = new BufferedInputStream(jar.getInputStream(zipEntry));
            out = new BufferedOutputStream(new FileOutputStream(saveAsFile));
            byte[] buffer = new byte[2048];
            for (; ; ) {
                int nBytes = in.read(buffer);
                // read returns -1 at end of stream, which ends the copy.
                if (nBytes <= 0) {
                    break;
                }

                out.write(buffer, 0, nBytes);
            }
            out.flush();
            out.close();
            in.close();
            jar.close();

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(jar);
        }
    }

    /**
     * check if the provided file is in the jar, ends with check
     *
     * @param fileName
     * @return
     */
    public boolean notFileInJar(String fileName) {
        return !isFileInJar(fileName);
    }

    /**
     * check if the provided file is in the jar, ends with check
     *
     * @param fileName
     * @return
     */
    public boolean isFileInJar(String fileName) {
        ZipFile zf = null;
        try {
            zf = new ZipFile(getJarFileName());

            for (Enumeration e = zf.entries(); e.hasMoreElements(); ) {
                ZipEntry ze = (ZipEntry) e.nextElement();
                // Suffix match ignoring case, so "a.pem" also matches "data.pem" in any folder.
                if (StringUtils.endsWithIgnoreCase(ze.getName(), fileName)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zf != null) {
                    zf.close();
                }
            } catch (IOException etmp) {
            }
        }
        return false;
    }

    /**
     * get a list of all files in the Jar
     *
     * @return List of String, full path relative to root of jar
     */
    public List listAllFilesInJar() {
        ZipFile zf = null;
        List lst = new ArrayList();
        try {
            zf = new ZipFile(getJarFileName());

            for (Enumeration e = zf.entries(); e.hasMoreElements(); ) {
                ZipEntry ze = (ZipEntry) e.nextElement();
                lst.add(ze.getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zf != null) {
                    zf.close();
                }
            } catch (IOException etmp) {
            }
        }
        return lst;
    }

    public List listAllFilesInJarContaining(String find) {
        List<String> alllst = listAllFilesInJar();

        List lst = new ArrayList();

        for (String item : alllst) {
            if (StringUtils.containsIgnoreCase(item, find)) {
                lst.add(item);
            }
        }

        return lst;
    }

    public boolean extractFileFromJAR(String fileNameSaveAs, ZipEntry zipEntry) {
        return extractFileFromJAR(new File(fileNameSaveAs), zipEntry);
    }

    public InputStream extractFileFromJARAsInputStream(String filename) throws IOException,
            ExtractFileFromJarException {

        // On a miss, the entries containing the name are printed to help spot a wrong path.
        if (notFileInJar(filename)) {
            System.out
                    .println(StringUtils.listToDelminatedString(listAllFilesInJarContaining(filename), SystemUtils.LINE_SEPARATOR));
            BannerLogger.logit("JarFileIO extractFileFromJARAsInputStream(" + filename + ") not found in Jar...");
            throw new ExtractFileFromJarException(filename + " not found in Jar");
        }

        // The entry is read into memory so the JarFile can be closed before returning.
        JarFile jar = new JarFile(getJarFileName());
        try {
            return new BufferedInputStream(new ByteArrayInputStream(IOUtils.toByteArray(jar.getInputStream(getFileFromJar(filename)))));
        } finally {
            jar.close();
        }
    }

    public File extractFileFromJAR(String filename, String fileNameSaveAs) throws IOException,
            ExtractFileFromJarException {
        if (notFileInJar(filename)) {
            System.out
                    .println(StringUtils.listToDelminatedString(listAllFilesInJarContaining(filename), SystemUtils.LINE_SEPARATOR));
            BannerLogger.logit("JarFileIO extractFileFromJAR(" + filename + ") not found in Jar...");
            throw new ExtractFileFromJarException(filename + " not found in Jar");
        }
        File file = new File(fileNameSaveAs);
        // A failed copy is reported as an IOException.
        if (!extractFileFromJAR(file, getFileFromJar(filename))) {
            throw new IOException("JarFileIO could not extract " + filename);
        }
        return file;
    }

    public String extractFromJARAsString(String fileNameInJar) {
        JarFile jar = null;
        final ZipEntry fileEntry = getFileFromJar(fileNameInJar);
        try {
            if (fileEntry == null) {
                System.out.println("ZipEntry is Null!!!");
                return null;
            }
            jar = new JarFile(getJarFileName());
            // Content is returned as text through IOUtils; null means the entry was missing or
            // reading failed.
            return IOUtils.toString(jar.getInputStream(fileEntry));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (jar != null) {
                    jar.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * use this to find a file from the jar. ends with comparison case insensitive
     *
     * @param fileNameInJar
     * @return the file within the jar file
     */
    public ZipEntry getFileFromJar(String fileNameInJar) {
        ZipEntry z = null;
        try {
            ZipFile zf = new ZipFile(getJarFileName());
            for (Enumeration e = zf.entries(); e.hasMoreElements(); ) {
                ZipEntry ze = (ZipEntry) e.nextElement();
                if (StringUtils.endsWithIgnoreCase(ze.getName().trim(), fileNameInJar)) {
                    // A copy of the first matching entry is returned, so it can be used after this
                    // ZipFile is closed.
                    z = (ZipEntry) ze.clone();
                    break;
                }
            }
            zf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * collect the Jar file name if one exists!
     *
     * @return
     */
    public String getJarFileName() {
        return _jarFileName;
    }

    public String getJarFileName(BundleContext bctxt) {
        String jarFileName = bctxt.getBundle().getLocation();
        // Drops any scheme prefix before the first slash, so "file:/x/b.jar" becomes "/x/b.jar"; a
        // location starting with "/" is kept.
        if (jarFileName.indexOf("/") > 0) {
            jarFileName = jarFileName.substring(jarFileName.indexOf("/"));
        }
        return jarFileName;
    }

    public Manifest getManifest() throws IOException {
        JarFile jar = null;
        Manifest man = null;
        // The jar is closed even if reading the manifest throws.
        jar = new JarFile(getJarFileName());
        try {
            man = jar.getManifest();
        } finally {
            jar.close();
        }
        return man;
    }

}
