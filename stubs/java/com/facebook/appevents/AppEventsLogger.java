// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): app events are only logged.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static final String TAG = "FbAppEvents";

    /**
     * The context is ignored here, while the SDK's logger uses it to find the app's settings.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        Log.i(TAG, "activateApp");
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "event " + eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.i(TAG, "purchase " + purchaseAmount + " " + currency);
    }
}
