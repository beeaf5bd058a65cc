/*
 * Jackson-mapped request directives holding a single flag for suppressing the message body. The
 * flag is omitted from the JSON when unset.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "SuppressMessageBody"
})
public class Directives {

    // A Boolean, not a boolean, so the unset state is null and is not written out, rather than
    // being sent as false.
    @JsonProperty("SuppressMessageBody")
    private Boolean suppressMessageBody;

    @JsonProperty("SuppressMessageBody")
    public Boolean getSuppressMessageBody() {
        return suppressMessageBody;
    }

    @JsonProperty("SuppressMessageBody")
    public void setSuppressMessageBody(Boolean suppressMessageBody) {
        this.suppressMessageBody = suppressMessageBody;
    }

}
