package app.ui.search

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView

/**
 * Query listener of the team search bar (kind 3): a submitted query is left to the search view,
 * every change of the text shows the progress bar (for a non-empty query) and searches.
 */
class SearchBarQueryListener(@JvmField val kind: Int, @JvmField val owner: SearchBarController) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        // The progress bar shows only for a non-empty query, but the query is submitted even
        // when empty.
        if (newText != null && newText.length > 0) {
            (owner.cutAction as ProgressBar?)?.visibility = View.VISIBLE
        }
        owner.submitQuery(newText)
        return true
    }
}
