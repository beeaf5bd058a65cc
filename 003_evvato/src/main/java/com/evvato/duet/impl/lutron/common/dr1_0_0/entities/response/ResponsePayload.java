/*
 * Jackson reads each reply message from the processor into this type. A missing part stays null,
 * and unknown top-level keys are ignored, so callers check the header and body before they use
 * them.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A LEAP reply message: its communique type, header and body.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponsePayload {

    @JsonProperty("CommuniqueType")
    private String communiqueType;
    @JsonProperty("Header")
    private Header header;
    @JsonProperty("Body")
    private Body body;

    public String getCommuniqueType() {
        return communiqueType;
    }

    public void setCommuniqueType(String communiqueType) {
        this.communiqueType = communiqueType;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

}
