package app.search

import android.widget.EditText

/** Owner of a search field whose clear button empties the field and tells the owner. */
interface SearchFieldHolder {
    /** The search input, or null while it is not shown. */
    val searchField: EditText?

    /** Called after the clear button emptied the search field. */
    fun onSearchCleared()
}
