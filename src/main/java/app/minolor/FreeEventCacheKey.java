/*
 * Persistent key object for a cached free event, named "FreeEvent-" plus the event id. toKey
 * builds that name, loadOrCreate fetches or creates the stored object under it, and isMissing asks
 * the account whether the name is already present. ServerRequest uses the same toKey for its cache
 * key, so both agree on the name.
 */
package app.minolor;

import app.account2.CachedAccount;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;

public final class FreeEventCacheKey extends BaseListFilter
{
    public FreeEventCacheKey(CachedAccount account, String eventId)
    {
        super(account);
        lookupKey = toKey(eventId);
    }

    public final String lookupKey;
    public static FreeEventCacheKey loadOrCreate(CachedAccount account, String tenantId)
    {
        return (FreeEventCacheKey) PersistenceViewHelper.getOrCreatePersistable(account, toKey(tenantId));
    }

    public static String toKey(String tenantId)
    {
        return "FreeEvent-" + tenantId;
    }

    @Override
    public final String getKey()
    {
        return lookupKey;
    }

    public static boolean isMissing(CachedAccount account, String objectId)
    {
        // True when the account's second listener does not contain the key, for example
        // "FreeEvent-" plus the id.
        return !account.secondListener.contains(toKey(objectId));
    }
}
