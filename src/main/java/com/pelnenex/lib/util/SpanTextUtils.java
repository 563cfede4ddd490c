package com.pelnenex.lib.util;

import android.text.SpannableString;
import android.text.Spanned;

/**
 * Styled text.
 */
public class SpanTextUtils {

    /** The text with the span over [start, end); a SpannableString keeps its earlier spans. */
    public static SpannableString setSpan(CharSequence text, Object span, int start, int end) {
        SpannableString spannable = text instanceof SpannableString ? (SpannableString) text : new SpannableString(text);
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
