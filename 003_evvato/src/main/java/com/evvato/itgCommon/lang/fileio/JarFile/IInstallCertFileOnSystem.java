package com.evvato.itgCommon.lang.fileio.JarFile;

/**
 * Copies certificate files packaged in the bundle jar onto the local file system; every method
 * reports success as a boolean instead of throwing.
 */
public interface IInstallCertFileOnSystem {

    /**
     * The Cert file name is saved as the same name in <code>/opt/amx/certs</code> folder
     * <p/>
     * Files are overwritten.<br>
     * if the cert file exists, then it is deleted first
     *
     * @param CertFileNameInJar
     * @return true if the cert file install is successful
     */
    public boolean installCertFile(String CertFileNameInJar);

    /**
     * The Cert file name is saved as the same name in <code>/opt/amx/certs</code> folder<br>
     * if the cert file exists, then either delete or do nothing
     *
     * @param CertFileNameInJar
     * @param OverWrite
     * @return true if the cert file install is successful
     */
    public boolean installCertFile(String CertFileNameInJar, boolean OverWrite);

    /**
     * Files are overwritten.<br>
     * if the cert file exists, then it is deleted first
     *
     * @param CertFileNameInJar
     * @param CertFileNameSaveAs
     * @return true if the cert file install is successful
     */
    public boolean installCertFile(String CertFileNameInJar, String CertFileNameSaveAs);

    /**
     * if the cert file exists, then either delete or do <br>
     * nothing
     *
     * @param CertFileNameInJar
     * @param CertFileNameSaveAs
     * @param OverWrite
     * @return true if the cert file install is successful
     */
    public boolean installCertFile(String CertFileNameInJar, String CertFileNameSaveAs, boolean OverWrite);

    /**
     * if the cert file exists, then either delete or do <br>
     * nothing
     *
     * @param CertFileNameInJar
     * @param saveToFilePath
     * @param OverWrite
     * @return true if the cert file install is successful
     */
    public boolean installCertFileInUserFolder(String CertFileNameInJar, String saveToFilePath, boolean OverWrite);

}
