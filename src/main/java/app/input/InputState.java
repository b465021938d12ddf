/*
 * Holds a listener and an observable Compose state that starts at the given input kind.
 */
package app.input;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function1;

public final class InputState implements InputEventHandler {
    public final Function1 listener;
    public final MutableState stateValue;

    public InputState(int i, Function1 function1) {
        this.listener = function1;
        // With structural equality, writing an equal InputKind, for example kind 1 over kind 1,
        // does not count as a change.
        this.stateValue = SnapshotStateKt.mutableStateOf(new InputKind(i), SnapshotStateKt.structuralEqualityPolicy());
    }
}
