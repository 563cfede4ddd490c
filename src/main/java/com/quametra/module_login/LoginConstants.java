package com.quametra.module_login;

/**
 * STATE_READY is also what the login pages return from initVariableId.
 */
public class LoginConstants {

    public static final int STATE_NONE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_READY = 3;

}
