// Stand-in for CacheWebView (not served): the interceptor's settings, of which only the context is taken.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

public class WebViewCacheInterceptor {

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
