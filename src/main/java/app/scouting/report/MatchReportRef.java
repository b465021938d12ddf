/*
 * Holds the cache entry for one match's report, keyed by the match id with a fixed prefix. obtain
 * looks up or creates the stored persistable under that same key through PersistenceViewHelper.
 */
package app.scouting.report;

import app.account2.CachedAccount;
import app.cache.AbstractCache;
import app.persistence.sync.PersistenceViewHelper;


public final class MatchReportRef extends AbstractCache {

    public final String reportKey;

    public MatchReportRef(final CachedAccount cachedAccount, final String key) {
        super(cachedAccount);
        this.reportKey = toReportKey(key);
    }

    public static MatchReportRef obtain(CachedAccount account, String key) {
        PersistenceViewHelper helper = PersistenceViewHelper.sNoOpInstance;
        String reportKey = toReportKey(key);
        helper.getClass();
        // If the object stored under this key is of another type, the cast throws
        // ClassCastException.
        return (MatchReportRef) PersistenceViewHelper.getOrCreatePersistable(account, reportKey);
    }

    /**
     * Example: match id "123" gives "MatchReport-123". A null id gives "MatchReport-null" through
     * string concatenation.
     */
    public static String toReportKey(final String matchId) {
        return "MatchReport-" + matchId;
    }

    @Override
    public final String getKey() {
        return this.reportKey;
    }
}
