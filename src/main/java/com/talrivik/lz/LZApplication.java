package com.talrivik.lz;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.talrivik.lz.t2oo9l.Tools;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * The app's Application: sets up the web cache interceptor that the game's WebView loads through, and
 * AppsFlyer, before any activity starts.
 */
public class LZApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WebViewCacheInterceptorInst.getInstance().init(new WebViewCacheInterceptor.Builder(this));
        AppsFlyerLib.getInstance().init(Tools.AF_DEV_KEY(), null, this);
        AppsFlyerLib.getInstance().start(this);
    }
}
