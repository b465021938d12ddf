/*
 * Handles a long press on an event or match row: if the item disallows request creation it shows a
 * notice, otherwise it opens the create-request menu with an ActionCallback of kind 3 on the
 * adapter. Type 0 means a FreeEventItem; any other type means a MatchItem.
 */
package app.eventlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolderBase
import action.ActionCallback
import app.list.BaseViewHolder
import com.sap.sports.scoutone.event.FreeEventItem
import com.sap.sports.scoutone.match.MatchItem
import java.io.Serializable

class ItemLongClickListener2(
        val item: Serializable,
        val holder: BaseViewHolder,
        val fragment: MinoLorAdapter,
        val type: Int) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        if (type == 0) {
            val event = item as FreeEventItem
            val holderBase = holder as RecyclerViewHolderBase
            if (!event.createRequestAllowed) {
                EventMenuHelper.showCreateNotAllowed(holderBase.itemView)
            } else {
                // Only the event branch clears this view's long-click listener before opening the
                // menu, so later long presses on it do nothing until a listener is set again.
                v.setOnLongClickListener(null)
                val cb = ActionCallback(3, fragment)
                EventMenuHelper.showCreateRequestMenu(v, fragment.account, fragment.globalActions, event, cb)
            }
        } else {
            val match = item as MatchItem
            val holderMatch = holder as MultiTypeViewHolder
            if (!match.createRequestAllowed) {
                EventMenuHelper.showCreateNotAllowed(holderMatch.itemView)
            } else {
                val cb = ActionCallback(3, fragment)
                EventMenuHelper.showCreateRequestMenu(v, fragment.account, fragment.globalActions, match, cb)
            }
        }
        // Returns true in both branches, including the not-allowed case, so the long press is
        // always consumed.
        return true
    }
}
