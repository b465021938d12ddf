package autofill;

import values.ValueRequest;
import values.ValueSource;

/**
 * getValue ignores the request and always returns this field, which callers may reassign.
 */
public final class ValueProvider implements ValueSource {
    public Object value;

    public ValueProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue(ValueRequest valueRequest) {
        return value;
    }

}
