package com.evvato.itgCommon.moduleCommon.commManager.Interface;

/**
 * The <code>IHTTPSMessage</code> class defines the interface for HTTP messages
 * that carry key store and trust store settings
 */
public interface IHTTPSMessage extends IHTTPMessage
{
	/**
	 * Keystore and truststore paths together with their passwords, used for secured HTTP.
	 */
	void setkeyStore(String keystorepath, String keystorepassword);
	void setTrustStore(String truststorepath, String truststorepassword);
	String getKeyStorePath();
	String getKeyStorePassword();
	String getTrustStorePath();
	String getTrustStorePassword();
}
