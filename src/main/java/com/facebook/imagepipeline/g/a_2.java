/*
 * Fulfils b.c: both a overloads ignore their calls, and b reports false every time.
 */
package com.facebook.imagepipeline.g;

/**
 * An implementation that does nothing.
 */
public class a_2 implements b.c {
    @Override
    public void a() {

    }

    @Override
    public void a(String value) {

    }

    @Override
    public boolean b() {
        return false;
    }
}
