/*
 * Fixed ids of the data-binding variables. A binding's setVariable compares the id it gets with
 * these; for example, viewModel is 7.
 */
package com.quametra;

/**
 * Data-binding variable ids of the app module, as DataBinderMapperImpl names them.
 */
public class BR {
    /**
     * 0 stands for every property at once in change notifications.
     */
    public static final int _all = 0;
    public static final int toolbarViewModel = 1;
    public static final int userAgreementModel = 2;
    public static final int vm = 3;
    public static final int homeFuctionListModel = 4;
    public static final int adapter = 5;
    public static final int heighMajorTabHome = 6;
    public static final int viewModel = 7;
    public static final int homeNceeListModel = 8;
    public static final int fragmentTabHomeSchool = 9;
    public static final int fragmentTabHomeMarquee = 10;
}
