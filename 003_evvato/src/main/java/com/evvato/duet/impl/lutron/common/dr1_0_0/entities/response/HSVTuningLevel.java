/*
 * Binds a hue and saturation pair as boxed Integers. Either value can be missing and is then left
 * null. Unknown keys are retained through the any-setter and any-getter pair.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Hue",
        "Saturation"
})
public class HSVTuningLevel {

    // Boxed Integer rather than int, so an absent key stays null and is dropped on output instead
    // of turning into 0. No range check is applied.
    @JsonProperty("Hue")
    private Integer hue;
    @JsonProperty("Saturation")
    private Integer saturation;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Hue")
    public Integer getHue() {
        return hue;
    }

    @JsonProperty("Hue")
    public void setHue(Integer hue) {
        this.hue = hue;
    }

    @JsonProperty("Saturation")
    public Integer getSaturation() {
        return saturation;
    }

    @JsonProperty("Saturation")
    public void setSaturation(Integer saturation) {
        this.saturation = saturation;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Saves unrecognised keys. A later duplicate replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
