/*
 * Configures the shared splash startup for this operator. It overrides the initWhitelabel hook
 * that SplashActivity.onCreate calls before app data is reset and operator settings are loaded,
 * and registers the operator id, messaging sender id, analytics tracker and the Open Sans font
 * file for each text style.
 */
package com.veldavik.mobile;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.veldavik.mobile.activity.SplashActivity;
import com.veldavik.mobile.utils.Whitelabel;

public class DetroitApp extends SplashActivity {

    @Override
    protected void initWhitelabel() {
        Whitelabel.setId(BuildConfig.OPERATOR_ID);
        Whitelabel.setCloudMessagingSenderId(getString(R.string.gcm_defaultSenderId));
        Whitelabel.setAnalyticsTracker(GoogleAnalytics.getInstance(this)
                .newTracker(R.xml.global_tracker));

        Whitelabel.setDefaultFont("OpenSansRegular.ttf");
        Whitelabel.setDefaultFontBold("OpenSansSemibold.ttf");
        Whitelabel.setDefaultFontLight("OpenSansLight.ttf");
        Whitelabel.setDefaultFontLightCondensed("OpenSansRegular.ttf");
        Whitelabel.setHelpFont("OpenSansRegular.ttf");
        Whitelabel.setTitleFont("OpenSansRegular.ttf");
    }
}
