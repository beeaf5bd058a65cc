/*
 * Holds the three string values of a login request, context type, login id and password. They map
 * to JSON keys of the same capitalised names, written in that order. Jackson drops any value that
 * is null, and the values pass through without checks or changes.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ContextType",
    "LoginId",
    "Password"
})
public class Login {

    @JsonProperty("ContextType")
    private String contextType;
    @JsonProperty("LoginId")
    private String loginId;
    // Serialised exactly as set, like the other two strings.
    @JsonProperty("Password")
    private String password;
    

    @JsonProperty("ContextType")
    public String getContextType() {
        return contextType;
    }

    @JsonProperty("ContextType")
    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

 
    @JsonProperty("LoginId")
    public String getLoginId() {
        return loginId;
    }

    @JsonProperty("LoginId")
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

 
    @JsonProperty("Password")
    public String getPassword() {
        return password;
    }

    @JsonProperty("Password")
    public void setPassword(String password) {
        this.password = password;
    }

    

}
