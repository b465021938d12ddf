/*
 * Boxes one mutable value; getValue ignores its argument and returns whatever value currently
 * holds.
 */
package autofill;

public final class ValueProvider {
    public Object value;

    public ValueProvider(Object value) {
        this.value = value;
    }

    public Object getValue(Object valueRequest) {
        return value;
    }

}
