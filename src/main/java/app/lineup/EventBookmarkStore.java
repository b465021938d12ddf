/*
 * Stores per-event bookmarks as one list under the key returned by getKey. addPlayerToEvent loads
 * the whole list, finds or creates the bookmark for an event id, adds the player and saves the
 * whole list back. findBookmark only reads that list.
 */
package app.lineup;

import app.account.Account;
import app.cache.AbstractCache;

import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.request.MinoLorBookmark;

import java.util.LinkedList;
import java.util.List;

public final class EventBookmarkStore extends AbstractCache {
	@Override public String getKey() {
		return "MinoLorBookmark";
	}

	public void addPlayerToEvent(String eventId, ScoutingRequestPlayer player) {
		// The lock stops two adds on this store from interleaving their load, modify and save
		// steps, which would let one save overwrite the other's player.
		synchronized (this) {
			List<MinoLorBookmark> bookmarkList = (List<MinoLorBookmark>) loadList();
			MinoLorBookmark bookmark = null;
			if (bookmarkList != null) {
				for (MinoLorBookmark bookmarkCandidate : bookmarkList) {
					if (bookmarkCandidate.eventId.equals(eventId)) {
						bookmark = bookmarkCandidate;
						break;
					}
				}
			} else {
				// A store with no saved list starts from an empty one, so the first bookmark can
				// still be added and saved.
				bookmarkList = new LinkedList<>();
			}
			if (bookmark == null) {
				bookmark = new MinoLorBookmark(eventId, null);
				bookmarkList.add(bookmark);
			}
			bookmark.addPlayer(player);
			saveList(bookmarkList);
		}
	}

	public MinoLorBookmark findBookmark(String eventId) {
		List<MinoLorBookmark> eventBookmarks = (List<MinoLorBookmark>) loadList();
		if(null != eventBookmarks)
			for (MinoLorBookmark bookmark : eventBookmarks) {
				if (bookmark.eventId.equals(eventId)) {
					return bookmark;
				}
			}
		// Null when nothing is stored yet or no bookmark has a matching eventId.
		return null;
	}

	public EventBookmarkStore(Account account) {
		super(account);
	}
}
