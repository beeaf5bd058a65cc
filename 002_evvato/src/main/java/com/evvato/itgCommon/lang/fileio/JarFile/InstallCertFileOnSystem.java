/*
 * Copies a certificate file packed in the bundle's JAR into the fixed folder /opt/amx/certs/,
 * either under its own name or under a new one. The shorter overloads default the saved name to
 * the name in the JAR and the overwrite flag to true. The JarFileIO that finds and extracts the
 * entry is built on first use from the module and bundle context given to the constructor. A
 * missing entry gives false. An existing target is kept or replaced depending on the flag.
 */
package com.evvato.itgCommon.lang.fileio.JarFile;

import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.io.File;
import java.util.zip.ZipEntry;

import org.osgi.framework.BundleContext;

public class InstallCertFileOnSystem {
    private static final String OPT_AMX_CERTS_FOLDER = "/opt/amx/certs/";
    private BundleContext _bctxt = null;
    private JarFileIO       _jfio  = null;
    private final IITGLogger _logger;
    private final IITG_Module _module;

    /**
     * The module supplies the root logger now, and it also supplies the JarFileIO later.
     */
    public InstallCertFileOnSystem(final IITG_Module abstraction, final BundleContext bctxt) {
        _module = abstraction;
        _logger  = new ITGLogger(abstraction.rootlogger(), this);
        _bctxt = bctxt;
    }

    /**
     * Built once and then reused, so the bundle location is resolved only on the first call.
     */
    private JarFileIO getJarFileIO() {
        if (_jfio == null) {
            _jfio = new JarFileIO(_module, _bctxt);
        }
        return _jfio;
    }

    public  boolean installCertFile (final String CertFileNameInJar) {
        return installCertFile(CertFileNameInJar, CertFileNameInJar);
    }

    public  boolean installCertFile (final String CertFileNameInJar, final boolean OverWrite) {
        return installCertFile(CertFileNameInJar, CertFileNameInJar, OverWrite);
    }

    public  boolean installCertFile (final String CertFileNameInJar, final String CertFileNameSaveAs) {
        return installCertFile(CertFileNameInJar, CertFileNameSaveAs, true);
    }

    public  boolean installCertFile (final String CertFileNameInJar, final String CertFileNameSaveAs, final boolean OverWrite) {
        if (logger().doDebug())
            logger().itgLog(4, "installCertFile(BundleContext, CertFileNameInJar:" +CertFileNameInJar +", CertFileNameSaveAs:" +CertFileNameSaveAs + ", OverWrite" + OverWrite + ") called...");
        final String jarFileName = getJarFileIO().getJarFileName();
        // The save-as name is resolved under the certs folder; for example "ca.pem" becomes
        // "/opt/amx/certs/ca.pem".
        final String saveAsPath = new File(OPT_AMX_CERTS_FOLDER, CertFileNameSaveAs).toString();
        if (logger().doDebug())
            logger().itgLog(4, "Cert File Name SaveAs: "   + saveAsPath);

        // The lookup matches on the end of the entry name, so a bare file name can find an entry
        // inside a folder of the JAR.
        final ZipEntry ze = getJarFileIO().getFileFromJar(CertFileNameInJar);
        if (ze == null) {
            logger().itgLog(1, CertFileNameInJar + " no found in " + jarFileName);
            return false;
        }
        if ((new File(saveAsPath)).exists()) {
            if (!OverWrite) {
                if (logger().doDebug())
                    logger().itgLog(4, CertFileNameInJar + " already exists and will not be overwritten");
                // When overwriting is off, an existing file counts as success and nothing is
                // written.
                return true;
            } else {
                (new File(saveAsPath)).delete();
            }
        }
        // The result is true only if the whole entry was copied to the target path.
        return getJarFileIO().extractFileFromJAR(saveAsPath, ze);
    }

    /**
     * @return the logger
     */
    private IITGLogger logger() { return _logger; }
}
