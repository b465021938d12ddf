/*
 * Holds the user's shortlists under the fixed key "Shortlist" in the account's object store.
 * forAccount gets the instance from PersistenceViewHelper.getOrCreatePersistable. load,
 * fromDatabase and obtain return just what forAccount returns, and values hands back what read
 * gives.
 */
package app.shortlist;

import app.account.Account;
import app.account2.CachedAccount;
import app.cache.AbstractCache;
import app.persistence.sync.PersistenceViewHelper;

/**
 * The user's shortlists.
 */
public final class ShortlistPersistable extends AbstractCache {
    public static ShortlistPersistable forAccount(CachedAccount account) {
        return (ShortlistPersistable) PersistenceViewHelper.getOrCreatePersistable(account, "Shortlist");
    }

    public ShortlistPersistable(Account account) {
        super(account);
    }

    @Override
    public final String getKey() {
        // Matches the key forAccount passes to getOrCreatePersistable.
        return "Shortlist";
    }

    public static ShortlistPersistable load(CachedAccount account) {
        return forAccount(account);
    }

    public static ShortlistPersistable fromDatabase(CachedAccount account) {
        return forAccount(account);
    }

    public static ShortlistPersistable obtain(CachedAccount account) {
        return forAccount(account);
    }

    /** The stored shortlists, or null. */
    public final Object values() {
        return read();
    }
}
