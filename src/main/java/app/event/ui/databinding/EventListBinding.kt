package app.event.ui.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sap.sports.scoutone.R

/**
 * The views of layout event_list, looked up once.
 */
class EventListBinding(
    @JvmField val rootView: RelativeLayout,
    @JvmField val actionButton: Button,
    @JvmField val actionButtonSymbol: ImageView,
    @JvmField val actionButtonLabel: TextView,
    @JvmField val eventListView: RecyclerView,
    @JvmField val notificationView: TextView,
    @JvmField val scrollView: LinearLayout
) {
    val root: RelativeLayout
        get() = rootView

    /** The event list itself. */
    val recyclerView: RecyclerView
        get() = eventListView

    /** The row holding the filter action button. */
    val filterContainer: LinearLayout
        get() = scrollView

    /** The round action button. */
    val button: Button
        get() = actionButton

    /** The empty state: an image and a text shown when a load found nothing or failed. */
    val emptyLayout: LinearLayout
        get() = rootView.findViewById<LinearLayout>(R.id.empty_layout)!!

    val emptyImage: ImageView
        get() = rootView.findViewById<ImageView>(R.id.empty_image)!!

    val emptyText: TextView
        get() = rootView.findViewById<TextView>(R.id.empty_text)!!
}
