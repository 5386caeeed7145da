// Stand-in for CacheWebView's interceptor (not served): as the library, it does nothing until init. After
// init there is still no cache, so every request goes to the WebView itself, and loadUrl loads in the WebView.
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptor.Builder builder;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        this.builder = builder;
    }

    /** Null: nothing cached, the WebView fetches the request. */
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    public void loadUrl(WebView webView, String url) {
        if (builder != null) {
            webView.loadUrl(url);
        }
    }
}
