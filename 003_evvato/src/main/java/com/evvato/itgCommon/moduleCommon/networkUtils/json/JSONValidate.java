/*
 * Parses the text first as an object, then as an array, and gives false only when both fail.
 * Scalars such as "5" and the empty text therefore count as invalid, and null returns false
 * without parsing.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells whether a text is a JSON object or array.
 */
public class JSONValidate {

    public static boolean isJSONValid(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }
}
