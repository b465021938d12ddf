package intents

import android.content.Intent

/**
 * Receives the intents that DispatchingReceiver forwards.
 */
fun interface IntentListener {
    fun onIntent(intent: Intent)
}
