// Stand-in for the AppsFlyer SDK (an ad and attribution service, not rebuilt): once init with a dev key and
// start have run, events are only logged; before that, nothing is recorded.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        started = devKey != null && !devKey.isEmpty();
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (!started) {
            Log.w("AppsFlyer", "SDK not started, " + eventName + " not recorded");
            return;
        }
        Log.i("AppsFlyer", "event " + eventName + " " + eventValues);
    }
}
