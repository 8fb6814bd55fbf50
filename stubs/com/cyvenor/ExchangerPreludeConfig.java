package com.cyvenor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the prelude settings of the Exchanger ad SDK, an outside SDK that is not part of
 * this project: the settings as a JSON object, or null when the text is not JSON.
 */
public class ExchangerPreludeConfig {
    final JSONObject settings;

    private ExchangerPreludeConfig(JSONObject settings) {
        this.settings = settings;
    }

    public static ExchangerPreludeConfig buildFromJSONString(String json) {
        try {
            return new ExchangerPreludeConfig(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
