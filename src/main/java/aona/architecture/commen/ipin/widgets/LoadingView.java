package aona.architecture.commen.ipin.widgets;

import android.content.Context;
import android.widget.ImageView;

/**
 * Footer of a pull-to-refresh layout: the loading image, centred.
 */
public class LoadingView extends ImageView {
    public LoadingView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setArrowResource(int resId) {
        setImageResource(resId);
    }
}
