package com.quametra.utils;

/**
 * One admission batch: its key (e.g. "bk1") and name.
 */
public class BatchInfo {
    private final String code;
    private final String name;

    public BatchInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
