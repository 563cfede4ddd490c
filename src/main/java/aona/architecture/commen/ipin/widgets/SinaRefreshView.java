package aona.architecture.commen.ipin.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aona.architecture.commen.R;

/**
 * Header of a pull-to-refresh layout: an arrow and the "refreshing" text side by side.
 */
public class SinaRefreshView extends LinearLayout {
    private final ImageView arrowView;
    private final TextView textView;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        arrowView = new ImageView(context);
        addView(arrowView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setText(R.string.refresh_refreshing);
        addView(textView);
    }

    public void setArrowResource(int resId) {
        arrowView.setImageResource(resId);
    }

    /**
     * Offsets of the header's content from its left, top and right edges, in pixels.
     */
    public void setPullOffsets(int left, int top, int right) {
        setPadding(left, top, right, getPaddingBottom());
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
