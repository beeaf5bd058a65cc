/*
 * Declares a contract for sending HTTP POST requests, either from a prepared HTTP or HTTPS message
 * object or from an address and body string with optional request properties, content type, user
 * and password, and a token-validation flag. It also releases connections, either the default one
 * or a given Commons HttpClient, and sets credentials and request properties on their own.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.http;

import org.apache.commons.httpclient.HttpClient;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IHTTPMessage;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IHTTPSMessage;

import java.util.Properties;

public interface IHttpPostWrapper {

    void doPost(IHTTPMessage httpmessage);

    void doPost(IHTTPSMessage httpsmessage);

    void doPost(String address, String data, Properties properties);

    void doPost(String address, String data, Properties properties, String user, String password);

    void doPost(String address, String data, Properties properties, String user, String password, boolean validateToken);

    void doPost(String address, String data, String contentType);

    void doPost(String address, String data, String contentType, Properties properties, String user, String password);

    void doPost(String address, String data, String contentType, Properties properties, String user, String password, boolean validateToken);

    void releaseConnection();

    /**
     * Takes an explicit Apache Commons HttpClient to release, unlike the no-argument form.
     */
    void releaseConnection(HttpClient httpclient);

    void setCredentials(String user, String password);

    void setRequestProperties(Properties properties);

}
