/*
 * Gives access to the account's version persistable. forAccount casts the object that
 * PersistenceViewHelper returns for the key "Version", the same string getKey returns, so keep the
 * two equal.
 */
package app.version;

import app.account.Account;
import app.account2.CachedAccount;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;

/**
 * The backend's version information.
 */
public final class VersionPersistable extends BaseListFilter {
    public static VersionPersistable forAccount(CachedAccount account) {
        return (VersionPersistable) PersistenceViewHelper.getOrCreatePersistable(account, "Version");
    }

    public VersionPersistable(Account account) {
        super(account);
    }

    @Override
    public final String getKey() {
        return "Version";
    }
}
