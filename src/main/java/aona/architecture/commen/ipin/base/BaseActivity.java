package aona.architecture.commen.ipin.base;

import android.app.Activity;

/**
 * Base of the library's plain screens, such as the WeChat callback page. It is a plain Activity,
 * so such a page may take a translucent platform theme.
 */
public class BaseActivity extends Activity {
}
