// Stand-in for CacheWebView's interceptor (not served): no cache, so every request goes to the
// WebView itself, and loadUrl loads in the WebView.
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    /** Null: nothing cached, the WebView fetches the request. */
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
