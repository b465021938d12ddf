package app.reportlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sap.sports.scoutone.competition.Competition
import com.sap.sports.scoutone.country.Countries
import com.sap.sports.scoutone.eventList.EventFilter

import competitionfilter.CompetitionItem
import competitionfilter.CompetitionWithoutLogo
import competitionfilter.GroupHeaderItem


/**
 * View model for the competition filter.
 *
 * Holds all competitions and a subset of selected competitions.
 */
class CompetitionFilterViewModel(competitions: MutableList<Competition>, val countries: Countries, scoutingEventsTitle: String,
        val fallbackCountryName: String, allCompetitionsTitle: String, favouritesTitle: String, val eventFilter: EventFilter,
        val persistEventFilter: (EventFilter) -> Unit, val loadCompetitionPicture: (String, String) -> Unit) : ViewModel()
    {

    /**
     * List of the scouting events item and all CompetitionItem items.
     */
    private val items = ArrayList<Any>()
    /**
     * Starts empty; the constructor fills it from eventFilter, and every toggle then updates it so
     * it can be compared with eventFilter.
     */
    private val pendingFilter = EventFilter(ArrayList())

    private val scoutingEventsHeader = GroupHeaderItem(scoutingEventsTitle, null)
    private val favouritesHeader = GroupHeaderItem(favouritesTitle, null)

    /**
     * Positions of the last item in each group.
     */
    val headerPositions = HashSet<Int>()

    /**
     * All items amended with group headers.
     */
    private val mutableItems = MutableLiveData<ArrayList<Any >>()
    val items2 : MutableLiveData<ArrayList<Any>> = mutableItems

    /**
     * List of selected items.
     */
    private val mutableSelectedItems = MutableLiveData<MutableList<Any >>()
    val selectedItems : MutableLiveData<MutableList<Any>> = mutableSelectedItems

    /**
     * The changed flag is set, if the EventFilter changed, compared to eventFilter.
     */
    var changed = false

    /**
     * The index in the selected items of the last toggled item.
     */
    var selectedIndex = -1

    /**
     * When set to true or false, listener will update views with the enabled state,
     * such that buttons are disabled.
     */
    private val mutableResetEnabled = MutableLiveData<Boolean >(true)
    val resetEnabled : MutableLiveData<Boolean> = mutableResetEnabled

    /**
     * The search query.
     */
    var searchQuery : String

    init {
        // Add the scouting events item:
        items.add(CompetitionWithoutLogo(allCompetitionsTitle, eventFilter.includeScoutingEvents))

        // Add all competitions:
        items.addAll(competitions.map { CompetitionItem(it.competitionId, it.name, if (it.countryId == "") null else it.countryId, it.pictureId, if(eventFilter.isInitial()) {it.isFavorite} else eventFilter.selectedCompetitionIds.contains(it.competitionId), it.isFavorite) })

        // build EventFilter for competions and init toggle flag:
        pendingFilter.includeScoutingEvents = eventFilter.includeScoutingEvents

        // An initial filter preselects the favourites, matching the selected flag given to each
        // CompetitionItem above.
        if (eventFilter.isInitial()){
            pendingFilter.selectedCompetitionIds = competitions.filter{it.isFavorite}
                    .map{it.competitionId}.toMutableList()
        }else{
            pendingFilter.selectedCompetitionIds.addAll(eventFilter.selectedCompetitionIds)
        }

        mutableItems.value = buildItems(items)
        updateResetState()

        // Holds the scouting events item while it is included, plus every selected competition, in
        // the order of items.
        mutableSelectedItems.value = items.filter {it is CompetitionWithoutLogo && it.includeScoutingEvents || it is CompetitionItem && it.selected} as MutableList<Any>
        searchQuery = ""

    }

    /**
     * Builds items from all CompetitionItem items and embeds GroupHeaderItem.
     */
    fun buildItems(list : ArrayList<Any>) : ArrayList<Any>
    {
        val result = ArrayList<Any >()

        // Positions are recomputed on every build, so those from an earlier build must not remain.
        headerPositions.clear()

        // Index of the last favourite: with three favourites the header is at 0 and they sit at 1
        // to 3, giving 3.
        var top3IndexOffset = 0
        val favourites = list.filter { it is CompetitionItem && it.isFavorite }

        if (favourites.count()>0){
            result.add(favouritesHeader)
            // Favourites stay in the list below as well, so each one appears twice: here and under
            // its country.
            result.addAll(favourites)
            top3IndexOffset=result.size-1
            headerPositions.add(top3IndexOffset)
        }

        // Insert a group header for each country:
        var currentCountry: String? = "-1"
        list.forEach { item ->
            when (item) {
                is CompetitionWithoutLogo -> result.add(scoutingEventsHeader)
                is CompetitionItem -> {
                    if (currentCountry?.startsWith("-1") == true) {
                        // The title is the country name if found, else the raw country id, else
                        // fallbackCountryName; competitions without a country get the id "-1".
                        result.add(GroupHeaderItem(countries[item.countryId ?: fallbackCountryName]?.name ?: item.countryId ?: fallbackCountryName, item.countryId ?: "-1"))
                        currentCountry = item.countryId
                    }
                    // A new header is added whenever the country differs from the previous
                    // competition's, so one country gets a single header only if its competitions
                    // are adjacent in the list.
                    if (currentCountry != item.countryId) {
                        currentCountry = item.countryId
                        result.add(GroupHeaderItem(countries[item.countryId ?: fallbackCountryName]?.name ?: item.countryId ?: fallbackCountryName, item.countryId ?: "-1"))
                    }
                }
            }
            result.add(item)
        }

        // calc headerPositions for each last item in a group:
        result.forEachIndexed {
            i, item ->
            if (item is CompetitionItem) {
                if (i == result.size - 1) {
                    headerPositions.add(i)
                } else {
                    if (result[i + 1] !is CompetitionItem) {
                        headerPositions.add(i)
                    }
                }
            }
        }
        return result
    }


    /**
     * Flip the selected flag of @param item and update pendingFilter.
     */
    fun toggleItem(item : Any)
    {
        when (item){
            is CompetitionItem-> {
                // The flag before flipping decides the action: an unselected item adds its id to
                // pendingFilter, a selected one removes it.
                val selected = item.selected
                item.selected=!selected
                val id = item.competitionId
                if (!selected){
                    pendingFilter.selectedCompetitionIds.add(id)
                }else {
                    pendingFilter.selectedCompetitionIds.remove(id)
                }
            }
            is CompetitionWithoutLogo-> {
                // scouting events
                item.includeScoutingEvents=!item.includeScoutingEvents
                pendingFilter.includeScoutingEvents=item.includeScoutingEvents
            }
        }

        val selectedItemList = items.filter {it is CompetitionWithoutLogo && it.includeScoutingEvents || it is CompetitionItem && it.selected} as MutableList<Any>
        // This is -1 when the item was just deselected, since it is then no longer in the list.
        selectedIndex=selectedItemList.indexOf(item)
        mutableSelectedItems.value = selectedItemList

        // Compared with the filter passed in, not the previous state, so toggling back to the
        // start clears the flag.
        changed = !EventFilter.isSameFilter(pendingFilter, eventFilter)
        updateResetState()
    }

    private fun updateResetState() {
        // reset button is disabled, if the pending filter is the initial one
         mutableResetEnabled.value = !pendingFilter.isInitial()
    }


}
