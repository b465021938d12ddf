/*
 * Caches scouting reports under a key of "Report-" followed by a report id, so the same id always
 * maps to the same stored entry. fromCache asks the persistence helper for the instance under that
 * key, while the constructor builds a new one. The cached list is sorted in place by the reports'
 * natural order reversed, and findReport searches it for a report with a given entity id that
 * belongs to the account's person.
 */
package app.report.list;


import app.account2.CachedAccount;
import app.persistence.sync.PersistenceViewHelper;
import app.cache.AbstractCache;

import com.sap.sports.scoutone.report.ScoutingReport;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ReportCache extends AbstractCache {
    public final String key;

    public ReportCache(CachedAccount account, String reportId) {
        super(account);
        this.key = reportKey(reportId);
    }

    public static ReportCache fromCache(CachedAccount account, String reportId) {
        final String key = reportKey(reportId);
        // The cast assumes the helper returns a ReportCache for this key.
        return (ReportCache) PersistenceViewHelper.getOrCreatePersistable(account, key);
    }

    public static String reportKey(String reportId) {
        return "Report-" + reportId;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final List sort(List reports) {
        // Sorts the given list in place and returns that same list.
        Collections.sort(reports, Collections.reverseOrder());
        return reports;
    }

    public final ScoutingReport findReport(String entityId) {
        final List cached = (List) getCached();
        if (cached != null) {
            Iterator it = cached.iterator();
            while (it.hasNext()) {
                ScoutingReport report = (ScoutingReport) it.next();
                // entityId must not be null here; Objects.equals lets a null personId match a
                // report whose scoutId is also null.
                if (entityId.equals(report.entityId) && Objects.equals(((CachedAccount) this.account).personId, report.scoutId)) {
                    return report;
                }
            }
        }
        return null;
    }
}
