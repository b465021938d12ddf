/*
 * Gives an account's consent store: forAccount asks PersistenceViewHelper for the persistable kept
 * under "Consent" and casts it, and getKey returns that same key, so both strings must stay equal.
 */
package app.consent;

import app.account.Account;
import app.account2.CachedAccount;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;

/**
 * The consent message the user answered last.
 */
public final class ConsentPersistable extends BaseListFilter {
    public static ConsentPersistable forAccount(CachedAccount account) {
        return (ConsentPersistable) PersistenceViewHelper.getOrCreatePersistable(account, "Consent");
    }

    public ConsentPersistable(Account account) {
        super(account);
    }

    @Override
    public final String getKey() {
        return "Consent";
    }
}
