package events

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseViewHolder
import app.list.DelegatingAdapter
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.EventInfoAdapter

/**
 * A row of the event info list: kind 5 is the row of one team, kind 4 the footer: an event's
 * teams (its list holds the adapter's header rows), else the address.
 */
class EventInfoViewHolder(val adapter: EventInfoAdapter, view: View, val kind: Int) : BaseViewHolder(view) {
    private val title: TextView? = view.findViewById<TextView>(R.id.row_title)
    private val teamList: RecyclerView? = view.findViewById<RecyclerView>(R.id.list_view)

    override fun bind(position: Int) {
        if (teamList != null) {
            teamList.adapter = DelegatingAdapter(adapter, 0)
        } else {
            title!!.text = if (kind == 5) adapter.teams!![position].teamName else adapter.address
        }
    }
}
