/*
 * An ExpandableListView that measures to its full content height, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.quametra.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class IpinExpandableListView extends ExpandableListView{

	public IpinExpandableListView(Context context) {
		super(context);
		
	}

	public IpinExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 sets a nearly unbounded height limit. The shift
		// keeps the size within the bits a MeasureSpec holds, because its top two bits carry the
		// mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
