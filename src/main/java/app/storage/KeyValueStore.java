package app.storage;

/**
 * Backing store handed to both object stores' base constructor.
 */
public interface KeyValueStore {
    boolean contains(Object o);
    Object get(String s);
    Object put(Object o, String s);
    Object remove(String s);
    void clear();
}
