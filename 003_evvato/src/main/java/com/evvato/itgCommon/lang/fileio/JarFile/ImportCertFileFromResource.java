package com.evvato.itgCommon.lang.fileio.JarFile;

import org.apache.commons.io.IOUtils;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * Static helpers for building keystores from certificate text, streams or class loader resources;
 * not instantiable.
 */
public class ImportCertFileFromResource {

    // builds "<duration> <unit>" with a plural "s" when duration is above one
    private static String friendlyDateText(int duration, String unit) {
        // Zero yields null rather than an empty string, so callers must handle a missing piece of
        // text.
        if (duration == 0) return null;
        if (duration == 1) return duration + " " + unit;
        return duration + " " + unit + "s";
    }

    /**
     * Returns Certificate expiration date for the specified alias.
     *
     * @param keystore the keystore that contains the certificate of concern
     * @param keystorePassword keystore password that contains the certificate of concern
     * @param certAlias the alias of the certificate of concern
     * @return certificate expiration date as Date, or a fixed fallback date when the alias is not found
     * @throws KeyStoreException if key store is not initialized.
     */
    public static Date getCertificateExpiration(KeyStore keystore, String keystorePassword, String certAlias)
            throws KeyStoreException {
        // Only the first alias equal to certAlias is read; a non-X.509 certificate under that
        // alias fails the cast.
        for (Enumeration<String> e = keystore.aliases(); e.hasMoreElements();) {
            final String alias = e.nextElement();
            if (!StringUtils.notEquals(alias, certAlias)) {
                final X509Certificate cert = (X509Certificate) keystore.getCertificate(alias);
                return cert.getNotAfter();
            }
        }
        // The deprecated constructor adds 1900 to the year and month 12 rolls into January, so
        // this fallback is 1 January 3921, not the end of 2020.
        return new Date(2020, 12, 31);
    }

    /**
     * import all X.509 certificates contained in the given text into a new JKS keystore
     *
     * @param hcsCert
     * @param keystorePassword
     * @param alias prefix of the alias of each imported certificate
     * @return the resulting keystore
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     */
    public static KeyStore importCertificateAsStringToKeyStore(String hcsCert, String keystorePassword, String alias)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        final KeyStore keystore = KeyStore.getInstance("JKS");
        // Loading from a null stream creates an empty keystore, which must happen before any entry
        // is set.
        keystore.load(null, keystorePassword.toCharArray());

        CertificateFactory cf = null;
        InputStream certstream = null;
        InputStream fis = null;
        Certificate certs = null;
        BufferedInputStream bis = null;
        try {
            cf = CertificateFactory.getInstance("X.509");

            // Two separate streams over the same text: one is parsed once here, the other is
            // consumed by the loop below.
            certstream = IOUtils.toInputStream(hcsCert);
            fis = IOUtils.toInputStream(hcsCert);

            certs = cf.generateCertificate(certstream);
            bis = new BufferedInputStream(fis);
            // Each pass parses one certificate and names it with the bytes still unread, so
            // aliases differ per certificate; the last one left at the end of the text gets suffix
            // 0.
            while (bis.available() > 0) {
                final Certificate cert = cf.generateCertificate(bis);
                keystore.setCertificateEntry((alias + bis.available()), cert);
            }
        } finally {
            // Each close is guarded on its own so a null stream or a failing close does not skip
            // the others or hide an exception from the try block.
            try {
                bis.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
            try {
                certstream.close();
            } catch (Exception e) {
            }
        }
        return keystore;
    }

    /**
     * import a certificate into the {@link KeyStore} from the JAR resources
     *
     * @param module - the calling module
     * @param keyStoreType self-explaining
     * @param certFile the file within the Bundle to load.
     * @param keystorePassword self-explaining
     * @return the resulting keystore
     * @throws KeyStoreException if key store is not initialized.
     * @throws NoSuchAlgorithmException if certificate algorithm is not supported
     * @throws CertificateException if certificates within the keystore cannot
     * be loaded
     * @throws IOException if the keystore data cannot be read
     */
    public static KeyStore importCertificateToKeyStoreFromresources(IITG_Module module, String keyStoreType,
            InputStream certFile, char[] keystorePassword) throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException {
        // The stream must hold a complete keystore in the given type, not a single certificate; a
        // null stream yields an empty keystore.
        final KeyStore keystore = KeyStore.getInstance(keyStoreType);
        keystore.load(certFile, keystorePassword);
        return keystore;
    }

    /**
     * import a certificate into the {@link KeyStore} from the JAR resources
     *
     * @param module - the calling module
     * @param keyStoreType self-explaining
     * @param certFile the file within the Bundle to load.
     * @param keystorePassword self-explaining
     * @return the resulting keystore
     * @throws KeyStoreException if key store is not initialized.
     * @throws NoSuchAlgorithmException if certificate algorithm is not supported
     * @throws CertificateException if certificates within the keystore cannot
     * be loaded
     * @throws IOException if the keystore data cannot be read
     */
    public static KeyStore importCertificateToKeyStoreFromresources(IITG_Module module, String keyStoreType,
            InputStream certFile, String keystorePassword) throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException {
        return importCertificateToKeyStoreFromresources(module, keyStoreType, certFile, keystorePassword.toCharArray());
    }

    /**
     * import a certificate into the {@link KeyStore} from the JAR resources
     *
     * @param module - the calling module
     * @param keyStoreType self-explaining
     * @param certFile the name of the class loader resource to load.
     * @param keystorePassword self-explaining
     * @return the resulting keystore
     * @throws KeyStoreException if key store is not initialized.
     * @throws NoSuchAlgorithmException if certificate algorithm is not supported
     * @throws CertificateException if certificates within the keystore cannot
     * be loaded
     * @throws IOException if the keystore data cannot be read
     */
    public static KeyStore importCertificateToKeyStoreFromresources(IITG_Module module, String keyStoreType,
            String certFile, String keystorePassword) throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException {
        // An unknown resource name raises a RuntimeException from ResourceReader before any
        // keystore is created.
        return importCertificateToKeyStoreFromresources(module, keyStoreType,
                ResourceReader.getResourceAsStream(certFile), keystorePassword.toCharArray());
    }

    private ImportCertFileFromResource() {
    }

}
