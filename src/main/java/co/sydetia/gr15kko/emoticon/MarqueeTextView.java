/*
 * A TextView that always reports itself as focused, so focus-dependent behaviour such as marquee
 * scrolling keeps running; focus gains are forwarded to the superclass and focus losses are
 * dropped.
 */
package co.sydetia.gr15kko.emoticon;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
 
    public MarqueeTextView(Context context) {
        super(context);
    }
 
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // A focus loss is never passed on, so the superclass never sees this view lose focus.
        if (focused) super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
 
    @Override 
    public void onWindowFocusChanged(boolean focused) {
        if (focused) super.onWindowFocusChanged(focused);
    }
 
    @Override
    public boolean isFocused() {
        return true;
    }
}
