/*
 * A ScrollView that never scrolls by itself to bring a focused or requested child rectangle into
 * view, because it returns a zero delta for that adjustment.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class IpinScrollView extends ScrollView {
	
	public IpinScrollView(Context context) {
		super(context);
	}
	
	public IpinScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

}
