/*
 * Builds an instance from an ext string through valueOf, which parses it as JSON; when parsing
 * throws, it logs the error and uses an empty JSON object instead, so it never returns null.
 */
package com.melraria.core.data;

import org.json.JSONException;
import org.json.JSONObject;

public class U7ExtParams {

    private JSONObject jsonObject;

    private U7ExtParams(JSONObject jsonObject) {
    }

    public static U7ExtParams valueOf(String ext) {
        try {
            JSONObject jsonObject = new JSONObject(ext);
            return new U7ExtParams(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new U7ExtParams(new JSONObject());
    }
}
