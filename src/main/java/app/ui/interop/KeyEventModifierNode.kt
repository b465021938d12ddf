/*
 * Forwards Compose key events to two replaceable callbacks, with onPreKeyEvent reaching its
 * callback before onKeyEvent reaches the other, and each handler reports whether it consumed the
 * event.
 */
package app.ui.interop

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEvent as WrappedKeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode as KeyEventListenerNode
import androidx.compose.ui.Modifier

/**
 * ModifierNode which listens to key events and passes them to the provided callbacks.
 */
class KeyEventModifierNode : Modifier.Node(), KeyEventListenerNode {
    var onPreKeyEventCallback: Function1<WrappedKeyEvent, Boolean>? = null
    var onKeyEventCallback: Function1<WrappedKeyEvent, Boolean>? = null

    /**
     * A null callback yields false, so the event counts as unconsumed and keeps propagating.
     */
    override fun onKeyEvent(keyEvent: KeyEvent): Boolean = onKeyEventCallback?.invoke(keyEvent) ?: false
    override fun onPreKeyEvent(keyEvent: KeyEvent): Boolean = onPreKeyEventCallback?.invoke(keyEvent) ?: false
}
