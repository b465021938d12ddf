package app.input;

/**
 * Marks a holder of the current input kind.
 */
public interface InputEventHandler {
}
