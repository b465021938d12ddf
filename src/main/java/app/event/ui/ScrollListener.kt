/*
 * Reacts to RecyclerView scrolls in one of three ways, selected by kind, and casts the target
 * unchecked to the type that branch expects. Kind 0 recomputes which scrollbars a
 * ScrollbarController shows and where its thumbs sit, then moves its state. Kind 1 asks the
 * request-list fragment to refresh its visibility. Any other kind compares the event list's
 * visible rows with the fragment's scrollTarget to choose between a primary and a bottom action.
 */
package app.event.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sap.sports.scoutone.application.fragment.ScoutingFragment as RequestListFragment
import com.sap.sports.scoutone.application.fragment.base.EventListFragment
import kotlin.math.min
import androidx.recyclerview.widget.RecyclerView.OnScrollListener as ScrollObserver

class ScrollListener(val kind: Int, val target: Any) : ScrollObserver() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
        0 -> {
            val xOffset = recyclerView.computeHorizontalScrollOffset()
            val yOffset = recyclerView.computeVerticalScrollOffset()
            val listener = target as ScrollbarController
            // Compute vertical component.
            val verticalRange =
                (listener.recyclerView!!).computeVerticalScrollRange()
            val verticalExtent = listener.viewHeight!!
            // A bar shows only when the content is longer than the view and the view is at least
            // minimumRange long. For example, range 1000 and height 400 give 600 > 0, so the bar
            // shows if minimumRange is at most 400.
            listener.verticalVisible = (verticalRange - verticalExtent) > 0 && verticalExtent >= listener.minimumRange
            // Compute horizontal component.
            val horizontalRange =
                (listener.recyclerView!!).computeHorizontalScrollRange()
            val horizontalExtent = listener.viewWidth!!
            listener.horizontalVisible = (horizontalRange - horizontalExtent) > 0 && horizontalExtent >= listener.minimumRange
            // Determine which scrollbars are needed.
            val animateVertical = listener.verticalVisible
            val animateHorizontal = listener.horizontalVisible
            // Update thumb positions and sizes, then show the scrollbars.
            if (animateVertical || animateHorizontal) {
                if (animateVertical) {
                    // The center maps the middle of the viewport onto the track. With height 400,
                    // offset 300 and range 1000: (200 + 300) × 400 / 1000 = 200. The length is 400
                    // × 400 / 1000 = 160, capped at the height.
                    listener.verticalThumbCenter =
                        ((verticalExtent / 2f + yOffset) * verticalExtent / verticalRange).toInt()
                    listener.verticalThumbLength = min(verticalExtent,
                        verticalExtent * verticalExtent / verticalRange)
                }
                if (animateHorizontal) {
                    listener.horizontalThumbCenter =
                        ((horizontalExtent / 2f + xOffset) * horizontalExtent / horizontalRange).toInt()
                    listener.horizontalThumbLength = min(horizontalExtent,
                        horizontalExtent * horizontalExtent / horizontalRange)
                }
                val oldState = listener.state
                // Only states 0 and 1 are moved to 1, so any other state is left alone while a bar
                // is needed. When no bar is needed, any nonzero state drops to 0.
                if (oldState == 0 || oldState == 1) {
                    listener.setState(1)
                }
            } else {
                if (listener.state != 0) {
                    listener.setState(0)
                }
            }
        }
        1 -> {
            RequestListFragment.refreshVisibility(target as RequestListFragment)
        }
        else -> {
            val frag = target as EventListFragment
            val firstVisible =
                ((frag.binding.eventListView as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastVisible =
                ((frag.binding.eventListView as RecyclerView).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            val eventList = frag.eventList
            val hasResults = eventList != null && (eventList.matches?.isNotEmpty() == true || frag.eventList?.events?.isNotEmpty() == true)
            val clickListener = frag.clickListener
            val scrollPostion = frag.scrollTarget
            // Primary is chosen when scrollTarget is at or before the last visible row and, if
            // there are results, is -1 or at or after the first visible row. With rows 5 to 12
            // visible, a target of 8 gives primary and 15 gives bottom.
            if ((!hasResults || scrollPostion == -1 || scrollPostion >= firstVisible) && scrollPostion <= lastVisible) {
                frag.setPrimaryAction(clickListener)
            } else {
                frag.setBottomAction(clickListener)
            }
        }
    }
    }
}
