package com.sap.sports.scoutone.application

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.livedata.a_2
import androidx.lifecycle.ViewModelProvider
import app.configuration.ConfigurationLoader
import app.lineup.RequestCache
import app.persistence.sync.PersistenceViewHelper
import app.reportlist.ScoutingRequestViewModel
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost
import com.sap.sports.scoutone.application.fragment.base.PlayerSelectionListener
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.EditRequestScreen

/**
 * Edits one scouting request, named by the extras "eventId" and "eventType", on the Compose screen
 * of ui/compose/editScoutingRequest. The scouts to choose from arrive through EditRequestCallback.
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
        val request = RequestCache.fromDatabase(account).findRequestById(intent.getStringExtra("eventId"))
        if (request == null) {
            finish()
            return
        }
        viewModel.request = request
        // The screen starts from what the request holds; buildRequest writes it back on save.
        viewModel.isLiveScouting.value = request.isLiveScouting
        viewModel.isVideoScouting.value = request.isVideoScouting
        viewModel.comments.value = request.comments
        request.teams?.let { viewModel.selectedTeams.addAll(it) }
        request.scouts?.let { viewModel.selectedScouts.addAll(it) }
        request.scoutingRequestTypes?.let { viewModel.selectedRequestTypes.addAll(it) }
        request.players?.forEach {
            viewModel.requestPlayers.add(it)
            viewModel.playerSelection[it.personId] = true
        }
        viewModel.updateSelectedPlayers()

        searchCreatePlayerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), a_2(4, this))
        ConfigurationLoader(account, EditRequestCallback(this, "", NO_VALUE.toLong(), null)).enqueue(0)

        setContent {
            EditRequestScreen(
                model = viewModel,
                saveAction = ::saveRequest,
                leaveAction = ::finish,
                searchCreatePlayerlauncher = searchCreatePlayerLauncher,
            )
        }
    }

    /** Stores the edited request; the store sends it when online. */
    fun saveRequest() {
        PersistenceViewHelper.saveObject(account, viewModel.buildRequest(true))
        finish()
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
