package com.quametra.module_login;

/**
 * Data-binding variable ids of the login module, as its DataBinderMapperImpl names them.
 */
public class BR {
    public static final int _all = 0;
    public static final int toolbarViewModel = 1;
    public static final int userAgreementModel = 2;
    public static final int vm = 3;
}
