/*
 * Reads permit options through OperatorSettings' lookups: enabledInApp as a boolean defaulting to
 * false, subdomain as a string defaulting to empty.
 */
package com.veldavik.mobile.utils;

import org.json.JSONObject;

public class PermitOptions extends OperatorSettings {

    public PermitOptions(JSONObject options) {
        super(options);
    }

    public boolean isEnabledInApp() {
        return isEnabled("enabledInApp");
    }

    public String getSubdomain() {
        return getString("subdomain");
    }
}
