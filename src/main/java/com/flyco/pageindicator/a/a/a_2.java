/*
 * Base for animating one View. The constructor creates the c in field b once, and each d(View)
 * call runs b(View). That method resets the view with c(View) and lets the subclass set up b in
 * a(View). It then hands field a (default 200) to b.c, passes the interpolator only when one is
 * set and d only when positive, and finally calls b.a(animView) and b.a(). When listener e is
 * present, an anonymous adapter forwards each of its three callbacks to the matching method of e.
 */
package com.flyco.pageindicator.a.a;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.a.c;

public abstract class a_2 {
    protected long a = 200;

    protected c b;
    private Interpolator c;
    private long d;
    private a_3 e;

    public a_2() {
        b = new c();
    }

    /**
     * prepare your animations
     */
    public abstract void a(View animView);

    /**
     * do your animations here
     */
    protected void b(final View animView) {
        // The reset runs before a(View), so the subclass builds on the values c(View) writes
        // rather than on whatever state an earlier run left on the view.
        c(animView);
        a(animView);

        b.c(a);
        if (null != c) {
            b.a(c);
        }
        if (d > 0) {
            b.b(d);
        }
        if (e != null) {
            b.a(new com.nineoldandroids.a.a_2.a_3() {

                @Override
                public void a(com.nineoldandroids.a.a_2 animation) {
                    e.a(animation);
                }

                @Override
                public void b(com.nineoldandroids.a.a_2 animation) {
                    e.b(animation);
                }

                @Override
                public void c(com.nineoldandroids.a.a_2 animation) {
                    e.c(animation);
                }
            });
        }
        b.a(animView);
        b.a();
    }

    /**
     * Sets the view's animated properties back to their initial values.
     */
    public static void c(View animView) {
        com.nineoldandroids.b.a_2.a(animView, 1f);
        com.nineoldandroids.b.a_2.g(animView, 1f);
        com.nineoldandroids.b.a_2.h(animView, 1f);
        com.nineoldandroids.b.a_2.i(animView, 0f);
        com.nineoldandroids.b.a_2.j(animView, 0f);
        com.nineoldandroids.b.a_2.d(animView, 0f);
        com.nineoldandroids.b.a_2.f(animView, 0f);
        com.nineoldandroids.b.a_2.e(animView, 0f);
    }

    /**
     * start animating
     */
    public void d(View animView) {
        b(animView);
    }

    /**
     * Returns this so calls can be chained; the interpolator is applied on the next b(View) run,
     * not immediately.
     */
    public a_2 a(Interpolator interpolator) {
        this.c = interpolator;
        return this;
    }


    public interface a_3 {
        public void a(com.nineoldandroids.a.a_2 animation);

        public void b(com.nineoldandroids.a.a_2 animation);

        public void c(com.nineoldandroids.a.a_2 animation);
    }
}
