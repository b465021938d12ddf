/*
 * Builds and finds the persistable list filter for one match. The key is "Match-" plus the match
 * id. find fetches or creates the stored instance, and isAbsent checks whether the account's
 * secondListener holds that key.
 */
package app.sync.match;

import app.account2.CachedAccount;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;

public final class MatchKey extends BaseListFilter {
	public final String key;

	public MatchKey(CachedAccount request, String matchId) {
		super(request);
		this.key = keyFor(matchId);
	}

	public static MatchKey find(CachedAccount request, String matchId) {
		// The cast holds only when the object stored under the "Match-" key is a MatchKey.
		return (MatchKey) PersistenceViewHelper.getOrCreatePersistable(request, keyFor(matchId));
	}

	public static String keyFor(String matchId) {
		return "Match-" + matchId;
	}

	public static boolean isAbsent(CachedAccount request, String matchId) {
		return !request.secondListener.contains(MatchKey.keyFor(matchId));
	}

	@Override
	public final String getKey() {
		return key;
	}
}
