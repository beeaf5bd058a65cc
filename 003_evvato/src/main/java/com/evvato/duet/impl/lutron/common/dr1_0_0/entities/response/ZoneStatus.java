/*
 * Jackson-bound snapshot of one JSON status object whose keys run from href through Availability,
 * and a given response may carry only a few of them. Scalar readings are boxed numbers or plain
 * strings, and nested objects such as SingleSetPointHVACStatus and Zone are bound by their own
 * classes as Jackson walks the tree. A field whose key is absent stays null and, because of
 * NON_NULL, is left out again when the object is written. Keys not listed are kept in
 * additionalProperties and re-emitted as top-level keys, so reading and then writing an object
 * keeps them.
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
@JsonPropertyOrder({ "href", "Level", "Tilt", "CCOLevel", "SwitchedLevel", "ReceptacleLevel", "Vibrancy", "ColorTuningStatus", "WhiteTuningLevel",
        "SingleSetPointHVACStatus", "DualSetPointHVACStatus", "FanSpeed", "DelayTime", "Zone", "StatusAccuracy", "Availability" })
public class ZoneStatus {
    // Lower-case href is matched exactly as written, unlike the capitalised keys around it, under
    // Jackson's default case-sensitive matching.
    @JsonProperty("href")
    private String href;

    // Integer rather than int, so a missing Level reads as null, not 0, and a reported 0 stays
    // distinguishable from no reading.
    @JsonProperty("Level")
    private Integer level;

    @JsonProperty("Tilt")
    private Float tilt;

    // Stored as a String, not a number, so whatever value arrives is kept verbatim; SwitchedLevel
    // and ReceptacleLevel follow the same rule.
    @JsonProperty("CCOLevel")
    private String cCOLevel;

    @JsonProperty("SwitchedLevel")
    private String switchedLevel;

    @JsonProperty("ReceptacleLevel")
    private String receptacleLevel;

    @JsonProperty("Vibrancy")
    private Integer vibrancy;

    @JsonProperty("ColorTuningStatus")
    private ColorTuningStatus colorTuningStatus;

    @JsonProperty("WhiteTuningLevel")
    private WhiteTuningLevel whiteTuningLevel;

    // Bound by the SingleSetPointHVACStatus class, which applies its own NON_NULL and extra-key
    // handling to the inner JSON.
    @JsonProperty("SingleSetPointHVACStatus")
    private SingleSetPointHVACStatus singleSetPointHVACStatus;

    @JsonProperty("DualSetPointHVACStatus")
    private DualSetPointHVACStatus dualSetPointHVACStatus;

    @JsonProperty("FanSpeed")
    private String fanSpeed;

    // Kept as text rather than parsed, so its format is left to whoever reads it.
    @JsonProperty("DelayTime")
    private String delayTime;

    @JsonProperty("Zone")
    private Zone zone;

    @JsonProperty("StatusAccuracy")
    private String statusAccuracy;

    @JsonProperty("Availability")
    private String availability;

    // Excluded from normal binding so it is not written as an object under its own name; its
    // entries reach the output through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("href")
    public String getHref() {
        return href;
    }

    @JsonProperty("href")
    public void setHref(String href) {
        this.href = href;
    }

    @JsonProperty("Level")
    public Integer getLevel() {
        return level;
    }

    @JsonProperty("Level")
    public void setLevel(Integer level) {
        this.level = level;
    }

    @JsonProperty("Tilt")
    public Float getTilt() {
        return tilt;
    }

    @JsonProperty("Tilt")
    public void setTilt(Float tilt) {
        this.tilt = tilt;
    }

    // The explicit name is required here: without it Jackson would derive the key ccolevel from
    // getCCOLevel, and the field name cCOLevel would not match the JSON key CCOLevel either.
    @JsonProperty("CCOLevel")
    public String getCCOLevel() {
        return cCOLevel;
    }

    @JsonProperty("CCOLevel")
    public void setCCOLevel(String cCOLevel) {
        this.cCOLevel = cCOLevel;
    }

    @JsonProperty("SwitchedLevel")
    public String getSwitchedLevel() {
        return switchedLevel;
    }

    @JsonProperty("SwitchedLevel")
    public void setSwitchedLevel(String switchedLevel) {
        this.switchedLevel = switchedLevel;
    }

    @JsonProperty("ReceptacleLevel")
    public String getReceptacleLevel() {
        return receptacleLevel;
    }

    @JsonProperty("ReceptacleLevel")
    public void setReceptacleLevel(String receptacleLevel) {
        this.receptacleLevel = receptacleLevel;
    }

    @JsonProperty("Vibrancy")
    public Integer getVibrancy() {
        return vibrancy;
    }

    @JsonProperty("Vibrancy")
    public void setVibrancy(Integer vibrancy) {
        this.vibrancy = vibrancy;
    }

    @JsonProperty("ColorTuningStatus")
    public ColorTuningStatus getColorTuningStatus() {
        return colorTuningStatus;
    }

    @JsonProperty("ColorTuningStatus")
    public void setColorTuningStatus(ColorTuningStatus colorTuningStatus) {
        this.colorTuningStatus = colorTuningStatus;
    }

    @JsonProperty("WhiteTuningLevel")
    public WhiteTuningLevel getWhiteTuningLevel() {
        return whiteTuningLevel;
    }

    @JsonProperty("WhiteTuningLevel")
    public void setWhiteTuningLevel(WhiteTuningLevel whiteTuningLevel) {
        this.whiteTuningLevel = whiteTuningLevel;
    }

    @JsonProperty("SingleSetPointHVACStatus")
    public SingleSetPointHVACStatus getSingleSetPointHVACStatus() {
        return singleSetPointHVACStatus;
    }

    @JsonProperty("SingleSetPointHVACStatus")
    public void setSingleSetPointHVACStatus(SingleSetPointHVACStatus singleSetPointHVACStatus) {
        this.singleSetPointHVACStatus = singleSetPointHVACStatus;
    }

    @JsonProperty("DualSetPointHVACStatus")
    public DualSetPointHVACStatus getDualSetPointHVACStatus() {
        return dualSetPointHVACStatus;
    }

    @JsonProperty("DualSetPointHVACStatus")
    public void setDualSetPointHVACStatus(DualSetPointHVACStatus dualSetPointHVACStatus) {
        this.dualSetPointHVACStatus = dualSetPointHVACStatus;
    }

    @JsonProperty("FanSpeed")
    public String getFanSpeed() {
        return fanSpeed;
    }

    @JsonProperty("FanSpeed")
    public void setFanSpeed(String fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    @JsonProperty("DelayTime")
    public String getDelayTime() {
        return delayTime;
    }

    @JsonProperty("DelayTime")
    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    @JsonProperty("Zone")
    public Zone getZone() {
        return zone;
    }

    @JsonProperty("Zone")
    public void setZone(Zone zone) {
        this.zone = zone;
    }

    @JsonProperty("StatusAccuracy")
    public String getStatusAccuracy() {
        return statusAccuracy;
    }

    @JsonProperty("StatusAccuracy")
    public void setStatusAccuracy(String statusAccuracy) {
        this.statusAccuracy = statusAccuracy;
    }

    @JsonProperty("Availability")
    public String getAvailability() {
        return availability;
    }

    @JsonProperty("Availability")
    public void setAvailability(String availability) {
        this.availability = availability;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Hands out the live map, so changes made by callers are serialized as extra keys on the
        // next write.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Invoked for each key that no annotated field claims, including a misspelled or
        // differently cased known key, which then lands here rather than in its field; a repeated
        // key keeps the last value.
        this.additionalProperties.put(name, value);
    }

}
