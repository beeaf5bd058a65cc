/*
 * Jackson reads this from the "Header" of a reply. Each of the three values stays null when the
 * reply leaves it out, and unknown header keys are ignored.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The header of a reply: the status code, the URL it answers and the body type.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Header {

    /**
     * The status code is kept as the text the processor sent; it is not parsed into a number here.
     */
    @JsonProperty("StatusCode")
    private String statusCode;
    @JsonProperty("Url")
    private String url;
    @JsonProperty("MessageBodyType")
    private String messageBodyType;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessageBodyType() {
        return messageBodyType;
    }

    public void setMessageBodyType(String messageBodyType) {
        this.messageBodyType = messageBodyType;
    }

}
