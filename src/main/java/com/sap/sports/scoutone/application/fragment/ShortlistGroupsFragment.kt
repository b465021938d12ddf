/*
 * Shows one shortlist's groups in a RecyclerView and lets the user edit them, keeping the stored
 * shortlist in originalShortlist and edits in a deep copy, editedShortlist. Edit mode is
 * "modified" only while editing and when the copy no longer equals the original. That flag decides
 * which actions are shown and which of the two back callbacks is enabled. Loading happens in
 * onStart and again on account broadcasts, and saving makes the edited copy the new original. Two
 * Compose dialogs are added on top of the activity content and share one ShortlistPlayerState, so
 * a player bound for one dialog is bound for both.
 */
package com.sap.sports.scoutone.application.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat as ColorResources
import app.eventlist.ClickDispatcher
import app.reportlist.ShortlistPlayerState
import app.shortlist.ShortlistPersistable
import app.shortlists.ShortlistSyncTask
import app.sportstype.SportsTypePersistable
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.ex.GoBackException
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey
import com.sap.sports.scoutone.person.Player
import com.sap.sports.scoutone.person.ShortlistPlayer
import com.sap.sports.scoutone.shortlist.Shortlist
import com.sap.sports.scoutone.sportstype.Position
import com.sap.sports.scoutone.sportstype.SportsType
import app.list.MiscUtils
import com.sap.sports.scoutone.ui.compose.shortlist.ShortlistPlayerDisplayDialog
import com.sap.sports.scoutone.ui.compose.shortlist.ShortlistPlayerNoteDialog
import app.persistence.sync.PersistenceViewHelper

/**
 * onAttach must run before initActivity, because resetState, called from initActivity, uses the
 * swipe helper that onAttach creates.
 */
class ShortlistGroupsFragment : ListenerForwardingFragment() {
    var recyclerView: RecyclerView? = null
    var adapter: ShortlistGroupsAdapter? = null
    var shortlistId: String? = null
    /**
     * Holds the stored version; loadShortlist replaces it even while editing, so the modified
     * check compares the edits with the latest stored data.
     */
    var originalShortlist: Shortlist? = null
    /**
     * Edits go to this deep copy, so changing it never changes originalShortlist.
     */
    var editedShortlist: Shortlist? = null
    /**
     * Filled on first use by formatPlayerSubtitle from the account's sports type, and filled again
     * whenever it is null or empty.
     */
    var positions: MutableList<Position>? = null
    /**
     * Created in onAttach and detached by resetState, so the list can only be swiped or dragged
     * while it is attached elsewhere.
     */
    lateinit var loader: ItemTouchHelper
    var editing: Boolean = false
    // Names the edit action uses for the adapter and the swipe helper.
    val listAdapter get() = adapter
    val touchHelper get() = loader
    /**
     * Stays -1 until openNoteDialog stores the row index of the player being edited.
     */
    var selectedIndex2: Int = -1
    /**
     * Both flags are read inside setContent, so setting value recomposes the dialog and shows or
     * hides it.
     */
    val noteDialogVisibleState = mutableStateOf(false)
    val displayDialogVisibleState = mutableStateOf(false)

    lateinit var shortlistPlayerDisplayDialogComposeView: ComposeView
    lateinit var shortlistPlayerNoteDialogComposeView: ComposeView
    /**
     * Built once per fragment instance, so the bound player and colors survive a rebuilt view.
     */
    lateinit var shortlistPlayerNoteViewModel: ShortlistPlayerState

    // Names the dialog callbacks use.
    val noteDialogVisible get() = noteDialogVisibleState
    val displayDialogVisible get() = displayDialogVisibleState
    var selectedIndex: Int
        get() = selectedIndex2
        set(value) { selectedIndex2 = value }

    fun openDialog(st: ShortlistPlayer, index: Int) = openNoteDialog(st, index)

    /**
     * Both callbacks are enabled and disabled only by updateEditStates.
     */
    val unsavedChangesBackHandler = ShortlistBackCallback(this, 1)
    val editingBackHandler = ShortlistBackCallback(this, 0)

    override fun initActivity() {
        super.initActivity()

        // The dispatcher runs the enabled callback that was added last first, but updateEditStates
        // never enables both at once.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, unsavedChangesBackHandler)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, editingBackHandler)

        // Without an id there is no shortlist to show, so the screen throws GoBackException right
        // away.
        shortlistId = arguments?.getString("shortlistId")
        if (shortlistId == null) {
            throw GoBackException("Emergency exit: shortlist groups called without shortlist id", ShortlistGroupsFragment::class.java, activity)
        }
        // rootView comes from onCreateView, and this cast assumes that layout's root is a
        // RecyclerView.
        recyclerView = rootView as RecyclerView
        adapter = ShortlistGroupsAdapter(this@ShortlistGroupsFragment, account)
        adapter!!.setGroupsFromShortlist()
        recyclerView!!.adapter = adapter
        // Starts every new view outside edit mode with the swipe helper detached.
        resetState()

        // Colors are resolved through the current context's resources and wrapped as Compose
        // colors keyed by name for the shared dialog state.
        if (!this::shortlistPlayerNoteViewModel.isInitialized) {
            val bindContext = requireContext()
            val colorMap = mapOf(
                "yellow" to Color(ColorResources.getColor(bindContext, R.color.shortlist_yellow)),
                "darkYellow" to Color(ColorResources.getColor(bindContext, R.color.shortlist_darkYellow)),
                "orange" to Color(ColorResources.getColor(bindContext, R.color.shortlist_orange)),
                "coral" to Color(ColorResources.getColor(bindContext, R.color.shortlist_coral)),
                "red" to Color(ColorResources.getColor(bindContext, R.color.shortlist_red)),
                "bloodRed" to Color(ColorResources.getColor(bindContext, R.color.shortlist_bloodRed)),
                "pink" to Color(ColorResources.getColor(bindContext, R.color.shortlist_pink)),
                "violet" to Color(ColorResources.getColor(bindContext, R.color.shortlist_violet)),
                "lightBlue" to Color(ColorResources.getColor(bindContext, R.color.shortlist_lightBlue)),
                "blue" to Color(ColorResources.getColor(bindContext, R.color.shortlist_blue)),
                "darkBlue" to Color(ColorResources.getColor(bindContext, R.color.shortlist_darkBlue)),
                "lightGreen" to Color(ColorResources.getColor(bindContext, R.color.shortlist_lightGreen)),
                "green" to Color(ColorResources.getColor(bindContext, R.color.shortlist_green)),
                "darkGreen" to Color(ColorResources.getColor(bindContext, R.color.shortlist_darkGreen)),
                "lightGray" to Color(ColorResources.getColor(bindContext, R.color.shortlist_lightGray)),
                "gray" to Color(ColorResources.getColor(bindContext, R.color.shortlist_gray)),
                "darkGray" to Color(ColorResources.getColor(bindContext, R.color.shortlist_darkGray))
            )
            shortlistPlayerNoteViewModel = ShortlistPlayerState(colorMap, account)
        }

        if (!this::shortlistPlayerNoteDialogComposeView.isInitialized && this::shortlistPlayerNoteViewModel.isInitialized) {
            // The content lambda reads noteDialogVisibleState.value, so each change of that flag
            // recomposes the dialog.
            shortlistPlayerNoteDialogComposeView = ComposeView(context!!).apply {
                setContent {
                    shortlistPlayerNoteDialogContent(
                        fragment = this@ShortlistGroupsFragment,
                        dialogVisible = noteDialogVisibleState.value,
                        state = shortlistPlayerNoteViewModel
                    )
                }
            }
        }

        if (shortlistPlayerNoteDialogComposeView.parent != activity) {
            // A view that still has a parent cannot be added again, so it is first removed from
            // its old container.
            if (shortlistPlayerNoteDialogComposeView.parent != null) {
                (shortlistPlayerNoteDialogComposeView.parent as ViewGroup).removeView(shortlistPlayerNoteDialogComposeView)
            }

            // The dialog host sits on top of the activity content instead of inside the fragment's
            // RecyclerView.
            activity!!.addContentView(
                shortlistPlayerNoteDialogComposeView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            )
        }

        if (!this::shortlistPlayerDisplayDialogComposeView.isInitialized) {

            // Uses the same state object as the note dialog, so openDisplayDialog's bind affects
            // what both dialogs show.
            shortlistPlayerDisplayDialogComposeView = ComposeView(context!!).apply {
                setContent {
                    shortlistPlayerDisplayContent(
                        fragment = this@ShortlistGroupsFragment,
                        dialogVisible = displayDialogVisibleState.value,
                        state = shortlistPlayerNoteViewModel
                    )
                }
            }
        }

        if (shortlistPlayerDisplayDialogComposeView.parent != activity) {
            if (shortlistPlayerDisplayDialogComposeView.parent != null) {
                (shortlistPlayerDisplayDialogComposeView.parent as ViewGroup).removeView(shortlistPlayerDisplayDialogComposeView)
            }

            activity!!.addContentView(
                shortlistPlayerDisplayDialogComposeView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            )
        }
    }

    val dataObserver = ActionClickListener(3, this)

    /**
     * These names are matched against intent.action in onBroadcast.
     */
    override fun createActions(): HashSet<String?> {
        val actions = HashSet<String?>()
        actions.add("Shortlist")
        actions.add("DetailedPlayer")
        return actions
    }

    val updateObserver = ClickDispatcher(23, this)

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        refreshSaveState()
        updateEditStates()
    }

    /**
     * Leaves edit mode but keeps editedShortlist as it is. The next loadShortlist, now that
     * editing is false, replaces it with a fresh copy of the stored data.
     */
    fun resetState() {
        editing = false
        adapter!!.showEmptySections = false
        loader.attachToRecyclerView(null)
    }

    /**
     * Example: while active and not editing, an editable copy with two groups gets
     * setHeaderAction(dataObserver). If the copy has no groups, is not editable, or is null,
     * setLeftAction(dataObserver) is called instead, and the same happens while editing.
     */
    fun refreshSaveState() {
        // The save action and the back handlers follow the edit state too (after a swipe, a move,
        // or leaving edit mode by back or by discarding).
        updateEditStates()
        if (this.isActive && (!editing)) {
            if (editedShortlist != null && editedShortlist!!.editable) {
                if ((editedShortlist!!.groups != null)&&(editedShortlist!!.groups.size > 0)) { // only when groups exist
                    setHeaderAction(dataObserver)
                    return
                }
            }
        }

        setLeftAction(dataObserver)
    }

    fun updateEditStates() {
        // Example: editing with a changed copy turns on the right action and
        // unsavedChangesBackHandler. Editing with an unchanged copy turns on only
        // editingBackHandler. When not editing, both handlers are off and setChooser is called.
        val modified = editing && (editedShortlist != null) && editedShortlist!!.editable &&
                (editedShortlist != originalShortlist)

        if (this.isActive && modified) {
            setRightAction(updateObserver)
        } else {
            setChooser(updateObserver)
        }

        // Update back handler state
        unsavedChangesBackHandler.isEnabled = modified

        val blockAndCallActivity = editing && !modified
        editingBackHandler.isEnabled = blockAndCallActivity
    }

    override fun onResume() {
        super.onResume()
        refreshSaveState()
        updateEditStates()
    }

    /**
     * The screen shows stored data first and then starts a sync for the account.
     */
    override fun onStart() {
        super.onStart()
        loadShortlist()
        ShortlistSyncTask(account, null).sync(4.toByte())
    }

    /**
     * Resets the actions to their non-editing form before the fragment pauses.
     */
    override fun onPause() {
        setLeftAction(dataObserver)
        setChooser(updateObserver)
        showEmptyState()
        super.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.generic_recyclerview, container, false)
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here so it already exists when initActivity calls resetState.
        loader = ItemTouchHelper(ShortlistSwipeCallback(this@ShortlistGroupsFragment))
    }

    /**
     * The dialog views live in the activity content, so they are removed here, or they would stay
     * over other screens. The next initActivity adds the same instances again.
     */
    override fun onDestroyView() {
        if (this::shortlistPlayerNoteDialogComposeView.isInitialized) {
            (shortlistPlayerNoteDialogComposeView.parent as? ViewGroup)?.removeView(shortlistPlayerNoteDialogComposeView)
        }
        if (this::shortlistPlayerDisplayDialogComposeView.isInitialized) {
            (shortlistPlayerDisplayDialogComposeView.parent as? ViewGroup)?.removeView(shortlistPlayerDisplayDialogComposeView)
        }
        super.onDestroyView()
    }

    override fun onBroadcast(intent: Intent) {
        super.onBroadcast(intent)
        // Only broadcasts for this account whose reason passes the mask check are handled.
        if ((isForAccount(intent)) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            if (("Shortlist" == intent.action)) {
                loadShortlist()
            } else if (("DetailedPlayer" == intent.action)) { // player details have changed
                val playerId = intent.getStringExtra("personId")

                if ((adapter != null) && (playerId != null)) {
                    // The result is null when the player is not cached, and formatPlayerSubtitle
                    // then returns null.
                    val dp = DetailedPlayerCacheKey.getCached(account, playerId).value() as Player<*>?
                    val subtitle = formatPlayerSubtitle(dp)

                    // The map is written only when the entry is new or its subtitle differs. While
                    // editing, the list is not redrawn here, so the new text appears at the next
                    // full refresh.
                    if (!adapter!!.personSummaries.containsKey(playerId) || (adapter!!.personSummaries[playerId] != subtitle)) {
                        adapter!!.personSummaries[playerId] = subtitle

                        if (!editing) {
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: team "FC" with a position whose entry has valueText "Goalkeeper" gives "FC,
     * Goalkeeper". A null team with an unknown position id gives that id alone. A null position
     * gives the team, or "" if there is no team, and a null player gives null.
     */
    fun formatPlayerSubtitle(dp: Player<*>?): String? {
        var subtitle: String? = null

        if (dp != null) { // team, position
            var positionText: String? = null
            var team = dp.teamName

            if (team == null) {
                team = ""
            }

            if ((positions == null) || positions!!.isEmpty()) {
                val st = SportsTypePersistable.forAccount(account)
                val sportsType = st.value() as SportsType?
                positions = sportsType?.positions ?: arrayListOf()
            }

            positionText = dp.position // will be used as fallback

            // Uses the first matching entry and falls back from valueText to valueShortText to
            // valueId. With no match, the raw position is kept.
            for (current in positions!!) {
                if (current.valueId == dp.position) {
                    positionText = current.valueText

                    if (positionText == null) {
                        positionText = current.valueShortText

                        if (positionText == null) {
                            positionText = current.valueId
                        }
                    }
                    break
                }
            }

            if (dp.position != null) {
                subtitle = if (team.isNotEmpty()) {
                    team + ", " + positionText
                } else {
                    positionText
                }

            } else {
                subtitle = team
            }
        }
        return subtitle
    }

    /**
     * Reloads the shortlist. While editing, the edited copy is kept, so unsaved data is retained.
     */
    fun loadShortlist() {
        // Picks the shortlist whose id matches. If none matches, or nothing is stored,
        // originalShortlist becomes null.
        val result = ShortlistPersistable.load(account).values() as MutableList<Shortlist>?
        var shortlist: Shortlist? = null

        if (result != null) {
            for (candidate in result) {
                if (candidate.shortlistId == shortlistId) {
                    shortlist = candidate
                    break
                }
            }
        }
        originalShortlist = shortlist

        // While editing, the edited copy and the adapter are left untouched so unsaved edits
        // survive a reload.
        if (!editing) { // ready for edit, switch edit clone
            editedShortlist = MiscUtils.deepCopy(shortlist) as Shortlist?

            adapter!!.setGroupsFromShortlist()
            adapter!!.notifyDataSetChanged()
        }
    }

    fun saveShortlist() {
        setChooser(updateObserver) // editing is finished
        // Edit mode ends before the save, so the updateEditStates call made by refreshSaveState
        // below sees editing as false and disables both back callbacks.
        resetState()

        PersistenceViewHelper.saveObject(account, editedShortlist!!)

        originalShortlist = editedShortlist // becomes new original
        // A fresh deep copy keeps later edits from changing the object now held as the original.
        editedShortlist = MiscUtils.deepCopy(editedShortlist) as Shortlist // will be used for further edits

        refreshSaveState()
    }

    fun openNoteDialog(
        st: ShortlistPlayer,
        index: Int,
    ) {
        // Bind the player and open the dialog
        val personSummary = adapter?.getPersonSummary(st.personId)
        // The dialog receives the player together with the adapter's summary text, or null if the
        // adapter has none.
        shortlistPlayerNoteViewModel.bind(st, personSummary)
        // The dialog state gets the current edit flag, so the same dialog opens differently in and
        // out of edit mode.
        shortlistPlayerNoteViewModel.draftState.value = editing
        // The row index is kept for the dialog callbacks, which read it through selectedIndex.
        selectedIndex2 = index
        noteDialogVisibleState.value = true
    }

    fun openDisplayDialog(st: ShortlistPlayer) {
        // Bind the player and open the dialog
        val personSummary = adapter?.getPersonSummary(st.personId)
        shortlistPlayerNoteViewModel.bind(st, personSummary)
        // Unlike openNoteDialog, this leaves draftState and selectedIndex as they were.
        displayDialogVisibleState.value = true
    }

}

/** Note dialog of the shortlist groups screen; dismissing discards, saving copies the edits back. */
@Composable
internal fun shortlistPlayerNoteDialogContent(fragment: ShortlistGroupsFragment, dialogVisible: Boolean, state: ShortlistPlayerState) {
    // The dismiss and save callbacks each get the fragment, so they can reach its dialog flags and
    // the selected index.
    ShortlistPlayerNoteDialog(state, dialogVisible, NoteDialogDismiss(fragment), NoteDialogCloseAndSave(fragment))
}

/** Read-only player dialog of the shortlist groups screen. */
@Composable
internal fun shortlistPlayerDisplayContent(fragment: ShortlistGroupsFragment, dialogVisible: Boolean, state: ShortlistPlayerState) {
    // Only a close callback is passed, so this dialog has no path that saves.
    ShortlistPlayerDisplayDialog(state, dialogVisible, DisplayDialogClose(fragment))
}
