package events

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a player list; item is the object bound to the row, which its click listener reads.
 */
class PlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var item: Any? = null
}
