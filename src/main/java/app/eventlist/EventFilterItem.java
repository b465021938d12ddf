/*
 * Persistable filter tied to an account and stored under the fixed key "EventFilter", which getKey
 * returns.
 */
package app.eventlist;

import app.account.Account;
import app.persistence.BaseListFilter;

public final class EventFilterItem extends BaseListFilter
{
    public EventFilterItem(Account account)
    {
        super(account);
    }

    @Override
    public final String getKey()
    {
        return "EventFilter";
    }
}
