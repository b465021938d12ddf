/*
 * Holds the views of the note dialog, given through the constructor, and adds one-letter read-only
 * aliases for some of them.
 */
package databinding

import android.widget.AutoCompleteTextView
import android.widget.ScrollView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * View binding of the note dialog layout (player_note).
 */
class NoteDialogBinding(
    val root: ScrollView,
    val categoryView: AutoCompleteTextView,
    val categoryLayout: TextInputLayout,
    val commentEdit: TextInputEditText,
    val commentLayout: TextInputLayout,
    val referenceDateLayout: TextInputLayout,
    val permissionView: AutoCompleteTextView,
    val permissionLayout: TextInputLayout,
    val referenceDateEdit: TextInputEditText,
    val titleEdit: TextInputEditText,
    val titleLayout: TextInputLayout
) {
    // Short names by constructor position, as the dialog's listeners use them.
    val b: AutoCompleteTextView get() = categoryView
    val d: TextInputEditText get() = commentEdit
    val e: TextInputLayout get() = commentLayout
    val g: AutoCompleteTextView get() = permissionView
    /**
     * Counting the constructor from root as a, each letter matches its view's position:
     * referenceDateEdit is ninth, hence i. Root, categoryLayout, referenceDateLayout and
     * permissionLayout (a, c, f, h) have no alias.
     */
    val i: TextInputEditText get() = referenceDateEdit
    val j: TextInputEditText get() = titleEdit
    val k: TextInputLayout get() = titleLayout
}
