/*
 * Gives access to the account's sports type persistable, which is stored under the key
 * "SportsType". forAccount casts the object that PersistenceViewHelper returns for that key, and
 * load and obtain both just call forAccount.
 */
package app.sportstype;

import app.account.Account;
import app.account2.CachedAccount;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;

/**
 * The sports type of the account's tenant (positions, age groups, preferences).
 */
public final class SportsTypePersistable extends BaseListFilter {
    public static SportsTypePersistable forAccount(CachedAccount account) {
        // If the object stored under "SportsType" is of another type, this cast throws a
        // ClassCastException.
        return (SportsTypePersistable) PersistenceViewHelper.getOrCreatePersistable(account, "SportsType");
    }

    public SportsTypePersistable(Account account) {
        super(account);
    }

    /**
     * Returns the same string that forAccount looks the persistable up by, so keep the two in
     * step.
     */
    @Override
    public final String getKey() {
        return "SportsType";
    }

    public static SportsTypePersistable load(CachedAccount account) {
        return forAccount(account);
    }

    public static SportsTypePersistable obtain(CachedAccount account) {
        return forAccount(account);
    }
}
