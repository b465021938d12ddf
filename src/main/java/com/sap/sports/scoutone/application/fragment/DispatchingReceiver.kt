/*
 * Routes one received broadcast to a single target, where the constructor's kind decides which
 * type the target is cast to and which of its methods is called. Kinds 0 to 3 drop intents that
 * are null or lack the action they need. Kind 4 and every other value always call the target.
 */
package com.sap.sports.scoutone.application.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.ui.platform.b_2
import com.sap.sports.scoutone.application.BaseActivity
import com.sap.sports.scoutone.application.fragment.base.BaseFragment
import com.sap.sports.scoutone.logon.LogonActivity
import intents.IntentListener
import app.util.LogUtil

// Forwards a broadcast to its target, the kind deciding how the target handles it
class DispatchingReceiver(val kind: Int, val target: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            // Logs the action and its "reason" extra (-1 when absent), but only the "Error" action
            // refreshes the settings summary.
            0 -> if (intent != null && intent.action != null) {
                if (LogUtil.isDebugEnabled()) {
                    LogUtil.logDebug("received broadcast " + intent.action + " " + intent.getIntExtra("reason", -1), DispatchingReceiver::class.java)
                }
                if ("Error" == intent.action) {
                    (target as SettingsFragment).updateErrorLogSummary()
                }
            }
            1 -> if (intent != null && "network" == intent.action) {
                val online = intent.getBooleanExtra("online", false)
                val logonActivity = target as LogonActivity
                // Passes the activity's current logonMode back in, so only the online state
                // changes.
                logonActivity.updateLogonButton(logonActivity.logonMode, online)
            }
            2 -> if (intent != null && intent.action != null) {
                (target as BaseActivity).onBroadcast(intent)
            }
            3 -> if (intent != null && intent.action != null) {
                (target as BaseFragment).onBroadcast(intent)
            }
            // Ignores both context and intent.
            4 -> (target as b_2).clear()
            else -> {
                // Any other kind needs a non-null context and intent, or these non-null assertions
                // throw NullPointerException.
                context!!
                (target as IntentListener).onIntent(intent!!)
            }
        }
    }
}
