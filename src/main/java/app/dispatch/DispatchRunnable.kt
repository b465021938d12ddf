/*
 * Runs one of three deferred deliveries, chosen by kind, and casts target and payload to whatever
 * that branch needs. Kind 0 hands a Serializable payload and the index to a ResultHost's receiver.
 * Kind 1 routes a provided value by index through the bridge's maps. Any other kind wraps a
 * send-intent exception in an Intent and passes index, 0 and that intent to the bridge's a method.
 */
package app.dispatch

import android.content.Intent
import android.content.IntentSender
import androidx.activity.l_2
import autofill.ValueProvider
import callbacks.CallbackEntry
import java.io.Serializable

class DispatchRunnable(val index: Int, val kind: Int, val target: Any, val payload: Any) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as ResultHost
                dispatcher.receiver.receive(index, payload as Serializable)
            }

            1 -> {
                val bridge = target as l_2
                val value: Any? = (payload as ValueProvider<*>).value
                val key = bridge.a[index] as String?
                if (key != null) {
                    val info = bridge.e[key] as CallbackEntry?
                    val cb = info?.callback
                    if (cb == null) {
                        // No callback registered yet: keep the result as pending
                        bridge.g.remove(key)
                        bridge.f[key] = value
                    } else if (bridge.d.remove(key)) {
                        cb.onResult(value)
                    }
                }
            }

            else -> {
                val bridge = target as l_2
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                bridge.a(index, 0, intent)
            }
        }
    }
}
