/*
 * Keeps the account's cached competition list under the key "competitionHeader", sorts it and
 * looks competitions up by id. Sorting builds a CompetitionComparator from the account's cached
 * countries and sports type. The instance is fetched through forAccount, which asks
 * PersistenceViewHelper for the persistable registered under that same key, so the literal there
 * and in getKey must stay equal.
 */
package app.competition.parse

import app.account.Account
import app.account2.CachedAccount
import app.persistence.sync.PersistenceViewHelper
import app.cache.AbstractCache
import com.sap.sports.scoutone.competition.Competition
import com.sap.sports.scoutone.country.Countries
import com.sap.sports.scoutone.sportstype.SportsType
import app.countries.CountriesPersistable
import app.sportstype.SportsTypePersistable
import java.util.Collections

class CompetitionHeader(acc: Account) : AbstractCache(acc) {
    override fun getKey(): String {
        return "competitionHeader"
    }

    /**
     * Sorts the given list in place and returns that same instance. When no countries are cached,
     * Countries(null) is passed so the comparator never gets a null countries value; the sports
     * type may still be null.
     */
    override fun sort(list: MutableList<Any?>): MutableList<Any?> {
        val acc = this.account as CachedAccount
        val type = SportsTypePersistable.forAccount(acc).getData() as SportsType?
        val persistable =
            PersistenceViewHelper.getOrCreatePersistable(acc, "Countries") as CountriesPersistable
        var countries = persistable.getData() as Countries?
        if (countries == null) countries = Countries(null)
        Collections.sort(list as MutableList<Competition>, CompetitionComparator(countries, type))
        return list
    }

    /**
     * Scans in list order and returns the first competition whose id matches exactly. It returns
     * null when nothing is cached or no id matches.
     */
    fun findCompetition(competitionId: String): Competition? {
        val competitions = getData() as List<Competition>?
        competitions?.forEach { c ->
            if (competitionId == c.competitionId) return c
        }
        return null
    }

    /** Same as findCompetition. */
    fun getCompetition(competitionId: String): Competition? = findCompetition(competitionId)

    /** The cached competitions, or null when nothing is cached. */
    @Suppress("UNCHECKED_CAST")
    fun getCompetitions(): List<Competition>? = getData() as List<Competition>?

    companion object {
        @JvmStatic
        fun forAccount(account: CachedAccount): CompetitionHeader {
            // Same key as getKey.
            return PersistenceViewHelper.getOrCreatePersistable(account, "competitionHeader") as CompetitionHeader
        }

        /** Same as forAccount. */
        @JvmStatic
        fun get(account: CachedAccount): CompetitionHeader = forAccount(account)
    }
}
