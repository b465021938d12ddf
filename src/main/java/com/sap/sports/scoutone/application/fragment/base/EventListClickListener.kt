/*
 * Sends a click to its owner list: mode 0 scrolls to the next item, and any other mode hides the
 * notification.
 */
package com.sap.sports.scoutone.application.fragment.base

import android.view.View

class EventListClickListener(val owner: EventListFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> owner.scrollToNextItem()

            else -> owner.hideNotification()
        }

    }
}
