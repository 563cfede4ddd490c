package com.quametra.utils;

import android.text.TextUtils;

import anno.httpconnection.httpslib.AppContextHolder;

import com.quametra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Codes of batches, diplomas, tracks and courses. A batch id is the position of its key in
 * module_batch_keys plus 1; a course id that of its name in module_course_names plus 1.
 */
public class BatchNameUtils {

    /** The key of the batch with that id, "" for an unknown id. */
    public static String formatBatch(Integer batchId) {
        String[] keys = AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.module_batch_keys);
        return batchId != null && batchId >= 1 && batchId <= keys.length ? keys[batchId - 1] : "";
    }

    public static List<String> toStringList(List<Integer> batchIds) {
        List<String> keys = new ArrayList<>();
        if (batchIds != null) {
            for (Integer id : batchIds) {
                keys.add(formatBatch(id));
            }
        }
        return keys;
    }

    /** "zk" for a vocational ("zk...") batch key, else "bk". */
    public static String getDiplomaByBatch(String batchKey) {
        return batchKey != null && batchKey.startsWith("zk") ? "zk" : "bk";
    }

    /** The name of a diploma code ("bk", "zk"), "" for another. */
    public static String getDiplomaName(String diploma) {
        if ("bk".equals(diploma)) {
            return AppContextHolder.getInstance().getContext().getString(R.string.module_diploma_bk);
        }
        if ("zk".equals(diploma)) {
            return AppContextHolder.getInstance().getContext().getString(R.string.module_diploma_zk);
        }
        return "";
    }

    /** "wen" or "li" for track 1 (arts) or 2 (science), "" for another. */
    public static String toWlCode(int wenli) {
        return wenli == 1 ? "wen" : wenli == 2 ? "li" : "";
    }

    /** The names of the chosen courses, joined with "/". */
    public static String formatCourses(List<Integer> courseIds) {
        if (courseIds == null) {
            return "";
        }
        String[] names = AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.module_course_names);
        List<String> chosen = new ArrayList<>();
        for (Integer id : courseIds) {
            if (id != null && id >= 1 && id <= names.length) {
                chosen.add(names[id - 1]);
            }
        }
        return TextUtils.join("/", chosen);
    }
}
