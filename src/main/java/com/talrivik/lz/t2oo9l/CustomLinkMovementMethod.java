/*
 * Handles touches on a TextView that holds ClickableSpans. A press on a span shades it gray and
 * selects it, and the release calls its onClick and adds a transparent background span. A touch
 * outside any span clears the selection, and unconsumed events go to Touch.onTouchEvent for
 * scrolling. getInstance hands out one shared instance.
 */
package com.talrivik.lz.t2oo9l;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static boolean TmpFlag = false;
	
    private static CustomLinkMovementMethod sLinkMovmentInstance = null;
    
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event){
    	int action = event.getAction();

    	// Only press and release are hit-tested, while MOVE and other actions go straight to
    	// Touch.onTouchEvent.
    	if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
    		int x = (int) event.getX();
    		int y = (int) event.getY();
    		// GetTrue2 always returns true, so touch points are always turned into layout
    		// coordinates. For example, x 150 with 20 px of left padding and scrollX 10 gives
    		// 150-20+10 = 140.
    		if (LogicTools.GetTrue2()) {
    			x -= widget.getTotalPaddingLeft();
    			y -= widget.getTotalPaddingTop();
    			x += widget.getScrollX();
    			y += widget.getScrollY();
    		}

    		Layout layout = widget.getLayout();
    		int line = layout.getLineForVertical(y);
    		int off = layout.getOffsetForHorizontal(line, x);

    		// An empty range at off returns the spans that cover that offset, and where spans
    		// overlap only the first one returned is used.
    		ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

    		if (link.length != 0) {
    			if(action == MotionEvent.ACTION_UP){
    				link[0].onClick(widget);
    				buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			}else if(action == MotionEvent.ACTION_DOWN){
    				buffer.setSpan(new BackgroundColorSpan(Color.GRAY), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    				Selection.setSelection(buffer, buffer.getSpanStart(link[0]),  buffer.getSpanEnd(link[0]));
    			}

    			// Returning true consumes the event, so tapping a link does not also scroll the
    			// text.
    			return true;
    		} else {
    			Selection.removeSelection(buffer);
    		}
    	}
    
    	// GetTrue4 always returns true, so the result is whatever Touch.onTouchEvent reports.
    	return LogicTools.GetTrue4() && Touch.onTouchEvent(widget, buffer, event);
    	
    }

    public static CustomLinkMovementMethod getInstance() {
    	// The instance is created on the first call and the same one is returned afterwards.
    	if (null == sLinkMovmentInstance) {
    		sLinkMovmentInstance = new CustomLinkMovementMethod();
    	}
    	return sLinkMovmentInstance;
    }
}
