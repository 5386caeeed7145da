/*
 * Sends Facebook app events through a new AppEventsLogger built from the given context on every
 * call. It covers level reached with the level as a parameter, tutorial completion, purchases, and
 * any named event, with or without a parameter Bundle.
 */
package com.talrivik.lz.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FbAppEvent {

    private static final String TAG = "FbAppEvent";

    public static AppEventsLogger getLogger(Context context){
        return AppEventsLogger.newLogger(context);
    }

    public static Bundle getBundle(){
        return new Bundle();
    }
    public static void loggerLevel(Context context,int level){
        Bundle params = getBundle();
        // The level is sent as text; for example, 3 becomes "3".
        params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, String.valueOf(level));
        getLogger(context).logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
    }

    public static void loggerTutorial(Context context){
        getLogger(context).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL);
    }

    public static void logPurchase(Context context,double price, String currency){
        // BigDecimal.valueOf uses the double's shortest string form, so 0.99 stays 0.99.
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
        getLogger(context).logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency));
    }

    public static void logEvent(Context context,String event){
        getLogger(context).logEvent(event);
    }

    public static void logEvent(Context context,String event,Bundle bundle){
        getLogger(context).logEvent(event,bundle);
    }


}
