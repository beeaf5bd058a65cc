/*
 * UPnP message holding a byte payload plus target IP, URL, request Properties and optional
 * credentials. The short constructor chains to the full one with no credentials and security off,
 * and each setter replaces the stored reference directly.
 */
package com.evvato.itgCommon.moduleCommon.commManager;

import com.evvato.itgCommon.moduleCommon.commManager.Interface.IUPNPMessage;

import java.util.Properties;

public class UPNPMessage extends Message implements IUPNPMessage
{
	private String _ipAddress = null;
    private String _userid = null;
    private String _password = null;
    private Properties _requestProperties = null;
    private String _url = null;

    public UPNPMessage(byte[] msg, Properties requestProps, String url, String ipAddress)
    {
        this(msg, requestProps, url, ipAddress, null, null, false);
    }

    public UPNPMessage(byte[] msg, Properties requestProps, String url, String ipAddress, String userId, String password, boolean useSecurity)
    {
        super(msg);
        _requestProperties = requestProps;
        _url = url;
        _ipAddress = ipAddress;
        _userid = userId;
        _password = password;
        // The security flag goes through the inherited setter, so hasSecurity reflects the
        // constructor argument.
        setSecurity(useSecurity);
    }

    public String getIPAddress()
    {
        return _ipAddress;
    }

    /**
     * Fixed UPNP type regardless of the payload.
     */
    public int getMessageCommunicationType()
    {
        return Message.UPNP;
    }

    public String getPassword()
    {
        return _password;
    }

    /**
     * Returns the stored Properties reference as given, so changes made through it affect this
     * message.
     */
    public Properties getRequestProperties()
    {
        return _requestProperties;
    }

    public String getURL()
    {
        return _url;
    }

    public String getUserID()
    {
        return _userid;
    }

    /**
     * Prints nothing; the body is empty.
     */
    public void printMsg()
    {
    }

    public void setIPAddress(String _ipAddress)
    {
        this._ipAddress = _ipAddress;
    }

    public void setPassword(String _password)
    {
        this._password = _password;
    }

    public void setRequestProperties(Properties _requestProperties)
    {
        this._requestProperties = _requestProperties;
    }

    public void setURL(String _url)
    {
        this._url = _url;
    }

    public void setUserID(String _userid)
    {
        this._userid = _userid;
    }

    /**
     * Always returns the empty string, so logging this message shows no content.
     */
    public String toString()
    {
        return "";
    }
}
