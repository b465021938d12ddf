/*
 * Wraps a Kotlin lambda as an OnDismissListener and passes the dismissed dialog on to it.
 */
package com.sap.sports.scoutone.ui.compose.eventList

import android.content.DialogInterface

class DismissListenerAdapter(val callback: (DialogInterface) -> Unit): DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        callback.invoke(di)
    }

}
