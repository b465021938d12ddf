/*
 * Handles clicks on event cards, match cards and the create-player action, with kind choosing the
 * branch and owner, target and item cast to the types that branch needs. Kinds 0 and 1 open the
 * same create-request menu anchored on the clicked card; they differ only in the holder's binding
 * type and in whether a FreeEventItem or a MatchItem is offered. Any other kind launches
 * CreatePlayerActivity through the supplied ActivityResultLauncher, so the result goes back to
 * whatever registered that launcher.
 */
package app.eventlist

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import app.account2.CachedAccount
import action.ActionCallback
import app.util.LogUtil
import app.work.ChapterBinding
import app.work.RootBinding
import com.sap.sports.scoutone.application.AppLifecycleCallbacks
import com.sap.sports.scoutone.application.CreatePlayerActivity
import com.sap.sports.scoutone.event.FreeEventItem
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.person.SearchController

/** Click listener for event and match cards and for creating a new player, chosen by [kind]. */
class ItemClickListener(
    val owner: Any?,
    val target: Any?,
    val item: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            val reportItemHolder = owner as ReportItemHolder
            val minoLorAdapter = target as MinoLorAdapter
            val freeEventItem = item as FreeEventItem
            // The binding root must be a CardView, which becomes the menu's anchor; the adapter
            // goes to the menu wrapped in an ActionCallback.
            val cardView = (reportItemHolder.binding as RootBinding).root as CardView
            EventMenuHelper.showCreateRequestMenu(
                cardView,
                minoLorAdapter.account,
                minoLorAdapter.globalActions,
                freeEventItem,
                ActionCallback(3, minoLorAdapter)
            )
        } else if (kind != 1) {
            val searchController = owner as SearchController
            LogUtil.logInfo("intend to create new Player", SearchController::class.java)
            // With a null launcher the click stops after a warning, before any intent is built.
            val activityResultLauncher = target as ActivityResultLauncher<Intent>?
            if (activityResultLauncher == null) {
                LogUtil.logWarning(
                    "player launcher for accessing activity not provided",
                    SearchController::class.java
                )
                return
            }
            // The intent is built from the activity that AppLifecycleCallbacks reports as current.
            // It carries the account id from the CachedAccount item and the search view's query
            // text at the moment of the click.
            val intent = Intent(
                AppLifecycleCallbacks.getCurrentActivity(), CreatePlayerActivity::class.java
            )
            intent.putExtra("accountId", ((item as CachedAccount)).accountId)
            intent.putExtra(
                "searchQuery", searchController.searchView.query.toString()
            )
            activityResultLauncher.launch(intent)
        } else {
            val multiTypeViewHolder = owner as MultiTypeViewHolder
            val minoLorAdapter = target as MinoLorAdapter
            val matchItem = item as MatchItem
            // Match cards use a ChapterBinding where event cards use a RootBinding; both roots
            // must be CardViews.
            val cardView2 = (multiTypeViewHolder.binding as ChapterBinding).root as CardView
            EventMenuHelper.showCreateRequestMenu(
                cardView2,
                minoLorAdapter.account,
                minoLorAdapter.globalActions,
                matchItem,
                ActionCallback(3, minoLorAdapter)
            )
        }
    }
}
