/*
 * Builds the PubNub client from the subscribe and publish keys in Whitelabel's operator settings,
 * so loadOperatorSettings must have succeeded first. Keys missing from the settings come through
 * as empty strings.
 */
package com.veldavik.mobile.utils.gated;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.veldavik.mobile.utils.Whitelabel;

public class GatedUtils {

    private static PubNub pubNub;

    public static void setupPubNub() {
        PNConfiguration configuration = new PNConfiguration();
        configuration.setSubscribeKey(Whitelabel.getOperatorSettings().getString("pubnub_subscribe_key"));
        configuration.setPublishKey(Whitelabel.getOperatorSettings().getString("pubnub_publish_key"));
        pubNub = new PubNub(configuration);
    }
}
