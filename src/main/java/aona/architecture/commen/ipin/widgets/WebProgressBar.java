package aona.architecture.commen.ipin.widgets;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The thin bar that shows how far a web page has loaded (0-100).
 */
public class WebProgressBar extends ProgressBar {
    public WebProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
