/*
 * Account-bound AbstractCache whose key is always the fixed string "TagBoard".
 */
package app.tagging;

import app.account.Account;
import app.cache.AbstractCache;

public final class TagBoardType extends AbstractCache
{
    public TagBoardType(Account account)
    {
        super(account);
    }

    @Override
    public final String getKey()
    {
        return "TagBoard";
    }
}
