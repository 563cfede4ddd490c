package com.quametra.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * The admission batches (res/values/module_common.xml): keys and names, the same for every
 * province.
 */
public class BatchLoader {
    private static final BatchLoader instance = new BatchLoader();
    private final List<BatchInfo> batches = new ArrayList<>();

    public static BatchLoader getInstance() {
        return instance;
    }

    /** Reads the batches once. */
    public synchronized BatchLoader init(Context context) {
        if (batches.isEmpty()) {
            Resources res = context.getResources();
            String[] keys = res.getStringArray(com.quametra.R.array.module_batch_keys);
            String[] names = res.getStringArray(com.quametra.R.array.module_batch_names);
            for (int i = 0; i < keys.length; i++) {
                batches.add(new BatchInfo(keys[i], names[i]));
            }
        }
        return this;
    }

    /** The batches the province's students are admitted in. */
    public List<BatchInfo> getBatches(String province) {
        return new ArrayList<>(batches);
    }

    /** The name of the batch with that key, null for an unknown key. */
    public String getBatchName(String key) {
        for (BatchInfo batch : batches) {
            if (batch.getCode().equals(key)) {
                return batch.getName();
            }
        }
        return null;
    }
}
