/*
 * Builds a 4096-bit RSA key pair and a PEM-encoded PKCS#10 certification request on a background
 * thread, reporting progress and errors to an IGenerateLeapListener. start() spawns a thread whose
 * run() calls generateKeys and then, only if that succeeded, generatePKCS10. Results are kept in
 * fields and read back through the getters, which return null or empty strings until the thread
 * has set them. Status events arrive on the worker thread in the order KEYGENERATIONBEGIN,
 * KEYGENERATIONEND, CSRGENERATIONBEGIN, CSRGENERATIONEND. Exceptions are never thrown to the
 * caller; they go to handleError as text and leave the outputs at their defaults.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.lap;

import java.io.IOException;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.io.pem.PemObject;

public class GenerateCSR implements Runnable {
    /**
     * Both keys stay null until generateKeys completes; generatePKCS10 signs with pk and embeds
     * pub.
     */
    private PublicKey pub = null;
    private PrivateKey pk = null;
    private IGenerateLeapListener listener = null;
    private Thread thread = null;
    /**
     * Both PEM strings start empty and stay empty when their conversion fails, so an empty value
     * means not ready or failed.
     */
    private String privateKeyPem = "";
    private String csr = "";
    /**
     * Written by the worker thread and read by stop() and isRunning() from other threads, hence
     * volatile.
     */
    private volatile boolean isRunning = false;
    
    public GenerateCSR(IGenerateLeapListener listener) {
        this.listener = listener;
    }
    
    public void start() {
        try {
            // Every call creates a new thread that runs run(); priority 3 is below
            // Thread.NORM_PRIORITY of 5.
            this.thread = new Thread(this);
            this.thread.setPriority(3);
            this.thread.start();
        }
        catch(Exception ex) {
            listener.handleError("GenerateCSR.start.Exception: " + ex.getMessage());
        }
    }
    
    public void stop() {
        try {
            // Interrupts only while a generation is marked running; the instanceof test is false
            // for a null thread, so stop() before start() does nothing.
            if (Boolean.valueOf((this.isRunning)).equals(true)) {
                if (this.thread instanceof java.lang.Thread) {
                    this.thread.interrupt();
                }
            }
        }
        catch(Exception ex) {
            listener.handleError("GenerateCSR.stop.Exception: " + ex.getMessage());
        }
    }
    
    public boolean isRunning() {
        return this.isRunning;
    }

    @Override
    public void run() {
        try {
            this.isRunning = true;
            if (this.generateKeys()) {
                this.listener.handleStatusChange(StatusTypes.CSRGENERATIONBEGIN);
                this.csr = this.generatePKCS10();
                // CSRGENERATIONEND is sent even when generatePKCS10 caught an error and returned
                // "", so listeners should check getCSR() for content.
                this.listener.handleStatusChange(StatusTypes.CSRGENERATIONEND);
            }
            else {
                this.listener.handleError("Key generation failed.");
            }
            this.isRunning = false;
        }
        catch (InterruptedException ex1) {
            listener.handleError("GenerateCSR.run.InterruptedException: " + ex1.getMessage());
        }
        catch(Exception ex2) {
            listener.handleError("GenerateCSR.run.Exception: " + ex2.getMessage());
        }
    }

    private boolean generateKeys() {
        boolean success = false;
        
        try {
            this.listener.handleStatusChange(StatusTypes.KEYGENERATIONBEGIN);
            // An interrupt during this 2-second pause is caught by the general catch below, which
            // reports it and returns false, so run() then also reports "Key generation failed."
            Thread.sleep(2000);
            
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            // A fresh SecureRandom seeds a 4096-bit RSA modulus.
            keyGen.initialize(4096, new SecureRandom());
            KeyPair keypair = keyGen.generateKeyPair();
        
            this.pub = keypair.getPublic();
            this.pk = keypair.getPrivate();
            // If PEM conversion fails, privateKeyPem stays "" but KEYGENERATIONEND is still sent
            // and the method still returns true.
            this.privateKeyPem = this.privateKeyToPEM(this.pk);
            
            this.listener.handleStatusChange(StatusTypes.KEYGENERATIONEND);
            success = true;
        }
        catch(NoSuchAlgorithmException ex1) {
            listener.handleError("GenerateCSR.generateKeys.NoSuchAlgorithm.Exception: " + ex1.getMessage());
        }
        catch(IOException ex2) {
            listener.handleError("GenerateCSR.generateKeys.FileIO.Exception: " + ex2.getMessage());
        }
        catch(Exception ex3) {
            listener.handleError("GenerateCSR.generateKeys.Exception: " + ex3.getMessage());
        }
        
        return success;
    }
    
    public String getCSR() {
        return this.csr;
    }
    
    public PublicKey  getPublicKey() {
        return this.pub;
    }

    public PrivateKey  getPrivateKey() {
        return this.pk;
    }


    public String  getPrivateKeyPem() {
        return this.privateKeyPem;
    }


    private String generatePKCS10() throws Exception {
        String content = "";
        try {
        	// Signs the request with the private key using SHA1withRSA; pk is non-null here
        	// because run() only calls this after generateKeys returned true.
        	ContentSigner signGen = new JcaContentSignerBuilder("SHA1withRSA").build(this.pk);
            // The subject is a fixed string, so every request from this class carries the same
            // distinguished name.
            X500Principal subject = new X500Principal("C=US, ST=Example State, L=Example City, O=Example Org, OU=Innovation, CN=device.example, EMAILADDRESS=mailto:admin@mail.example");
            PKCS10CertificationRequestBuilder builder = new JcaPKCS10CertificationRequestBuilder(subject, this.pub);
            PKCS10CertificationRequest csrReq = builder.build(signGen);
            content = this.certificationRequestToPEM(csrReq);
        }
        catch(Exception ex) {
            this.listener.handleError("GenerateCSR.generatePKCS10.Exception: " + ex.getMessage());
        }

        return content;
    }



	private String certificationRequestToPEM(PKCS10CertificationRequest csr)throws IOException {
    	String retValue = "";
    	
        try {
        	// Wraps the DER encoding of the request under the PEM label CERTIFICATE REQUEST.
        	PemObject pemCSR = new PemObject("CERTIFICATE REQUEST", csr.getEncoded());
        	StringWriter writer = new StringWriter();
        	JcaPEMWriter pemWriter = new JcaPEMWriter(writer);

        	pemWriter.writeObject(pemCSR);
            // Closing the PEM writer flushes its buffered text into the StringWriter; reading the
            // writer before this could yield an empty or partial string.
            pemWriter.close();
            writer.close();

            retValue =  writer.toString();
        }
        catch(Exception ex) {
            this.listener.handleError("GenerateCSR.certificationRequestToPEM.Exception: " + ex.getMessage());
        }

        return retValue;
    }
   
    private String privateKeyToPEM(PrivateKey privateKey)throws IOException {
    	String retVal = "";
    	
        try {
        	
        	// For a JCA RSA private key getEncoded returns PKCS#8 DER, which matches the PRIVATE
        	// KEY label.
        	PemObject pemCSR = new PemObject("PRIVATE KEY", privateKey.getEncoded());
        	StringWriter writer = new StringWriter();
        	JcaPEMWriter pemWriter = new JcaPEMWriter(writer);

        	pemWriter.writeObject(pemCSR);
            pemWriter.close();
            writer.close();

            retVal =  writer.toString();
        }
        catch(Exception ex) {
            this.listener.handleError("GenerateCSR.privateKeyToPEM.Exception: " + ex.getMessage());
        }

        return retVal;
    }
 }
