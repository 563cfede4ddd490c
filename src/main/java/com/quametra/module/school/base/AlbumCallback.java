package com.quametra.module.school.base;

/**
 * Result of SchoolManager.loadSchoolPics: how many pictures the page brought, or the failure.
 */
public interface AlbumCallback {
    void onAlbumsLoaded(int count);

    void onAlbumsLoadFailed(int errCode, String errMsg);
}
