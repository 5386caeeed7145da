// Stand-in for CacheWebView (not served): the interceptor's settings. The stand-in keeps no cache, so it
// needs none of them, the context included.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

public class WebViewCacheInterceptor {

    public static class Builder {
        public Builder(Context context) {
        }
    }
}
