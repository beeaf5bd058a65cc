package com.evvato.duet.impl.lutron.common.dr1_0_0.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Turns the request entities into the JSON text sent to the processor.
 */
public class JsonUtils {

    private JsonUtils() {
        // static utility class
    }

    /**
     * Returns the entity as one line of JSON, or an empty string when it can't be written.
     */
    public static String toJsonString(ObjectMapper objectMapper, Object entity) {
        try {
            return objectMapper.writeValueAsString(entity);
        } catch (JsonProcessingException e) {
            return "";
        }
    }
}
