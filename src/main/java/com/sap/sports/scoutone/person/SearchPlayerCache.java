/*
 * Persists the recent-players list under the key "SearchPlayer", the same key used to fetch it
 * elsewhere. Adding moves a player to the front after dropping any entry with the same personId;
 * removing drops all such entries; both write the list back.
 */
package com.sap.sports.scoutone.person;

import app.account.Account;
import app.cache.AbstractCache;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SearchPlayerCache extends AbstractCache {

	@Override
	public final String getKey() {
		return "SearchPlayer";
	}

	@Override
	public final List sort(List list) {
		Collections.sort(list);
		return list;
	}

	@SuppressWarnings("unchecked")
	public final void addRecentPlayer(SearchPlayer player) {
		// Locking on this cache makes the read, edit and write a single step against concurrent
		// add or remove calls on the same instance.
		synchronized (this) {
			List<SearchPlayer> list = (List<SearchPlayer>) get();
			String id = player.personId;
			if (list != null) {
				Iterator<SearchPlayer> it = list.iterator();
				while (it.hasNext()) {
					// player.personId must not be null.
					if (id.equals(it.next().personId)) {
						it.remove();
					}
				}
			}
			if (list == null) {
				list = new LinkedList<SearchPlayer>();
			}
			list.add(0, player);
			write(list);
		}
	}

	/** Removes every entry with the player's personId from the recent players. */
	@SuppressWarnings("unchecked")
	public final void removeRecentPlayer(SearchPlayer player) {
		synchronized (this) {
			List<SearchPlayer> list = (List<SearchPlayer>) get();
			if (list == null) {
				return;
			}
			Iterator<SearchPlayer> it = list.iterator();
			while (it.hasNext()) {
				if (player.personId.equals(it.next().personId)) {
					it.remove();
				}
			}
			write(list);
		}
	}

	public SearchPlayerCache(Account account) {
		super(account);
	}

}
