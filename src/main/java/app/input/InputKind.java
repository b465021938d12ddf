/*
 * Wraps an int input kind in a value object; equality and hash use only that int.
 */
package app.input;

public final class InputKind {
    public final int kind;

    public InputKind(int i) {
        this.kind = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof InputKind) && this.kind == ((InputKind) obj).kind;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.kind;
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = this.kind;
        // 1 prints Touch, 2 prints Keyboard, and any other value prints Error.
        return i == 1 ? "Touch" : i == 2 ? "Keyboard" : "Error";
    }
}
