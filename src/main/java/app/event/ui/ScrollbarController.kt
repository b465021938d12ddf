package app.event.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * State of the scrollbars drawn over a list: which bars are shown, where their thumbs sit and how
 * long they are. [ScrollListener] kind 0 updates it on every scroll; state 0 hides the bars and 1
 * shows them.
 */
class ScrollbarController(
    @JvmField var recyclerView: RecyclerView?,
    @JvmField var minimumRange: Int
) {
    @JvmField var viewWidth: Int? = null
    @JvmField var viewHeight: Int? = null
    @JvmField var verticalVisible = false
    @JvmField var horizontalVisible = false
    @JvmField var verticalThumbCenter = 0
    @JvmField var verticalThumbLength = 0
    @JvmField var horizontalThumbCenter = 0
    @JvmField var horizontalThumbLength = 0
    @JvmField var state = 0

    /** Stores the new state and redraws the list so the bars follow it. */
    fun setState(newState: Int) {
        state = newState
        recyclerView?.invalidate()
    }
}
