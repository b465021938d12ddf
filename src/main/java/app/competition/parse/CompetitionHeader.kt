package app.competition.parse

import app.account.Account
import app.account2.CachedAccount
import app.persistence.sync.PersistenceViewHelper
import cache.AbstractCache
import com.sap.sports.scoutone.competition.Competition
import com.sap.sports.scoutone.country.Countries
import com.sap.sports.scoutone.sportstype.SportsType
import countrydata.CountriesPersistable
import sportsdata.SportsTypePersistable
import java.util.Collections

class CompetitionHeader(acc: Account) : AbstractCache(acc) {
    override fun getCacheKey(): String {
        return "competitionHeader"
    }

    override fun sortItems(list: MutableList<Competition>): MutableList<Competition> {
        val acc = this.account as CachedAccount
        val type = SportsTypePersistable.forAccount(acc).getData() as SportsType?
        val persistable =
            PersistenceViewHelper.getOrCreatePersistable(acc, "Countries") as CountriesPersistable
        var countries = persistable.getData() as Countries?
        if (countries == null) countries = Countries(null)
        // Sorts in place and returns the same list instance.
        Collections.sort(list, CompetitionComparator(countries, type))
        return list
    }

    /**
     * Linear scan that returns the first id match. Returns null when nothing is cached or no id
     * matches.
     */
    fun findCompetition(competitionId: String): Competition? {
        val competitions = getData() as List<Competition>?
        competitions?.forEach { c ->
            if (competitionId == c.competitionId) return c
        }
        return null
    }

    companion object {
        @JvmStatic
        fun forAccount(account: CachedAccount): CompetitionHeader {
            // Same key as getCacheKey.
            return PersistenceViewHelper.getOrCreatePersistable(account, "competitionHeader") as CompetitionHeader
        }
    }
}
