/*
 * GridView that widens its measured width from the width spec it receives.
 */
package com.quametra.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FadeScrollGridView extends GridView {

    public FadeScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public FadeScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeScrollGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The new width is the given size times 410/750, truncated to an int, then doubled, with
        // the original mode kept; for 750 px this gives 410 * 2 = 820 px, wider than offered.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec)*410f/750)*2,
                MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
    }


}
