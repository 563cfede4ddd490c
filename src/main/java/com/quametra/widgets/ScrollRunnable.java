package com.quametra.widgets;

/**
 * Moves an IpinCpScrollView to a vertical position once its layout has settled.
 */
class ScrollRunnable implements Runnable {
    private final IpinCpScrollView view;
    private final int scrollY;

    ScrollRunnable(IpinCpScrollView view, int scrollY) {
        this.view = view;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        view.scrollTo(view.getScrollX(), scrollY);
    }
}
