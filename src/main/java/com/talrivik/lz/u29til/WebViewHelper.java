/*
 * Applies groups of WebView settings through Web_ViewHelperWrapper, each group gated by its own
 * LogicTools check. setPart2 and setPart3 share one check and run in that order.
 */
package com.talrivik.lz.u29til;

import android.webkit.WebSettings;

import com.talrivik.lz.t2oo9l.LogicTools;
import com.talrivik.lz.wa2p9per.Web_ViewHelperWrapper;

public class WebViewHelper {

    public static void setting(WebSettings settings) {
        if (LogicTools.GetTrue1()) {
            Web_ViewHelperWrapper.setPart1(settings);
        }

        if (LogicTools.GetTrue2()) {
            Web_ViewHelperWrapper.setPart2(settings);
            Web_ViewHelperWrapper.setPart3(settings);
        }

        if (LogicTools.GetTrue3()) {
            Web_ViewHelperWrapper.setPart4(settings);
        }
    }
}
