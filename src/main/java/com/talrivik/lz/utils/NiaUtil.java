package com.talrivik.lz.utils;

import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Calls jsBridge.callJs in the page with the JSON text as one quoted string argument. WebView
 * methods must be called on its UI thread.
 */
public class NiaUtil {
	public static void $callJs(JSONObject json, WebView web) {
		// The JSON text is passed as a properly escaped JS string literal.
		final String jsStr = "javascript:jsBridge.callJs(" + JSONObject.quote(json.toString()) + ")";
		// evaluateJavascript is only available from API 19
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			web.loadUrl(jsStr);
		} else {

			web.evaluateJavascript(jsStr, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String result) {
				}
			});
		}
	}

	/**
	 * Wraps the text as {"cmd": jsonStr}. Any exception is swallowed, and then nothing is sent.
	 */
	public static void $callJs(String jsonStr, WebView web) {
		try {
			JSONObject json = new JSONObject();
			json.putOpt("cmd", jsonStr);
			$callJs(json, web);
		} catch (Exception e) {
		}

	}

	public static void $log(String msg) {
		Log.d("native_java", msg);
	}
}
