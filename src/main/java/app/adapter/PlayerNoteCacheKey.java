package app.adapter;


import app.account2.CachedAccount;
import app.cache.AbstractCache;

/**
 * Cache key for a player note.
 */
public final class PlayerNoteCacheKey
extends AbstractCache
{
	public final String key;
	/**
	 * Create new key for given account and player note id.
	 * @param account The current account instance.
	 * @param playerNoteId The player note id.
	 */
	public PlayerNoteCacheKey(CachedAccount account, String playerNoteId) {
		super(account);
		// Built once here, so getCacheKey always returns this same string.
		this.key = PlayerNoteCacheKey.withNotePrefix(playerNoteId);
	}

	/**
	 * Get the cache key string including the required prefix.
	 * @param id The original player note id.
	 * @return The prefix + player note id string.
	 */
	public static String withNotePrefix(String id) {
		return "PlayerNote-" + id;
	}

	@Override
	public final String getKey() {
		return this.key;
	}

}
