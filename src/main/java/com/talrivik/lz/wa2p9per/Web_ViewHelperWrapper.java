package com.talrivik.lz.wa2p9per;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.talrivik.lz.t2oo9l.LogicTools;

public class Web_ViewHelperWrapper {
    public static void setPart1(WebSettings webSettings){
        if(LogicTools.GetTrue1()){
            // 开启 JavaScript 支持
            webSettings.setJavaScriptEnabled(true);
            // 设置自动打开 JavaScript 窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 关闭多窗口支持
            webSettings.setSupportMultipleWindows(false);
        }

        // 开启 缩放支持
        webSettings.setSupportZoom(true);
        // 开启 缩放操作支持
        webSettings.setBuiltInZoomControls(true);
        // 设置缩放后的按钮显示方式
        webSettings.setDisplayZoomControls(false);
    }

    public static void setPart2(WebSettings webSettings){
        if(LogicTools.GetTrue1()){
            // 允许文件访问
            webSettings.setAllowFileAccess(true);
        }

        // 扩展 h5的访问API支持
        if(LogicTools.GetTrue3()){
            // 设置 可以使用 localStorage
            webSettings.setDomStorageEnabled(true);
            // 设置 是否支持 定位
            webSettings.setGeolocationEnabled(true);

            // 设置 WebView 加载页面的模式
            webSettings.setLoadWithOverviewMode(true);
            // 设置 页面对触屏的支持
            webSettings.setUseWideViewPort(true);
        }
    }

    public static void setPart3(WebSettings webSettings){
        // 文本之间的切换调整
        if(LogicTools.GetTrue4()){
            // 设置 文本缩放百分比 100%
            webSettings.setTextZoom(100);
        }

        // 调整视频的播放策略
        if(LogicTools.GetTrue5()){
            // 视频播放策略 版本调整
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
        }

        if(LogicTools.GetTrue6()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // 禁止本地文件页面的跨域访问
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
        }

        if(LogicTools.GetTrue7()){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance();
            }
        }
    }

    public static void setPart4(WebSettings webSettings){
        // 针对 HTTP ，HTTPS进行混合内容的调整
        if(LogicTools.GetTrue1()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }
}
