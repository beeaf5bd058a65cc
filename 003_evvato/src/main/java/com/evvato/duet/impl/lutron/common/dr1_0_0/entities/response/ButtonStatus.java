/*
 * Pairs a button reference with a button event as two optional, independently nullable JSON
 * sections. Unknown keys are kept in a side map so they survive re-serialization.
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
        "Button",
        "ButtonEvent"
})
public class ButtonStatus {

    @JsonProperty("Button")
    private Button button;
    @JsonProperty("ButtonEvent")
    private ButtonEvent buttonEvent;
    // Created eagerly so the any-setter can always store into it. It is ignored as a named
    // property.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Button")
    public Button getButton() {
        return button;
    }

    @JsonProperty("Button")
    public void setButton(Button button) {
        this.button = button;
    }

    @JsonProperty("ButtonEvent")
    public ButtonEvent getButtonEvent() {
        return buttonEvent;
    }

    @JsonProperty("ButtonEvent")
    public void setButtonEvent(ButtonEvent buttonEvent) {
        this.buttonEvent = buttonEvent;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every key other than "Button" and "ButtonEvent". A later duplicate key replaces the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
