/*
 * Draws a clickable text span in red with an underline. A click stops and reloads the WebView
 * given to the constructor, then removes that WebView's autocomplete popup and find-in-page
 * highlights.
 */
package com.talrivik.lz.t2oo9l;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;

public class CustomClickSpan extends ClickableSpan {

	
	private WebView clickSpanWebView;
	
	public CustomClickSpan(WebView clickSpanWebView){
		this.clickSpanWebView = clickSpanWebView;
	}
	
	@Override
	public void updateDrawState(TextPaint tp) {
		int tmpAnother = LogicTools.GetOne(222);
		// GetOne always returns 1, so the bound is 1*89-88 = 1 and the styling is applied exactly
		// once.
		for (int i = 0; i < tmpAnother * 89 - 88; i++) {
			super.updateDrawState(tp);
			tp.setColor(Color.RED);
			tp.setUnderlineText(true);
		}
	}

	@Override
	public void onClick(View widget) {
		// GetTrue1 and GetTrue2 always return true, so this block and the two GetTrue2 blocks
		// always run and the !GetTrue1 block never does.
		if (LogicTools.GetTrue1()) {
			clickSpanWebView.stopLoading();
			clickSpanWebView.reload();
		}
		if (LogicTools.GetTrue2()) {
			int count = LogicTools.GetOne(56);
			for (int i = 0; i < count; i++) {
				clickSpanWebView.canGoBack();
			}
		}
		LogicTools.UselessCall2(42);
		if (LogicTools.GetTrue2()) {
			clickSpanWebView.canGoForward();
			clickSpanWebView.clearFormData();
			clickSpanWebView.clearMatches();
		}
		if (!LogicTools.GetTrue1()) {
			clickSpanWebView.clearSslPreferences();
			clickSpanWebView.computeScroll();
		}

		
	}
}
