package events

import android.view.View
import android.widget.TextView
import app.list.BaseViewHolder
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.EventInfoAdapter

/**
 * A row of the event info list: kind 5 is the row of one team, kind 4 the address row.
 */
class EventInfoViewHolder(val adapter: EventInfoAdapter, view: View, val kind: Int) : BaseViewHolder(view) {
    private val title: TextView = view.findViewById<TextView>(R.id.row_title)!!

    override fun bind(position: Int) {
        title.text = if (kind == 5) adapter.teams!![position].teamName else adapter.address
    }
}
