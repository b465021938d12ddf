/*
 * Background thread that reads the stored request list once and asks the account's profile cache
 * to warm the home and away team picture ids of each match request. Requests that are not matches
 * are skipped, and so are null ids.
 */
package app.lineup;

import app.account2.CachedAccount;

import com.sap.sports.scoutone.request.ScoutingRequest;

import java.util.List;

/**
 * Warms the picture cache with the team pictures of all match requests.
 */
public final class PictureCacheWarmer extends Thread {
	public final CachedAccount database;

	public PictureCacheWarmer(CachedAccount database) {
		this.database = database;
	}

	@Override
	public void run() {
		// A null stored list means there is nothing to warm, and run returns at once.
		List<ScoutingRequest> requests = (List<ScoutingRequest>) RequestCache.fromDatabase(database).loadList();
		if (requests != null) {
			for (ScoutingRequest request : requests) {
				if (request.isMatch()) {
					String home = request.homeTeamPictureId;
					if (home != null) {
						database.profileCache.warm(home);
					}
					String away = request.awayTeamPictureId;
					if (away != null) {
						database.profileCache.warm(away);
					}
				}
			}
		}
	}
}
