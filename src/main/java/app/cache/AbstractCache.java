package app.cache;

import app.account.Account;
import app.persistence.BaseListFilter;

import java.util.List;

/**
 * A persistable list: every list stored goes through normalize, which orders it with sort first.
 */
public abstract class AbstractCache extends BaseListFilter {
    public AbstractCache(Account account) {
        super(account);
    }

    /** Orders the list before it is stored; returns the list to store. */
    public List sort(List list) {
        return list;
    }

    /** Sorts and stores the list; returns what was stored. */
    public Object normalize(Object list) {
        return super.write(list == null ? null : sort((List) list));
    }

    @Override
    public final Object write(Object list) {
        return normalize(list);
    }
}
