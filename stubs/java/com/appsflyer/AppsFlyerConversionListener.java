// Stand-in for the AppsFlyer SDK (an ad and attribution service, not rebuilt): the conversion listener that
// init takes. The stand-in has no conversion data, so it calls nothing on it.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
