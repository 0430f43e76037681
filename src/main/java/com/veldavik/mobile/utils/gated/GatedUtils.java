package com.veldavik.mobile.utils.gated;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.veldavik.mobile.utils.OperatorSettings;
import com.veldavik.mobile.utils.Whitelabel;

public class GatedUtils {

    private static PubNub pubNub;

    /** The client for gate events, when the operator has PubNub keys; nothing subscribes yet. */
    public static void setupPubNub() {
        OperatorSettings settings = Whitelabel.getOperatorSettings();
        if (!settings.getString("pubnub_subscribe_key").isEmpty()) {
            PNConfiguration configuration = new PNConfiguration();
            configuration.setSubscribeKey(settings.getString("pubnub_subscribe_key"));
            configuration.setPublishKey(settings.getString("pubnub_publish_key"));
            pubNub = new PubNub(configuration);
        }
    }
}
