/*
 * Connects a TwinklingRefreshLayout to two BindingCommands through one anonymous listener of type
 * g. Its overridden methods a and b each call their superclass version and then run
 * onRefreshCommand and onLoadMoreCommand respectively.
 */
package com.quametra.adapter;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class RefreshBindingAdapter {

    public static void bindRefreshCallbacks(
            TwinklingRefreshLayout twinklingRefreshLayout,
            final BindingCommand onRefreshCommand,
            final BindingCommand onLoadMoreCommand) {

        twinklingRefreshLayout.setOnRefreshListener(new g(){
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);// 刷新回调
                // A null command only skips its own execute call. The superclass call above still
                // runs, so the callback keeps the base behaviour even when nothing is bound.
                if (onRefreshCommand!= null) {
                    onRefreshCommand.execute();
                }
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                super.b(refreshLayout);// 加载更多回调
                if (onLoadMoreCommand!= null) {
                    onLoadMoreCommand.execute();
                }
            }
        });

    }

}
