package com.quametra.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import anno.httpconnection.httpslib.AppContextHolder;

import com.quametra.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of the module screens: numbers, years, scores, batches, times and analysis results.
 */
public class StringUtils {
    /** The analysis verdicts: the best form, and one with unreasonable choices (else fair). */
    private static final int ANALYSIS_BEST = 1;
    private static final int ANALYSIS_UNREASONABLE = 3;

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** With thousands separators, e.g. 12,345. */
    public static String formatNumber(int number) {
        return NumberFormat.getIntegerInstance(Locale.CHINA).format(number);
    }

    /** The year, or "--" when there is none. */
    public static String formatYear(int year) {
        return year > 0 ? String.valueOf(year) : "--";
    }

    /** The score, or "--" when there is none. */
    public static String formatScore(int score) {
        return score > 0 ? String.valueOf(score) : "--";
    }

    /** The name of the batch with that id, or "--". */
    public static String formatBatch(int batchId) {
        String name = BatchLoader.getInstance().init(AppContextHolder.getInstance().getContext())
                .getBatchName(BatchNameUtils.formatBatch(batchId));
        return TextUtils.isEmpty(name) ? "--" : name;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Now, as "yyyy-MM-dd HH:mm". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** The background of a form's analysis verdict. */
    public static int getAnalysisBackground(int verdict) {
        if (verdict == ANALYSIS_BEST) {
            return R.drawable.module_analysis_best;
        }
        return verdict == ANALYSIS_UNREASONABLE ? R.drawable.module_analysis_bad : R.drawable.module_analysis_fair;
    }

    /** How credible a ratio is: 0 low, 1 fair, 2 high. */
    public static String getRatioCredibility(int credibility, Context context) {
        return context.getString(R.string.module_ratio_credibility, credibilityName(credibility, context));
    }

    /** How credible a figure is: 0 low, 1 fair, 2 high. */
    public static String getCredibility(int credibility, Context context) {
        return context.getString(R.string.module_credibility, credibilityName(credibility, context));
    }

    private static String credibilityName(int credibility, Context context) {
        String[] names = context.getResources().getStringArray(R.array.module_credibility_names);
        return names[Math.max(0, Math.min(names.length - 1, credibility))];
    }
}
