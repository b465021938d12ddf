package com.sap.sports.scoutone.application.fragment

import android.view.View
import com.sap.sports.scoutone.application.fragment.base.AccountFragment

/**
 * A screen whose person can be linked; its link row shows the unlink action while a link exists.
 */
abstract class PersonLinkFragment : AccountFragment() {
    /** Whether the person is linked now. */
    abstract fun isLinked(): Boolean

    /** Removes the link when the link row is clicked. */
    abstract val unlinkClickListener: View.OnClickListener
}
