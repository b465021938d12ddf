/*
 * Cache key for one team player, formed as "TeamPlayer-" plus the player id, e.g. "TeamPlayer-P1",
 * with the account passed to the base cache.
 */
package com.sap.sports.scoutone.person;

import app.cache.AbstractCache;

import app.account2.CachedAccount;

public final class TeamPlayerCacheKey extends AbstractCache {

	public final String playerId;

	public TeamPlayerCacheKey(CachedAccount account, String playerId) {
		super(account);
		this.playerId = playerId;
		buildKey(playerId);
	}

	@Override
	public final String getKey() {
		return buildKey(playerId);
	}

	public static String buildKey(String playerId) {
		return "TeamPlayer-" + playerId;
	}

}
