/*
 * Wraps a zone JSON object, keeping its zoneNumber as a string; a missing key makes the
 * constructor throw JSONException.
 */
package com.veldavik.mobile.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PZone {

    public final String number;

    public PZone(JSONObject zone) throws JSONException {
        number = zone.getString("zoneNumber");
    }
}
