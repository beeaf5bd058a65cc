/*
 * Copies certificate files packed in the module's own bundle jar out to disk, either into
 * /opt/amx/certs/ or into a folder the caller names. The shorter installCertFile overloads fill in
 * defaults, reusing the jar name as the save name and overwriting by default, and pass on to the
 * three-argument form. Each install finds the entry by a case-insensitive ends-with match on its
 * name, keeps or deletes an existing target according to the overwrite flag, then hands the copy
 * to JarFileIO. The bundle context is read once at construction and shared with that JarFileIO.
 */
package com.evvato.itgCommon.lang.fileio.JarFile;

import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.io.File;
import java.util.zip.ZipEntry;

import org.osgi.framework.BundleContext;

public class InstallCertFileOnSystem implements IInstallCertFileOnSystem {

    private final static String OPT_AMX_CERTS_FOLDER = "/opt/amx/certs/";
    private final IITGLogger logger;
    private BundleContext _bctxt = null;
    private JarFileIO _jfio = null;
    private final IITG_Module _module;

    public InstallCertFileOnSystem(IITG_Module abstraction) {
        _module = abstraction;
        logger = new ITGLogger(abstraction.rootlogger(), this);
        _bctxt = _module.getBundleContext();
    }

    /**
     * Created on first use and reused for every later call, so every install reads from the jar
     * path taken once from the bundle location.
     */
    private JarFileIO getJarFileIO() {
        if (_jfio == null) {
            _jfio = new JarFileIO(_module, _bctxt);
        }
        return _jfio;
    }

    @Override
    public boolean installCertFile(String CertFileNameInJar) {
        return installCertFile(CertFileNameInJar, CertFileNameInJar);
    }

    @Override
    public boolean installCertFile(String CertFileNameInJar, boolean OverWrite) {
        return installCertFile(CertFileNameInJar, CertFileNameInJar, OverWrite);
    }

    @Override
    public boolean installCertFile(String CertFileNameInJar, String CertFileNameSaveAs) {
        return installCertFile(CertFileNameInJar, CertFileNameSaveAs, true);
    }

    @Override
    public boolean installCertFile(String CertFileNameInJar, String CertFileNameSaveAs, boolean OverWrite) {
        logger.debug("installCertFile(BundleContext, CertFileNameInJar:", CertFileNameInJar, ", CertFileNameSaveAs:",
                CertFileNameSaveAs, ", OverWrite", String.valueOf(OverWrite), ") called...");
        String jarFileName = getJarFileIO().getJarFileName();
        // The save-as name is resolved under the certs folder, so "ca.pem" becomes
        // /opt/amx/certs/ca.pem.
        String saveAsPath = new File(OPT_AMX_CERTS_FOLDER, CertFileNameSaveAs).toString();
        logger.debug("Cert File Name SaveAs: ", saveAsPath);
        ZipEntry ze = getJarFileIO().getFileFromJar(CertFileNameInJar);
        // A missing entry is the only failure before copying; an existing target with OverWrite
        // false returns true without copying.
        if (ze == null) {
            logger.error(CertFileNameInJar, " no found in ", jarFileName);
            return false;
        } else {
            if (new File(saveAsPath).exists()) {
                if (!OverWrite) {
                    logger.debug(CertFileNameInJar, " already exists and will not be overwritten");
                    return true;
                } else {
                    new File(saveAsPath).delete();
                }
            }
            // Returns false if opening the jar or copying the entry fails.
            return getJarFileIO().extractFileFromJAR(saveAsPath, ze);
        }
    }

    @Override
    public boolean installCertFileInUserFolder(String CertFileNameInJar, String saveToFilePath, boolean OverWrite) {
        logger.debug("installCertFile(BundleContext, CertFileNameInJar:", CertFileNameInJar, ", CertFileNameSaveAs:",
                saveToFilePath, ", OverWrite", NumericUtil.btoa(OverWrite), ") called...");
        String jarFileName = getJarFileIO().getJarFileName();
        // Unlike the other form, the target keeps the jar entry's name under saveToFilePath, and
        // the folders are created even when the entry is later not found.
        final File saveAsFile = new File(saveToFilePath, CertFileNameInJar);
        new File(saveToFilePath).mkdirs();

        logger.debug("Cert File Name SaveAs: ", saveAsFile.getAbsolutePath());
        ZipEntry ze = getJarFileIO().getFileFromJar(CertFileNameInJar);
        if (ze == null) {
            logger.error(CertFileNameInJar, " no found in ", jarFileName);
            return false;
        } else {
            if (saveAsFile.exists()) {
                if (!OverWrite) {
                    logger.debug(CertFileNameInJar, " already exists and will not be overwritten");
                    return true;
                } else {
                    saveAsFile.delete();
                }
            }
            return getJarFileIO().extractFileFromJAR(saveAsFile, ze);
        }
    }
}
