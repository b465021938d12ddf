/*
 * Filter source for one team's event list, keyed by team id, e.g. "TeamEventList-42" for team 42.
 */
package app.eventlist

import app.account2.CachedAccount
import app.persistence.BaseListFilter

class TeamEventListSource( account: CachedAccount, val teamId: String ) : BaseListFilter( account )
{
    override fun getKey() : String
    {
        return "TeamEventList-$teamId"
    }
}
