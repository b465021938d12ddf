package store;

import app.storage.KeyValueStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The accounts of the registry by accountId. Null keys are rejected; every access locks the store.
 */
public final class AccountStore implements KeyValueStore {
    private final HashMap<Object, Object> accounts = new HashMap<>();

    @Override
    public synchronized boolean contains(Object key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        return accounts.containsKey(key);
    }

    @Override
    public synchronized Object get2(String key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        return accounts.get(key);
    }

    /** Returns the previous value, or null. */
    @Override
    public synchronized Object put2(Object value, String key) {
        if (key == null || value == null) {
            throw new IllegalArgumentException();
        }
        return accounts.put(key, value);
    }

    @Override
    public synchronized Object remove2(String key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        return accounts.remove(key);
    }

    @Override
    public synchronized void clear2() {
        accounts.clear();
    }

    public synchronized int size2() {
        return accounts.size();
    }

    /** A copy of the accounts, safe to iterate without the lock. */
    public synchronized Collection<Object> values2() {
        return new ArrayList<>(accounts.values());
    }

    public Collection<Object> values() {
        return values2();
    }

    public Collection<Object> listAccounts() {
        return values2();
    }
}
