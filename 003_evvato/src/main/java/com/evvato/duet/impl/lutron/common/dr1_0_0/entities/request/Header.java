/*
 * Jackson binds this to the "Header" object of a request. With NON_NULL, a field left null is left
 * out of the written JSON, and unknown names are skipped on reading.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The header of a request: the URL it is sent to and its directives.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Header {

    /**
     * It is written under the exact key "Url", whatever the field is called.
     */
    @JsonProperty("Url")
    private String url;
    @JsonProperty("Directives")
    private Directives directives;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Directives getDirectives() {
        return directives;
    }

    public void setDirectives(Directives directives) {
        this.directives = directives;
    }

}
