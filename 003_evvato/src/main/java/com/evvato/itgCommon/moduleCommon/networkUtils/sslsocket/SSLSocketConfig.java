/*
 * Holds SSL socket settings in one of two modes: a certificate path with a password, or a ready
 * SSLSocketFactory. The useSSLSocketFactory flag says which mode applies, and only the factory
 * constructor sets it to true.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket;

import javax.net.ssl.SSLSocketFactory;

public class SSLSocketConfig
{

	private String  sslSocketCertificatePath	 = null;
	private String  sslSocketCertificatePassword = null;
	private SSLSocketFactory sslSocketFactory = null;
	/**
	 * False by default, so a config built from a path and password reports certificate mode and
	 * leaves the factory null.
	 */
	private boolean useSSLSocketFactory = false;
	
	
	public SSLSocketConfig(String sslSocketCertificatePath, String sslSocketCertificatePassword)
	{
		super();
		this.sslSocketCertificatePath = sslSocketCertificatePath;
		this.sslSocketCertificatePassword = sslSocketCertificatePassword;
	}


	/**
	 * Sets the flag so that readers take the factory; the path and password stay null.
	 */
	public SSLSocketConfig(SSLSocketFactory sslSocketFactory)
	{
		super();
		this.sslSocketFactory = sslSocketFactory;
		this.useSSLSocketFactory = true;
	}


	public String getSSLSocketCertificatePath()
	{
		return sslSocketCertificatePath;
	}


	public String getSSLSocketCertificatePassword()
	{
		return sslSocketCertificatePassword;
	}
	
	
	public SSLSocketFactory getSSLSocketFactory()
	{
		return sslSocketFactory;
	}


	public boolean isUseSSLSocketFactory()
	{
		return useSSLSocketFactory;
	}


	public void setSSLSocketCertificatePath(String sslSocketCertificatePath)
	{
		this.sslSocketCertificatePath = sslSocketCertificatePath;
	}


	public void setSSLSocketCertificatePassword(String sslSocketCertificatePassword)
	{
		this.sslSocketCertificatePassword = sslSocketCertificatePassword;
	}


	/**
	 * Leaves useSSLSocketFactory unchanged, so setUseSSLSocketFactory(true) is also needed for
	 * factory mode.
	 */
	public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory)
	{
		this.sslSocketFactory = sslSocketFactory;
	}


	public void setUseSSLSocketFactory(boolean useSSLSocketFactory)
	{
		this.useSSLSocketFactory = useSSLSocketFactory;
	}

}
