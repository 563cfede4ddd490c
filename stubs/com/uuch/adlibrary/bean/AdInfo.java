/*
 * Stand-in for the ad-dialog library (com.uuch.adlibrary, not served by any registry): one ad, its
 * image and the link that a tap on it opens.
 */
package com.uuch.adlibrary.bean;

public class AdInfo {
    private String mUrl;
    private String mImageUrl;

    /** Sets the link that a tap on the ad opens. */
    public void a(String url) {
        mUrl = url;
    }

    public String a() {
        return mUrl;
    }

    /** Sets the address of the ad's image. */
    public void b(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String b() {
        return mImageUrl;
    }
}
