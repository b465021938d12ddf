package com.sap.sports.scoutone.person;

import store.AbstractStore;

import app.account2.CachedAccount;

public final class TeamPlayerCacheKey extends AbstractStore {

	public final String playerId;

	public TeamPlayerCacheKey(CachedAccount account, String playerId) {
		super(account);
		this.playerId = playerId;
		buildKey(playerId);
	}

	@Override
	public final String cacheKey() {
		return buildKey(playerId);
	}

	/**
	 * One cache key per player id.
	 */
	public static String buildKey(String playerId) {
		return androidx.compose.ui.text.input.s_2.r("TeamPlayer-", playerId);
	}

}
