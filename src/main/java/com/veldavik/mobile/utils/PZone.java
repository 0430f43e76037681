package com.veldavik.mobile.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parking zone as the zone check returns it.
 */
public class PZone {

    public final String number;

    public PZone(JSONObject zone) throws JSONException {
        number = zone.getString("zoneNumber");
    }
}
