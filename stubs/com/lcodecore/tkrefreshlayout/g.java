/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served by any registry):
 * the refresh listener adapter, named `g` in the code. Both callbacks do nothing until overridden.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class g {

    /** Called when a pull down starts a refresh. */
    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    /** Called when a pull up at the end of the content starts loading more. */
    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
