/*
 * Gives an account's store of backend countries: forAccount fetches the persistable kept under
 * "Countries" from PersistenceViewHelper and casts it, and getKey returns that same key, so the
 * two strings must match.
 */
package app.countries;

import app.account.Account;
import app.account2.CachedAccount;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;

/**
 * The countries known to the backend.
 */
public final class CountriesPersistable extends BaseListFilter {
    public static CountriesPersistable forAccount(CachedAccount account) {
        return (CountriesPersistable) PersistenceViewHelper.getOrCreatePersistable(account, "Countries");
    }

    public CountriesPersistable(Account account) {
        super(account);
    }

    @Override
    public final String getKey() {
        return "Countries";
    }
}
