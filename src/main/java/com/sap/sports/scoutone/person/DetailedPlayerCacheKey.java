package com.sap.sports.scoutone.person;

import app.account2.CachedAccount;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;

/**
 * Cached value of a detailed player, keyed by the player ID.
 */
public final class DetailedPlayerCacheKey extends BaseListFilter {

    public final String playerId;

    public DetailedPlayerCacheKey(CachedAccount acc, String playerId) {
        super(acc);
        this.playerId = playerId;
    }

    public static String cacheKey(String playerId) {
        // Example: playerId "p7" gives "DetailedPlayer-p7". getKey uses the same format, so stored
        // and looked-up keys agree.
        return "DetailedPlayer-" + playerId;
    }

    public static DetailedPlayerCacheKey getCached(CachedAccount acc, String playerId) {
        // The value stored under this key must be a DetailedPlayerCacheKey, or the cast throws
        // ClassCastException.
        return (DetailedPlayerCacheKey) PersistenceViewHelper.getOrCreatePersistable(acc, cacheKey(playerId));
    }

    /** The key of one person's detailed data; same as getCached. */
    public static DetailedPlayerCacheKey forPerson(CachedAccount acc, String playerId) {
        return getCached(acc, playerId);
    }

    /** Same as getCached. */
    public static DetailedPlayerCacheKey get(CachedAccount acc, String playerId) {
        return getCached(acc, playerId);
    }

    @Override
    public final String getKey() {
        return cacheKey(playerId);
    }
}
