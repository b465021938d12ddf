/*
 * Runs one action when a dialog button is clicked, chosen by the integer kind given at
 * construction, and casts the untyped instance to the type that action needs. Kinds 0 to 7 each
 * map to a single action, and any other kind treats instance as a TabbedDialogFragment whose
 * report tags are saved. The instance must match the kind, or the cast throws ClassCastException.
 */
package app.eventlist

import android.content.DialogInterface
import androidx.preference.SwitchPreference
import app.account.Account
import app.account2.AccountManager2
import app.account2.CachedAccount
import app.list.MiscUtils
import app.lineup.EventBookmarkStore
import app.persistence.sync.PersistenceViewHelper
import app.persistence.sync.SyncErrorLog
import com.sap.sports.mobile.android.persistence.BusinessObject
import com.sap.sports.scoutone.application.ErrorListActivity
import com.sap.sports.scoutone.application.ErrorViewHolder
import com.sap.sports.scoutone.application.LineupPlayerViewHolder
import com.sap.sports.scoutone.application.ReportDetailViewHolder
import com.sap.sports.scoutone.application.fragment.BookmarkPlayerHolder
import com.sap.sports.scoutone.application.fragment.CreateRequestFragment
import com.sap.sports.scoutone.application.fragment.DetailsAdapter
import com.sap.sports.scoutone.application.fragment.ReportPositionFragment
import com.sap.sports.scoutone.application.fragment.ScoutingStatusDialogFragment
import com.sap.sports.scoutone.application.fragment.ScoutingStatusItemSelection
import com.sap.sports.scoutone.application.fragment.TabbedDialogFragment
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.PlayerSection
import com.sap.sports.scoutone.person.ScoutingRequestPlayer
import com.sap.sports.scoutone.person.ScoutingStatusItem
import com.sap.sports.scoutone.request.MinoLorBookmark
import com.sap.sports.scoutone.application.fragment.LineupController

/**
 * Different actions we can perform, depending on the type of dialog that issued the click.
 */
class ActionDispatcher(val kind: Int, val instance: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        // The which argument is never read, so every button that uses this listener runs the same
        // action.
        when (kind) {
            0 ->
                cancelValidation()
            1 ->
                removePlayer()
            2 ->
                clearErrorList()
            3 ->
                removeFromErrorList()
            4 ->
                removePlayerFromReport()
            5 ->
                setUseDynamicForms()
            6 ->
                updateScoutingStatus()
            7 ->
                (instance as SwitchPreference).setChecked(false)
            else -> {
                // Only a ReportPositionFragment shown as the current tab is handled; on any other
                // tab the click does nothing.
                val dialog = (instance as TabbedDialogFragment).currentFragment
                if(dialog is ReportPositionFragment) {
                    val f = dialog as ReportPositionFragment
                    // Tags are written only when the board's selection differs from the report's
                    // list; the inner check skips a report with a null list and an empty
                    // selection, so no empty list gets created for it.
                    if (f.tagBoardViewModel!!.selectedTags != f.scoutingReport!!.tagAssignments) {
                        if (f.scoutingReport!!.tagAssignments != null || !f.tagBoardViewModel!!.selectedTags.isEmpty()) {
                            if (f.scoutingReport!!.tagAssignments == null) {
                                f.scoutingReport!!.tagAssignments = ArrayList()
                            }
                            // Clearing and refilling replaces the contents in place, so the report
                            // keeps the same list object.
                            f.scoutingReport!!.tagAssignments?.clear()
                            f.scoutingReport!!.tagAssignments!!.addAll(f.tagBoardViewModel!!.selectedTags)
                            // The whole adapter is refreshed, since the rows may have changed anywhere.
                            f.adapter!!.notifyDataSetChanged()

                            // The report is saved only after its tags are replaced and the rows
                            // refreshed.
                            f.onSaveReport()
                        }
                    }
                }
            }
        }

    }

    private fun cancelValidation() {

        val ll = instance as LineupController
        // Cancelling validation just marks the controller as loaded.
        ll.loaded = true
    }


    private fun removePlayer() {

        val view = instance as LineupPlayerViewHolder
        // The holder's owner removes the row that this holder shows.
        view.owner.removePlayer(view)
    }

    private fun removePlayerFromReport() {

        val holder = instance as BookmarkPlayerHolder
        (holder.adapter.host.get(1) as PlayerSection<ScoutingRequestPlayer>).remove(holder.player, -1, -1)
        val account: CachedAccount? = holder.account
        // The store is looked up by the type name "MinoLorBookmark" for the holder's account; a
        // null account or store makes the !! throw.
        val bookmarkStore: EventBookmarkStore? = PersistenceViewHelper.getOrCreatePersistable(account!!, "MinoLorBookmark") as EventBookmarkStore?
        val reportKey = holder.reportKey
        val personId = holder.player.personId

        // Lock
        synchronized(bookmarkStore!!) {
            // Load, edit and save all run while holding the store's lock, so another block locking
            // the same store cannot interleave with them.
            val bookmarks: MutableList<MinoLorBookmark>? = bookmarkStore.load() as MutableList<MinoLorBookmark>?

            // Find in list
            if (bookmarks != null) {
                var bookmark: MinoLorBookmark? = null
                // Only the first bookmark whose eventId equals the report key is used; later
                // matches are left alone.
                for (b in bookmarks) {
                    if (b.eventId.equals(reportKey)) {
                        bookmark = b
                        break
                    }
                }

                // Bookmark found
                if (bookmark != null && bookmark.players != null) {
                    // Remove the player and update list
                    bookmark.removePlayer(personId)
                    // A bookmark with no players left is removed from the list, and the list is
                    // saved in either case.
                    if (bookmark.players == null || bookmark.players?.isEmpty()!!) {
                        bookmarks?.remove(bookmark)
                    }
                    bookmarkStore.save(bookmarks)
                }
            }
        } // !synchronized
        // Reloading happens after the lock is released, so the adapter reads the saved bookmarks.
        holder.adapter.reloadItems()

        // Clear the items when no player is left, else refresh the current section
        if ((holder.adapter.host.get(1) as PlayerSection<*>).isEmpty())
            // Index 1 of the host is the player section, and when it is empty all items are
            // cleared instead of refreshing one section.
            holder.adapter.clearItems()
        else
            holder.adapter.updateSection(holder.currentSection())
    }

    private fun removeFromErrorList() {

        // The holder's current adapter position is passed together with its error.
        val view = instance as ErrorViewHolder
        (view.adapter.host as ErrorListActivity).removeError(view.adapterPosition, view.error)
    }

    private fun clearErrorList() {

        // The error log of each active account is stored as null, and then the screen is closed
        // through the back dispatcher.
        for (account in AccountManager2.current.getActiveAccounts()) {
            (PersistenceViewHelper.getOrCreatePersistable(account as Account, "Error") as SyncErrorLog).sortAndStore(null)
        }
        (instance as ErrorListActivity).onBackPressedDispatcher.onBackPressed()
    }

    private fun setUseDynamicForms() {

        val rd = instance as ReportDetailViewHolder
        val owner = rd.owner as DetailsAdapter
        val form = owner.host as CreateRequestFragment

        // Clear the stored content of the selected object
        val content = form.requestModel.requestData.value as BusinessObject
        // Putting null under the object's persistence type and id clears the stored content for
        // the form's account.
        PersistenceViewHelper.putObject(form.account, content.persistenceType, content.objectId, null)
    }

    private fun updateScoutingStatus() {

        val fragment = instance as ScoutingStatusDialogFragment

        // Collect the selected statuses
        val list = ArrayList<ScoutingStatusItem>()
        // Only selected entries become status items, kept in the adapter's order.
        for (selection in fragment.listAdapter.source as List<ScoutingStatusItemSelection>) {
            if (selection.selected) {
                val config = selection.config
                list.add(ScoutingStatusItem(config.description, config.color, config.scoutingStatusId))
            }
        }

        // Store them on a copy of the player when they changed
        val detail = fragment.playerDetail
        val current = detail.player
        // List equality depends on order, so the same statuses in a different order still count as
        // a change; a player that isn't a DetailedPlayer is skipped.
        if (current is DetailedPlayer && current.scoutingStatusItems != list) {
            // The deep copy gets the new statuses and is saved, while the player held by the
            // fragment stays unchanged.
            val player = MiscUtils.deepCopy(detail.player) as DetailedPlayer
            player.scoutingStatusItems = list
            PersistenceViewHelper.saveObject(detail.account, player)
        }
    }

}
