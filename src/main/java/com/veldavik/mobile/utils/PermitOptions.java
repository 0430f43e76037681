package com.veldavik.mobile.utils;

import org.json.JSONObject;

public class PermitOptions {

    private final JSONObject options;

    public PermitOptions(JSONObject options) {
        this.options = options;
    }

    public boolean isEnabledInApp() {
        return options.optBoolean("enabledInApp");
    }

    public String getSubdomain() {
        return options.optString("subdomain");
    }
}
