package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The generated-binding lookup of a view by id below a root view, as a plain View.
 */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
