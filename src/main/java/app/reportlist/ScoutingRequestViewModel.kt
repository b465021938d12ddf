/*
 * Holds the editable state of a scouting request screen in Compose state holders and writes it
 * back into the request on save. Players come in through addPlayer, which marks them in
 * playerSelection and may add a converted copy to playerItems; updateSelectedPlayers then rebuilds
 * selectedPlayers from requestPlayers, playerCandidates and playerItems. buildRequest copies the
 * flags, comment, ticket status and the selected players, scouts, teams and request types into
 * request. request must be assigned before buildRequest or any getter that reads it runs. Several
 * read-only properties return the same state objects under other names.
 */
package app.reportlist

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import app.account2.CachedAccount

import com.sap.sports.mobile.android.persistence.BusinessObject
import com.sap.sports.scoutone.application.EditRequestActivity
import com.sap.sports.scoutone.configuration.ScoutingRequestType
import com.sap.sports.scoutone.person.SearchPlayer
import com.sap.sports.scoutone.person.Player
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.person.ScoutingRequestPlayer
import com.sap.sports.scoutone.request.ScoutingRequest

class ScoutingRequestViewModel : ViewModel() {
    /**
     * The property getter would otherwise compile to a JVM method getRequest(), clashing with the
     * explicit getRequest() function below, so both accessors get other JVM names.
     */
    @get:JvmName("requestProperty") @set:JvmName("setRequestProperty")
    lateinit var request: ScoutingRequest
    /**
     * Returned by account, so both names refer to the same value.
     */
    var pendingUpload: CachedAccount? = null

    var selectedTicketStatus: String? = null
    var activity: EditRequestActivity? = null

    var selectedIds: HashSet<Any>? = null
    val pendingItems = ArrayList<Any>()

    /**
     * Also returned by showSaveReminder, so writes through either name change the same state.
     */
    val isLoading = mutableStateOf(false)
    val isPlayerError = mutableStateOf(false)

    val pictureIds = mutableStateMapOf<String, Long>()
    val scoutStates = mutableStateMapOf<String, Boolean>()
    /**
     * Keyed by personId; a missing key counts as not selected in updateSelectedPlayers.
     */
    val playerSelection = mutableStateMapOf<String, Boolean>()
    val scoutSelection = mutableStateMapOf<String, Boolean>()
    val comments = mutableStateOf<String?>(null)
    val isLiveScouting = mutableStateOf(false)
    val isVideoScouting = mutableStateOf(false)
    val ticketStatus = mutableStateOf<kotlin.Pair<String, String?>?>(null)
    val selectedRequestTypes = mutableStateListOf<ScoutingRequestType>()
    val selectedScouts = mutableStateListOf<Scout>()
    val selectedPlayers = mutableStateListOf<ScoutingRequestPlayer>()
    val selectedTeams = mutableStateListOf<String>()

    val pendingScoutIds = ArrayList<Long>()

    val scouts = ArrayList<Scout>()
    val teamSelection = mutableStateMapOf<String, Boolean>()
    val pendingPlayers = ArrayList<Long>()
    val pendingScouts = ArrayList<Long>()
    val requestPlayers = ArrayList<Any>()
    val playerCandidates = ArrayList<Any>()
    val playerItems = mutableStateListOf<Player<*>>()
    var businessObject: BusinessObject? = null

    /** The account the screen loads pictures with. */
    val account: CachedAccount? get() = pendingUpload
    /** The request being edited, as the event the screen shows. */
    val event: ScoutingRequest get() = request
    /**
     * Reads the lateinit request, so it throws if called before request is assigned.
     */
    val eventType: String? get() = request.entityType
    val liveScouting get() = isLiveScouting
    val videoScouting get() = isVideoScouting
    /** Which scouts' context menus are open, by person id. */
    val scoutContextShown get() = scoutStates
    val scoutedTeamIds get() = selectedTeams
    /** Results of the task that loads the screen's list. */
    val items get() = pendingItems
    val requestTypes = mutableStateListOf<ScoutingRequestType>()
    val requestTypeSelection = mutableStateMapOf<String, Boolean>()
    val ticketStatusList = ArrayList<kotlin.Pair<String, String?>>()
    val hiddenScouts = mutableStateMapOf<String, Boolean>()
    val availableScouts = ArrayList<Scout>()
    val busyScoutIds = HashSet<String>()
    /** The save reminder's state, which EditRequestUi hands on (as isLoading) to the dialog. */
    val showSaveReminder get() = isLoading

    /** A player created or picked through the search screen joins the selection. */
    fun setState(player: Player<*>) = addPlayer(player)

    /** A player chosen in the search dialog joins the selection. */
    fun addPlayerResult(player: SearchPlayer) = addPlayer(player)

    fun getRequest() : ScoutingRequest{
        return request
    }

    /**
     * Rebuilds the list from scratch in a fixed order: request players first, then candidates,
     * then added items. Only entries that are ScoutingRequestPlayer instances and marked true in
     * playerSelection are kept.
     */
    fun updateSelectedPlayers(){
        selectedPlayers.clear()
        selectedPlayers += requestPlayers.filterIsInstance<ScoutingRequestPlayer>().filter{ playerSelection[it.personId] ?: false }
        selectedPlayers += playerCandidates.filterIsInstance<ScoutingRequestPlayer>().filter{ playerSelection[it.personId] ?: false }
        selectedPlayers += playerItems.filterIsInstance<ScoutingRequestPlayer>().filter{ playerSelection[it.personId] ?: false }
    }

    /**
     * Clears any earlier player error and selects the person even when they are already listed.
     */
    fun addPlayer(player: Player<*>){
        isPlayerError.value=false
        playerSelection[player.personId]=true
        // A converted copy is added only if the person id appears in none of the three source
        // lists, so picking a listed player again only reselects that entry.
        if (playerItems.none{it.personId==player.personId} && (requestPlayers+playerCandidates).filterIsInstance<ScoutingRequestPlayer>().none{it.personId==player.personId}){
            playerItems += ScoutingRequestPlayer.getPlayerFactory().convert(player)
        }
        updateSelectedPlayers()
    }

    /**
     * Null lists on the request are first replaced by empty ones, then cleared and refilled, so
     * the request's lists end up matching the current selections.
     */
    fun buildRequest(includeReason : Boolean) : ScoutingRequest{
        getRequest().isLiveScouting = isLiveScouting.value
        getRequest().isVideoScouting = isVideoScouting.value
        getRequest().comments = comments.value
        getRequest().ticketStatus = ticketStatus.value?.first
        getRequest().players = getRequest().players ?: ArrayList<ScoutingRequestPlayer>()
        getRequest().players.clear()
        getRequest().players.addAll(selectedPlayers)
        // Every player written to the request is flagged as requested.
        getRequest().players.forEach {it.isRequested=true}
        getRequest().scouts = getRequest().scouts ?: ArrayList<Scout>()
        getRequest().scouts.clear()
        getRequest().scouts.addAll(selectedScouts)
        getRequest().teams = getRequest().teams ?: ArrayList<String>()
        getRequest().teams.clear()
        getRequest().teams.addAll(selectedTeams)
        // With home team and players A and B selected, the reason becomes "Home, A, B"; with
        // nothing selected it becomes null. When includeReason is false, the existing reason is
        // left untouched.
        if (includeReason==true)
        {
            var selection:String? = null
            if(getRequest().teams.contains(getRequest().homeTeamId)){
                selection=getRequest().homeTeamName
            }
            if(getRequest().teams.contains(getRequest().awayTeamId)){
                selection=if (selection==null) getRequest().awayTeamName else selection+", "+getRequest().awayTeamName
            }
            if (getRequest().players.isNotEmpty()) {
                // Each name except the last gets a trailing ", " before joining with an empty
                // separator, so two players give "A, B".
                selection=(if (selection==null) "" else selection+", ")+getRequest().players.mapIndexed { i , it -> it.fullName+(if (i<getRequest().players.size-1) ", " else "") }.joinToString ("")
            }
            getRequest().scoutingReason = selection
        }
        getRequest().scoutingRequestTypes = getRequest().scoutingRequestTypes ?: ArrayList<ScoutingRequestType>()
        getRequest().scoutingRequestTypes.clear()
        getRequest().scoutingRequestTypes.addAll(selectedRequestTypes)

        return getRequest()
    }

    /**
     * For each known scout that is also selected, copies the scout's pictureId onto the selected
     * entry when the two differ.
     */
    fun syncScoutPictures(){
        if (selectedScouts.isNotEmpty()){
            scouts.forEach{scout->
                val i=selectedScouts.indexOfFirst{it.personId==scout.personId}
                // The element is removed and reinserted at the same index because changing
                // pictureId alone is not a structural change the state list records.
                if (i>=0 && i<selectedScouts.size && scout.pictureId!=selectedScouts[i].pictureId){
                    val edit=selectedScouts[i]
                    edit.pictureId=scout.pictureId
                    selectedScouts.removeAt(i)
                    selectedScouts.add(i,edit)
                }

            }
        }
    }
}
