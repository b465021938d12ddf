/*
 * Implements three callback interfaces in one class, where kind and the untyped owner and extra
 * decide what each call does. As a future resolver, it registers a cancellation flag, then runs
 * the Function0 in extra on the executor held in owner. It completes the future with that
 * function's result or exception. As a player listener, it passes a non-null player to extra and
 * then calls owner. As a preference listener, it asks for consent in a dialog when a switch is
 * turned on.
 */
package widgets

import app.eventlist.ActionDispatcher
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.preference.SwitchPreference
import androidx.work.DirectExecutor
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.ConfirmClickListener as ClickHandler
import com.sap.sports.scoutone.application.fragment.SettingsFragment
import com.sap.sports.scoutone.application.fragment.SwitchCancelListener
import com.sap.sports.scoutone.person.SearchPlayerListener as PlayerSelectionListener
import com.sap.sports.scoutone.person.SearchPlayer
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener as PreferenceChangeListener
import android.view.ContextThemeWrapper as ThemedContext
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Handler for several callback interfaces; [kind] selects the behaviour where it differs.
 */
internal class ActionHandler(@JvmField val owner: Any?, @JvmField val kind: Int, @JvmField val extra: Any?) :
    CallbackToFutureAdapter.Resolver<Any?>, PreferenceChangeListener, PlayerSelectionListener {

    /**
     * Always uses kind 2, which takes the else branch of attachCompleter.
     */
    constructor(owner: ExecutorService, extra: Function0<Unit>) : this(owner, 2, extra)

    /**
     * The returned value only labels the future: kind 1 gives a fixed tag and other kinds give
     * Unit.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any = when (kind) {
        1 -> {
            val cancelled = AtomicBoolean(false)
            val cancelListener = Runnable { cancelled.set(true) }
            val executor = DirectExecutor.INSTANCE
            // DirectExecutor sets the flag on the cancelling thread at once, so a task that has
            // not yet started sees it.
            completer.addCancellationListener(cancelListener, executor)
            val task = completeWith(cancelled, completer, extra as Function0<*>)
            (owner as Executor).execute(task)
            "setForegroundAsync"
        }
        else -> {
            val cancelled = AtomicBoolean(false)
            val cancelListener = Runnable { cancelled.set(true) }
            val executor = DirectExecutor.INSTANCE
            completer.addCancellationListener(cancelListener, executor)
            val task = completeWith(cancelled, completer, extra as Function0<*>)
            // In this branch owner must be an ExecutorService, a narrower type than the Executor
            // that kind 1 needs.
            val service = owner as ExecutorService
            service.execute(task)
            Unit
        }
    }

    override fun onPlayerSelected(player: SearchPlayer?) {
        // A null player skips extra, but owner is invoked either way.
        player?.let { (extra as Function1<SearchPlayer?, Unit>).invoke(it) }
        (owner as Function0<Unit>).invoke()
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val fragment = owner as SettingsFragment
        if (newValue is Boolean) {
            val newState = newValue
            // Only switching on asks for consent; switching off shows nothing.
            if (newState) {
                val builder = DialogBuilder(ThemedContext(fragment.settingsActivity, R.style.CardStyle))
                builder.setTitle(R.string.feedback_consent_title)
                builder.setMessage(R.string.feedback_message3)
                val switchPreference = extra as SwitchPreference
                builder.setPositiveButton(R.string.accept, ClickHandler(fragment, 3, switchPreference))
                builder.setNegativeButton(R.string.decline, ActionDispatcher(7, switchPreference))
                val cancelListener = SwitchCancelListener(switchPreference)
                builder.setOnCancelListener(cancelListener)
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                builder.show()
            }
        }
        // Returns true in every case, so the new value is stored at once, before the dialog is
        // answered.
        return true
    }

    /**
     * The task behind [attachCompleter]: unless cancelled first, runs [block] and completes
     * [completer] with its result or its exception.
     */
    private fun completeWith(cancelled: AtomicBoolean, completer: CallbackToFutureAdapter.Completer<Any?>, block: Function0<*>) = Runnable {
        // The flag is checked only once, before block starts, so cancelling later does not stop
        // block.
        if (cancelled.get()) return@Runnable
        try {
            completer.set(block.invoke())
        } catch (t: Throwable) {
            // Catches Throwable, not only Exception, so errors also fail the future instead of
            // escaping on the executor thread.
            completer.setException(t)
        }
    }
}
