package com.sap.sports.scoutone.application

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.livedata.a_2
import androidx.lifecycle.ViewModelProvider
import app.configuration.ConfigurationLoader
import app.lineup.RequestCache
import app.lineup.RequestStatusResources
import app.list.MiscUtils
import app.minolor.FreeEventCacheKey
import app.persistence.sync.PersistenceViewHelper
import app.reportlist.ScoutingRequestViewModel
import app.sync.match.MatchKey
import app.util.comparator.ConfigurationAccessor
import app.version.VersionPersistable
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.api.VersionInfo
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost
import com.sap.sports.scoutone.application.fragment.base.PlayerSelectionListener
import com.sap.sports.scoutone.configuration.Configuration
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.person.ScoutListFilter
import com.sap.sports.scoutone.request.ScoutingRequest
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.EditRequestScreen

/**
 * Edits one scouting request, named by the extras "eventId" and "eventType", on the Compose screen
 * of ui/compose/editScoutingRequest. The scouts to choose from are the stored ones, then those that
 * EditRequestCallback brings.
 */
class EditRequestActivity : BaseAccountActivity(), PlayerListenerHost {

    lateinit var viewModel: ScoutingRequestViewModel

    /** Opens the player search or creation; its result joins the selection (a_2 kind 4). */
    var searchCreatePlayerLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // validateState has finished the activity when the account is unknown.
        if (isFinishing) {
            return
        }

        viewModel = ViewModelProvider(this).get(ScoutingRequestViewModel::class.java)
        viewModel.activity = this
        viewModel.pendingUpload = account
        // A copy, so the cached request stays as it was until the edit is saved; an event without a
        // request gets a new one.
        val id = intent.getStringExtra("eventId")
        val cached = RequestCache.fromDatabase(account).findRequestById(id)
        val entity = if (cached != null || id == null) null
            else if (intent.getStringExtra("eventType") == ScoutingRequest.EVENT_TYPE_MATCH) MatchKey.find(account, id).get()
            else FreeEventCacheKey.loadOrCreate(account, id).get()
        val request = if (cached != null) MiscUtils.deepCopy(cached) as ScoutingRequest
            else if (entity != null) ScoutingRequest.fromEntity(account, entity) else null
        if (request == null) {
            finish()
            return
        }
        viewModel.request = request
        // The screen starts from what the request holds; buildRequest writes it back on save.
        viewModel.isLiveScouting.value = request.isLiveScouting
        viewModel.isVideoScouting.value = request.isVideoScouting
        viewModel.comments.value = request.comments
        // The ticket status starts as the request's; all statuses are offered, "no answer" only where
        // the server has that feature. The request types to choose from are the configuration's.
        viewModel.ticketStatus.value = request.ticketStatus?.let { it to request.ticketStatusTextId?.let { id -> getString(id) } }
        val version = VersionPersistable.forAccount(account).value as VersionInfo?
        RequestStatusResources.deliveryStatusRes.forEach { (status, text) ->
            if (status != RequestStatusResources.answerNoAnswer || version?.ticketStatusNoAnswerFeature == true) viewModel.ticketStatusList += status to getString(text)
        }
        (ConfigurationAccessor.obtain(account).value as Configuration?)?.scoutingRequestTypes?.let { viewModel.requestTypes.addAll(it) }
        request.teams?.let { viewModel.selectedTeams.addAll(it) }
        request.scouts?.let { viewModel.selectedScouts.addAll(it) }
        request.scoutingRequestTypes?.let { viewModel.selectedRequestTypes.addAll(it) }
        request.players?.forEach {
            viewModel.requestPlayers.add(it)
            viewModel.playerSelection[it.personId] = it.isRequested
        }
        viewModel.updateSelectedPlayers()
        // What the screen starts from, built as a save would build it, tells back whether anything changed.
        val unchanged = MiscUtils.deepCopy(viewModel.buildRequest(true)) as ScoutingRequest

        searchCreatePlayerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), a_2(4, this))
        // The scouts stored at the last sync are offered at once; the loader brings a changed list.
        (ScoutListFilter(account).read() as List<*>?)?.let { setupScouts("", NO_VALUE.toLong(), null, it) }
        ConfigurationLoader(account, EditRequestCallback(this, "", NO_VALUE.toLong(), null)).enqueue(0)

        setContent {
            EditRequestScreen(
                model = viewModel,
                saveAction = ::saveRequest,
                leaveAction = ::finish,
                searchCreatePlayerlauncher = searchCreatePlayerLauncher,
            )
        }
        // Back with a change asks whether to save it (the screen's save reminder); without one it leaves.
        onBackPressedDispatcher.addCallback(this) {
            if (viewModel.buildRequest(true).editEquals(unchanged)) finish() else viewModel.showSaveReminder.value = true
        }
    }

    /** Stores the edited request; the store sends it when online. */
    fun saveRequest() {
        val request = viewModel.buildRequest(true)
        // A request the server has not got yet stays to be created; any other is sent changed.
        request.update = !request.create
        PersistenceViewHelper.saveObject(account, request)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_request, menu)
        return true
    }

    /** Delete removes the request; end, once confirmed, sets my status on it to done. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val request = viewModel.request
        when (item.itemId) {
            R.id.action_delete_request -> {
                PersistenceViewHelper.putObject(account, ScoutingRequest.ENTITY_TYPE, request.entityId, null)
                finish()
            }
            R.id.action_end_request -> AlertDialog.Builder(ContextThemeWrapper(this, 2131951910))
                .setTitle(2131886286)
                .setMessage(2131886636)
                .setNegativeButton(2131886159, null)
                .setPositiveButton(2131886167) { _, _ ->
                    val ended = MiscUtils.deepCopy(request) as ScoutingRequest
                    ended.myStatus = "DONE"
                    ended.updateStatus = true
                    PersistenceViewHelper.saveObject(account, ended)
                    finish()
                }
                .show()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Takes the scouts loaded for the request editor. The selected scouts keep their entries and
     * get the newer picture ids.
     */
    fun setupScouts(query: String, requestId: Long, assignedId: Long?, scouts: List<*>) {
        val loaded = scouts.filterIsInstance<Scout>()
        viewModel.scouts.clear()
        viewModel.scouts.addAll(loaded)
        viewModel.availableScouts.clear()
        viewModel.availableScouts.addAll(loaded)
        viewModel.syncScoutPictures()
    }

    /**
     * The player search of the edit screen registers its listener here. A player created through
     * searchCreatePlayerLauncher reaches the view model directly (a_2 kind 4), so none is kept.
     */
    override fun setPlayerListener(playerListener: PlayerSelectionListener?) {}

    override fun getNavigator(): ActivityResultLauncher<*>? = searchCreatePlayerLauncher

    companion object {
        const val NO_VALUE = 0
    }
}
