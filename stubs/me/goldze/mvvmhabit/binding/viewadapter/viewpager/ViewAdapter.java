/*
 * Stand-in for MVVMHabit: the ViewPager binding adapter that runs commands on page events.
 */
package me.goldze.mvvmhabit.binding.viewadapter.viewpager;

import androidx.viewpager.widget.ViewPager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Forwards page events to the non-null commands; scrolling sends only the offset, where MVVMHabit
 * sends a wrapper holding position, pixels and state too.
 */
public class ViewAdapter {
    public static void onScrollChangeCommand(ViewPager viewPager, final BindingCommand<Float> onPageScrolledCommand,
            final BindingCommand<Integer> onPageSelectedCommand,
            final BindingCommand<Integer> onPageScrollStateChangedCommand) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageScrolledCommand != null) {
                    onPageScrolledCommand.execute(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageSelectedCommand != null) {
                    onPageSelectedCommand.execute(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageScrollStateChangedCommand != null) {
                    onPageScrollStateChangedCommand.execute(state);
                }
            }
        });
    }
}
