package app.input;

import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.j0_2;

import kotlin.jvm.functions.Function1;

/**
 * Holds the current input kind as Compose state, next to a listener.
 */
public final class InputState implements InputEventHandler {
    public final Function1 listener;
    public final j0_2 stateValue;

    public InputState(int i, Function1 function1) {
        this.listener = function1;
        // The state starts out holding InputKind(i).
        this.stateValue = androidx.compose.runtime.c_2.u(new InputKind(i), c0_2.e);
    }
}
