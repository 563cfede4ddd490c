package com.facebook.imagepipeline.g;

import javax.annotation.Nullable;

/**
 * Static facade that forwards its calls to a lazily created {@link c}.
 */
public class b {
    public static final a_2 a = new b_2();

    public interface c {
        void a();

        void a(String s);

        boolean b();
    }

    private static final class b_2 implements a_2 {}
    public interface a_2 {}

    private b() {}

    /**
     * volatile, so a thread reading outside the lock never sees the field set before the instance
     * is fully built.
     */
    @Nullable
    private static volatile c b = null;

    public static void a(String value) {
        c().a(value);
    }

    public static void a() {
        c().a();
    }

    public static boolean b() {
        return c().b();
    }

    // Double-checked lazy creation of the no-op implementation.
    private static c c() {
        if (b == null) {
            synchronized (b.class) {
                // Fully qualified because, inside b, the plain name a_2 means the nested interface
                // b.a_2.
                if (b == null)
                    b = new com.facebook.imagepipeline.g.a_2();
            }
        }
        return b;
    }
}
