package com.quametra.module.core;

import com.quametra.global.AppGlobal;

/**
 * Starts the module screens' shared managers with the first screen and releases the area
 * managers after the last one.
 */
public class ModuleManager {
    private static final ModuleManager instance = new ModuleManager();

    public static ModuleManager getInstance() {
        return instance;
    }

    /** The session and the membership start listening for changes of the stored user. */
    public void start() {
        AppGlobal.getInstance().getUserAccount();
        AppGlobal.getInstance().getVipManager();
    }

    public void release() {
        AppGlobal.getInstance().release();
    }
}
