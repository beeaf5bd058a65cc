/*
 * Extracts a signed client certificate from a JSON response and stores it with a private key in an
 * in-memory JKS key store, which can then be serialized to a string. parseResponse must have
 * stored a certificate before generateKeyStore is called, because generateKeyStore parses that
 * stored text as X.509. getKeyLeapStoreAsString in turn needs the store built by generateKeyStore.
 * Progress and failures go to the listener instead of being thrown.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.lap;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.json.JSONObject;

public class GenerateLeapCertificate {
    /**
     * The certificate is stored twice: as a trusted entry under CERT_ALIAS and as the chain of the
     * key entry under KEY_ALIAS.
     */
    public static final String CERT_ALIAS = "certificate";
    public static final String KEY_ALIAS = "private-key";
    
    private IGenerateLeapListener listener = null;
    /**
     * Empty until a SigningResult response is parsed; leapKeyStore is null until generateKeyStore
     * runs.
     */
    private String clientCertificate = "";
    private KeyStore leapKeyStore;
    
    public GenerateLeapCertificate(IGenerateLeapListener listener) {
        this.listener = listener;
    }

    public String getClientCertifcate() {
        return this.clientCertificate;
    }
    
    public KeyStore getLeapKeyStore() {
        return this.leapKeyStore;
    }
    
    /**
     * Returns true when the buffer was handled as a physical-access or signing response, even if
     * parsing failed, and false otherwise.
     */
    public boolean parseResponse(ITGByteBuffer response) {
        String responseBuffer = response.toString();
        
        // Checked first, so a buffer containing both markers is treated only as a physical pairing
        // request.
        if (responseBuffer.indexOf("PhysicalAccess") >= 0) {
            this.listener.handleStatusChange(StatusTypes.PHYSICALPAIRINGREQUESTED);
            return true;
        }
        
        // A buffer containing SigningResult but no "}}}" returns false without parsing, since the
        // certificate sits three objects deep and its closing braces have not yet arrived.
        if (responseBuffer.indexOf("SigningResult") >= 0 && responseBuffer.indexOf("}}}") >= 0) {
            try {
                // Convert the response string to a JSon object
                final JSONObject obj = new JSONObject(responseBuffer);
                // Reads Body, then SigningResult, then its Certificate string; a missing key
                // throws and is reported below.
                final JSONObject body = obj.getJSONObject("Body");
                final JSONObject result = body.getJSONObject("SigningResult");
                
                this.clientCertificate = result.getString("Certificate");
                this.listener.handleStatusChange(StatusTypes.CLIENTCERTIFICATERECEIVED);
            }
            catch(Exception e) {
                this.listener.handleError("parsing client certificate exception");
            }
            
            return true;
        }
        
        return false;
    }
    
    public void generateKeyStore(Key privateKey) {
        try {
            this.listener.handleStatusChange(StatusTypes.KEYSTOREGENERATIONBEGIN);
            // The same passcode protects both the key entry and, in getKeyLeapStoreAsString, the
            // serialized store.
            final char[] passcode = String.valueOf("<KEYSTORE_PASSWORD>").toCharArray();
            this.leapKeyStore = KeyStore.getInstance("JKS");
            // Loading with a null stream initializes a new empty store, which is required before
            // entries can be set.
            this.leapKeyStore.load(null, passcode);
            
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            InputStream certStream = new ByteArrayInputStream(clientCertificate.getBytes());
            // With no certificate received, clientCertificate is "" and this throws; the error is
            // reported and leapKeyStore is left as an empty loaded store.
            Certificate cert = factory.generateCertificate(certStream);
            
            leapKeyStore.setCertificateEntry(CERT_ALIAS, cert);
            // The key entry's chain holds just the one received certificate.
            leapKeyStore.setKeyEntry(KEY_ALIAS, privateKey, passcode, new Certificate[] { cert });
            this.listener.handleStatusChange(StatusTypes.KEYSTOREGENERATIONEND);
        }
        catch(Exception ex) {
            this.listener.handleError("GenerteLeafCertificate.generateKeystore.Exception: " + ex.getMessage());
        }
    }
    
    /**
     * The JKS bytes are mapped one to one onto characters through ISO-8859-1, so the binary data
     * survives a round trip. Returns null on failure, including before generateKeyStore.
     */
    public String getKeyLeapStoreAsString() {
        try {
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                // Throws a NullPointerException, caught below, if generateKeyStore has never
                // assigned a store.
                leapKeyStore.store(os, String.valueOf("<KEYSTORE_PASSWORD>").toCharArray());
                return new String(os.toByteArray(), StandardCharsets.ISO_8859_1);
            }
        }
        catch(Exception ex) {
            this.listener.handleError("GenerteLeafCertificate.getKeyLeapStoreAsString.Exception: " + ex.getMessage());
        }

        return null;
    }
}
