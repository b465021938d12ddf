/*
 * Dispatches a click to one of several behaviours chosen by the integer type fixed at
 * construction: opening events or matches, starting a login for attachment links, showing rating,
 * shortlist-group and player-search dialogs, asking to confirm a lineup player action, storing and
 * showing a team, and writing chosen grades, ages or ratings back into a scouting report. Types 0
 * to 15 each pick one branch, and any other value falls through to a team click. The owner and
 * item fields are untyped, and every branch casts them to the classes it needs, so the creator
 * must pair each type with matching objects. Report edits are followed by notifyItemChanged and
 * onReportChanged, and several branches then dismiss a dialog held by the owner.
 */
package app.eventlist

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.SportsOneUrlResolver
import app.account2.CachedAccount
import app.adapter.ItemViewHolder
import app.adapter.PlayerNoteAdapter
import app.lineup.PlayerMarker
import app.list.MiscUtils
import app.persistence.sync.PersistenceViewHelper
import app.report.list.MultiTypeAdapter
import app.report.list.RatingMatrixHolder
import app.team.BaseAdapter
import app.team.TeamRepository
import app.util.comparator.ConfigurationAccessor
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.ConfirmClickListener
import com.sap.sports.scoutone.application.LineupEditorSection
import com.sap.sports.scoutone.application.LineupSlotAdapter
import com.sap.sports.scoutone.application.fragment.AgeGroupViewHolder
import com.sap.sports.scoutone.application.fragment.CategoryFragment
import com.sap.sports.scoutone.application.fragment.CategoryViewHolder
import com.sap.sports.scoutone.application.fragment.ConstraintItemViewHolder
import com.sap.sports.scoutone.application.fragment.GradeAdapter
import com.sap.sports.scoutone.application.fragment.GradeListAdapter
import com.sap.sports.scoutone.application.fragment.MatchLocationInfo as MatchLocationAdapter
import com.sap.sports.scoutone.application.fragment.PlayerShortlistsFragment
import com.sap.sports.scoutone.application.fragment.ScoutingSectionAdapter
import com.sap.sports.scoutone.application.fragment.ScoutingStatusItemSelection
import com.sap.sports.scoutone.application.fragment.ShortlistAdapter
import com.sap.sports.scoutone.configuration.Category
import com.sap.sports.scoutone.configuration.Grade
import com.sap.sports.scoutone.event.FreeEventItem
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.note.PlayerNote
import com.sap.sports.scoutone.person.PlayerSection
import com.sap.sports.scoutone.person.PlayerSectionHolder
import com.sap.sports.scoutone.person.PlayerSelectionListener
import com.sap.sports.scoutone.person.SearchController
import com.sap.sports.scoutone.person.ShortlistPlayer
import com.sap.sports.scoutone.person.ShortlistPlayerViewHolder
import com.sap.sports.scoutone.report.ScoutingReport
import com.sap.sports.scoutone.shortlist.Group
import com.sap.sports.scoutone.shortlist.Shortlist
import com.sap.sports.scoutone.sportstype.Code
import com.sap.sports.scoutone.team.DetailedTeam

/**
 * Click listener whose action is selected by [type]; [owner] and [item] are cast accordingly.
 */
class ActionClickListener(val owner: Any, val type: Int, val item: Any?) : View.OnClickListener {
    /**
     * Runs only the branch whose number equals type; casts are unchecked, so a mismatched owner or
     * item fails with ClassCastException at click time, not at construction.
     */
    override fun onClick(v: View) {

        if (type == 0) {
            val eventAdapter = owner as MinoLorAdapter
            val item = this.item as FreeEventItem
            // The second argument is a kind label and the third the item's id; type 1 differs only
            // in using the match label and matchId.
            eventAdapter.globalActions.openItem(item, "SCOUTING_EVENT", item.eventId)
        } else if (type == 1) {
            val eventAdapter = owner as MinoLorAdapter
            val item = this.item as MatchItem
            eventAdapter.globalActions.openItem(item, "MATCH", item.matchId)
        } else if (type == 2) {
            val holder = owner as ItemViewHolder
            val adapter = holder.adapter as PlayerNoteAdapter
            // Opens the note's attachment navigation path through a login step, using the
            // adapter's dataSource as the account and its activity as the host.
            SportsOneUrlResolver.startLogin((adapter.dataSource as CachedAccount), adapter.activity as Activity, (this.item as PlayerNote).attachmentInfo.webShellNavigationPath)
        } else if (type == 3) {
            val owner = this.owner as RatingMatrixHolder
            val ownerFR = owner.owner

            // Every dialog in this listener is themed with this same style resource.
            val dal = Dialog(ContextThemeWrapper(ownerFR.activity, 2131951910))
            val v = LayoutInflater.from(ownerFR.activity).inflate(2131493082, null)
            val dalRV = v.findViewById<RecyclerView>(R.id.rm_rvTextList)!!
            val dalCTV1 = v.findViewById<ImageView>(R.id.rm_edScRating)!!
            val dalCTV2 = v.findViewById<ImageView>(R.id.rm_edScPot)!!
            val dalCTV3 = v.findViewById<TextView>(R.id.rm_edScRating_)!!
            val dalCTV4 = v.findViewById<TextView>(R.id.rm_edScPot_)!!

            // The global rating system is looked up once and cached on the owner fragment, so
            // later clicks reuse it instead of querying the configuration again.
            if (ownerFR.defaultRatingSystem == null) ownerFR.defaultRatingSystem = ConfigurationAccessor.obtain(ownerFR.dataSource).globalRatingSystem
            val globalRatingSystem = ownerFR.defaultRatingSystem
            val ratingSystem = ownerFR.ratingSystem

            val RatingListAdapter = MultiTypeAdapter(0)


            // item must be a list of reports; the whole list feeds the dialog's list, while only
            // its first entry drives the rating and potential header.
            RatingListAdapter.source = this.item as ArrayList<ScoutingReport?>
            dalRV.adapter = RatingListAdapter
            // Indexing throws on an empty list; a null first entry leaves the header views as
            // inflated.
            val item = (this.item)[0]
            if (item != null) {
                // Rating uses the global system while potential uses the fragment's own system, so
                // the two can show different scales.
                val i1 = globalRatingSystem.getRatingIconId(item.rating)
                val i3 = ratingSystem.getRatingIconId(item.potential)

                // A positive icon id shows the image and hides the text; a null or zero id falls
                // back to the rating character, e.g. id 0 hides dalCTV1 and fills dalCTV3.
                if (i1 != null && i1 > 0) {
                    dalCTV1.visibility = View.VISIBLE
                    dalCTV3.visibility = View.GONE
                    dalCTV1.setImageResource(i1)
                } else {
                    dalCTV1.visibility = View.GONE
                    dalCTV3.visibility = View.VISIBLE
                    dalCTV3.text = globalRatingSystem.getRatingCharacter(item.rating)
                }

                if (i3 != null && i3 > 0) {
                    dalCTV2.visibility = View.VISIBLE
                    dalCTV4.visibility = View.GONE
                    dalCTV2.setImageResource(i3)
                } else {
                    dalCTV2.visibility = View.GONE
                    dalCTV4.visibility = View.VISIBLE
                    dalCTV4.text = ratingSystem.getRatingCharacter(item.potential)
                }
            }

            dal.setContentView( v)
            dal.setCanceledOnTouchOutside(true)
            dal.show()


        } else if (type == 4) {
            val section = owner as LineupEditorSection
            // The positive button hands the marker to a ConfirmClickListener of type 1, so the
            // follow-up action runs only when the user confirms; the negative button just closes.
            val builder = AlertDialog.Builder(ContextThemeWrapper(section.activity, 2131951910))
                    .setTitle(2131886286)
                    .setMessage(String.format(section.activity.getString(2131886312), (item as PlayerMarker).player.fullName))
                    .setNegativeButton(2131886159, null)
                    .setPositiveButton(2131886167, ConfirmClickListener(section, 1, item as PlayerMarker))
                    .setCancelable(true)
            builder.show()
        } else if (type == 5) {
            val holder = owner as MultiTypeViewHolder
            val fragment = (holder.owner as MatchLocationAdapter).locationInfo
            val TM = TeamRepository.getInstance(fragment.account)
            item as DetailedTeam
            // The team is stored in the account's repository before the team handler shows it.
            TM.storeTeam(item)
            fragment.teamHandler.showTeam(item, null)

        } else if (type == 6) {
            val adapter = owner as ScoutingSectionAdapter
            val fragment = adapter.sectionOwner.owner.host
            item as PlayerMarker
            val ei = fragment.eventInfo

            // Opens the marker's player in the context of the fragment's current event type and
            // id.
            fragment.openPlayer(item.player, ei.eventType, ei.eventId)

        } else if (type == 7) {

            val adapter = owner as PlayerNoteAdapter
            // In this branch the adapter's dataSource must be the open Dialog and its activity
            // field a Shortlist; the dialog closes before the save.
            val mPopupWindow = adapter.dataSource as Dialog
            mPopupWindow.dismiss()

            // The player is added to the object returned by MiscUtils.deepCopy, and that object is
            // what gets saved.
            val shortlist = MiscUtils.deepCopy(adapter.activity as Shortlist) as Shortlist

            var selectedGroup: Group? = null

            // Takes the first group whose groupId equals the clicked group's; if none matches,
            // nothing is added or saved.
            for (currentGroup in shortlist.groups) {
                if (currentGroup.groupId.equals((item as Group).groupId)) {
                    selectedGroup = currentGroup
                    break
                }
            }

            if (selectedGroup != null) {

                // Wraps the fragment's current player as a shortlist entry.
                val shortlistPlayer = ShortlistPlayer((adapter.fragment as PlayerShortlistsFragment).player)
                selectedGroup.add(shortlistPlayer)

                PersistenceViewHelper.saveObject(((adapter.fragment as PlayerShortlistsFragment).account), shortlist)
            }

        } else if (type == 8) { //item is shortlist
            val adapter = owner as ShortlistAdapter
            val ownerFR = adapter.owner as PlayerShortlistsFragment
            // Closes the shortlist chooser before opening the group dialog for the chosen
            // shortlist.
            adapter.dialog.dismiss()


            val layoutInflater = ownerFR.layoutInflater
            val rootView = layoutInflater.inflate(2131492944, null, false)


            val rvTextList = rootView.findViewById<RecyclerView>(R.id.rvTextList)!!
            val b = ContextThemeWrapper(ownerFR.hostActivity, 2131951910)
            val dal = Dialog(b)

            // Type 7 handles clicks coming from a PlayerNoteAdapter and reads its dataSource as a
            // Dialog and its activity as a Shortlist.
            val adapter2 = PlayerNoteAdapter(ownerFR, dal, item as Shortlist)
            rvTextList.adapter = adapter2

            // requestFeature must be called before setContentView, otherwise Android throws.
            dal.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE)
            dal.setContentView(rootView)

            dal.setCanceledOnTouchOutside(true)
            dal.show()

        } else if (type == 9) { //GRADE
            val adapter = owner as GradeAdapter
            // Writes the chosen grade's rank into the category, refreshes only that category's row
            // and signals the report change before closing the grade dialog.
            adapter.category.rating = (item as Grade).rank
            val fragment = adapter.host
            val scoutingRecyclerView = fragment.listAdapter as MultiTypeAdapter
            // The fragment's list adapter must be a MultiTypeAdapter whose source is the
            // CategoryFragment.
            val categoryFragment = scoutingRecyclerView.source as CategoryFragment

            categoryFragment.adapter.notifyItemChanged(adapter.categoryIndex)
            categoryFragment.onReportChanged()
            adapter.dialog.dismiss()
        } else if (type == 10) {
            val holder = owner as CategoryViewHolder
            val adapter = holder.adapter
            val fragment = adapter.source as CategoryFragment
            // Same login path as type 2, but account and host activity come from the category
            // fragment.
            SportsOneUrlResolver.startLogin(fragment.account, fragment.hostActivity, (item as Category).attachmentInfo.webShellNavigationPath)
        } else if (type == 11) { //AGE
            val adapter = owner as LineupSlotAdapter
            val holder = adapter.owner as AgeGroupViewHolder
            val owner = holder.owner
            val fragment = owner.owner
            // Stores the code's valueId as the report age; the row refreshed is the index held in
            // the adapter's cellHeight field.
            fragment.scoutingReport.scoutingReportAge = (item as Code<*>).valueId
            fragment.adapter!!.notifyItemChanged(adapter.cellHeight)
            holder.owner.owner.onReportChanged()
            (adapter.slots as Dialog).dismiss()
        } else if (type == 12) { //RATING
            val adapter = owner as GradeListAdapter
            // A null item skips the report update but still closes the dialog.
            if (item != null) {
                val holder = adapter.owner
                val comp = adapter.mode
                // Mode 1 edits rating and any other mode edits potential; mode is also the row
                // refreshed, e.g. mode 1 updates rating and refreshes row 1.
                if (comp == 1) {
                    holder.owner.scoutingReport.rating = (item as Grade?)!!.rank
                } else {
                    holder.owner.scoutingReport.potential = (item as Grade?)!!.rank
                }
                holder.owner.adapter!!.notifyItemChanged(comp)
                holder.owner.onReportChanged()
            }
            adapter.dialog.dismiss()

        } else if (type == 13) {
            val holder = owner as ConstraintItemViewHolder
            val status = item as ScoutingStatusItemSelection
            val binding = holder.binding
            // Toggles the check icon and the selection flag together; they stay in step only if
            // both started consistent.
            if ((binding.selectedIcon as ImageView).visibility == View.INVISIBLE) {
                (binding.selectedIcon as ImageView).visibility = View.VISIBLE
            } else {
                (binding.selectedIcon as ImageView).visibility = View.INVISIBLE
            }
            status.isSelected = !status.isSelected
        } else if (type == 14) {
            val holderSectionPlayer = owner as PlayerSectionHolder
            val builder = ContextThemeWrapper(holderSectionPlayer.context, 2131951910)
            val dalPlayerSearch = Dialog(builder)
            val inflater = LayoutInflater.from(holderSectionPlayer.context)
            val popUpView = inflater.inflate(2131492977, null)
            // The controller gets the popup view, the navigator host and the adapter's result
            // launcher.
            val playerSearchController = SearchController(holderSectionPlayer.app,
                    popUpView, holderSectionPlayer.navigatorAsPlayerListenerHost, holderSectionPlayer.adapter.resultLauncher)
            // Two separate PlayerSelectionListener instances share the same section and dialog:
            // one for the search list, one registered on the navigator host when it is non-null.
            playerSearchController.showAdapter(PlayerSelectionListener(holderSectionPlayer, (item as PlayerSection<*>), dalPlayerSearch))
            holderSectionPlayer.navigatorAsPlayerListenerHost?.setPlayerListener(PlayerSelectionListener(holderSectionPlayer, item, dalPlayerSearch))
            // Runs the initial search before the dialog is shown.
            playerSearchController.search(null)
            dalPlayerSearch.setContentView(popUpView)
            // setLayout comes after setContentView so the dialog fills the screen in both
            // directions.
            dalPlayerSearch.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dalPlayerSearch.setCanceledOnTouchOutside(true)
            dalPlayerSearch.show()
        } else if (type == 15) {
            val holderShortlist = owner as ShortlistPlayerViewHolder
            val showComment = holderShortlist.showComments
            val snp = (item as ShortlistPlayer)
            // With comments shown the click opens the detail view; otherwise it triggers the row
            // action with the holder's current position.
            if (showComment) {
                holderShortlist.onDetailClick(snp)
            } else {
                val position = holderShortlist.currentPosition()
                holderShortlist.onActionClick(snp, position)
            }
        } else {
            val holder = owner as app.lineup.ItemViewHolder
            // Any type other than 0 to 15 ends here; with no team listener set, the click is
            // ignored.
            val listener = (holder.owner as BaseAdapter<*>).teamListener ?: return
            listener.onTeamClick(item as DetailedTeam)
        }
    }
}
