/*
 * Jackson-mapped client setting that carries only the client major version. It is omitted from the
 * JSON when null.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ClientMajorVersion"
})
public class ClientSetting {

    // Being an Integer rather than an int lets it stay null, which the NON_NULL rule drops from
    // the output.
    @JsonProperty("ClientMajorVersion")
    private Integer clientMajorVersion;

    @JsonProperty("ClientMajorVersion")
    public Integer getClientMajorVersion() {
        return clientMajorVersion;
    }

    @JsonProperty("ClientMajorVersion")
    public void setClientMajorVersion(Integer clientMajorVersion) {
        this.clientMajorVersion = clientMajorVersion;
    }

}
