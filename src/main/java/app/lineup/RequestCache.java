/*
 * Caches scouting requests under the key "Request". fromDatabase and get both return the instance
 * that PersistenceViewHelper keeps for an account under that same key. sort orders items in place
 * by their natural ordering, and findRequestById scans the cached list for an entity id.
 */
package app.lineup;

import app.account.Account;
import app.account2.CachedAccount;
import app.persistence.sync.PersistenceViewHelper;
import app.cache.AbstractCache;

import com.sap.sports.scoutone.request.ScoutingRequest;

import java.util.Collections;
import java.util.List;

/** Loads and stores instances of {@link ScoutingRequest}. */
public final class RequestCache extends AbstractCache {
	public static RequestCache fromDatabase(CachedAccount database) {
		// The cast assumes that the persistable registered under "Request" is a RequestCache.
		return (RequestCache) PersistenceViewHelper.getOrCreatePersistable(database, "Request");
	}

	/** Same as fromDatabase. */
	public static RequestCache get(CachedAccount database) {
		return fromDatabase(database);
	}

	@Override public String getKey() {
		return "Request";
	}

	/**
	 * Sorts the given list in place and returns that same list. Elements must be mutually
	 * Comparable, or Collections.sort throws.
	 */
	@Override public List sort(List items) {
		// natural ordering
		Collections.sort(items);
		return items;
	}

	public ScoutingRequest findRequestById(String id) {
		if (id == null) {
			return null;
		}
		// Reads loadCachedList, not loadList. A null id, an absent list or no matching entityId
		// all yield null.
		List<ScoutingRequest> entities = (List<ScoutingRequest>) loadCachedList();
		if (entities != null) {
			for (ScoutingRequest request : entities) {
				if (id.equals(request.entityId)) {
					return request;
				}
			}
		}
		return null;
	}

	public RequestCache(Account account) {
		super(account);
	}
}
