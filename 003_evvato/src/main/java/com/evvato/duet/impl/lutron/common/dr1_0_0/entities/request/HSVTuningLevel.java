/*
 * Carries a colour as hue and saturation integers, which Jackson serialises under Hue and then
 * Saturation.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Hue",
    "Saturation"
})
public class HSVTuningLevel {

    // Boxed Integer rather than int, so an unset hue stays null and NON_NULL omits it, which lets
    // a request send saturation alone.
    @JsonProperty("Hue")
    private Integer hue;
    @JsonProperty("Saturation")
    private Integer saturation;
    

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

    
}
