package com.quametra;

/**
 * Resource arrays the app's custom views read their attributes with.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Styleable {
        private Styleable() {
        }

        /**
         * Attributes of RoundImageView, by index: 0 bottom-left, 1 top-left, 2 all corners,
         * 3 bottom-right, 4 top-right corner radius.
         */
        public static final int[] RoundCornerImageView = R.styleable.RoundCornerImageView;
    }
}
