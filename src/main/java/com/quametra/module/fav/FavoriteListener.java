// callback of an area manager: written by the schools colleague
package com.quametra.module.fav;

/**
 * Result of FavoriteManager.updateFavorite: the operation ("add" or "remove") and whether the
 * server took it.
 */
public interface FavoriteListener {
    void onCollectResult(String type, boolean success);
}
