/*
 * Lazily created, synchronized singleton. sync() reads and changes no state, so it can be called
 * at any time and any number of times.
 */
package com.lanterel.toutiao.business.favorite.manager;

/**
 * Brings the favourites of this device and of the account together. Favourites are kept on the
 * device only (utils.push.FavoriteStore) and the API has no account copy of them, so sync() has
 * nothing to exchange.
 */
public class FavoriteSyncManager {

    private static FavoriteSyncManager instance;

    public static synchronized FavoriteSyncManager getInstance() {
        if (instance == null) {
            instance = new FavoriteSyncManager();
        }
        return instance;
    }

    public void sync() {
    }
}
