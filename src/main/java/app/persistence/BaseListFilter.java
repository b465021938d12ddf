package app.persistence;

import app.account.Account;

/**
 * A persistable: the one value an account keeps under a key (getKey) in its object store. Each
 * write raises the version, so a sync can tell whether the value changed while it ran. Callers
 * synchronize on the persistable around read-modify-write sequences.
 */
public abstract class BaseListFilter {
    public final Account account;
    public long version;

    public BaseListFilter(Account account) {
        this.account = account;
        this.version = 0;
    }

    /** The key of the value in the object store, e.g. "Configuration" or "Match-42". */
    public abstract String getKey();

    public final long getVersion() {
        return version;
    }

    /** The stored value, or null. */
    public Object read() {
        return account.secondListener.g(getKey());
    }

    /** Stores value (null removes it) and returns what was stored. */
    public Object write(Object value) {
        synchronized (this) {
            if (value == null) {
                account.secondListener.s(getKey());
            } else {
                account.secondListener.r(value, getKey());
            }
            version++;
        }
        return value;
    }

    // The value is stored under these names too.

    public final Object setResult(Object value) {
        return write(value);
    }

    public final Object setItems(Object value) {
        return write(value);
    }

    public final boolean exists() {
        return account.secondListener.contains(getKey());
    }

    public final boolean isEmpty() {
        return !exists();
    }

    // The value is read under these names too.

    public final Object getValue() {
        return read();
    }

    public final Object get() {
        return read();
    }

    public final Object load() {
        return read();
    }

    public final Object loadObject() {
        return read();
    }

    public final Object getObject() {
        return read();
    }

    public final Object value() {
        return read();
    }

    public final Object getData() {
        return read();
    }

    public final Object getItems() {
        return read();
    }

    public final Object getResult() {
        return read();
    }

    public final Object getCachedValue() {
        return read();
    }

    public final Object getCachedResult() {
        return read();
    }

    public final Object getLoadedValue() {
        return read();
    }

    public final Object loadValue() {
        return read();
    }

    public final Object loadList() {
        return read();
    }

    public final Object loadCachedList() {
        return read();
    }

    public final Object getDataList() {
        return read();
    }

    public final Object getCached() {
        return read();
    }

    public final Object getCachedData() {
        return read();
    }

    /** Stores a whole list, the same as write. */
    public final Object saveList(Object value) {
        return write(value);
    }

    public final Object set(Object value) {
        return write(value);
    }

    public final Object store(Object value) {
        return write(value);
    }

    public final Object save(Object value) {
        return write(value);
    }
}
