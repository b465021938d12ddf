/*
 * Declares containment, lookup, insertion, removal and clearing operations with string keys.
 */
package app.storage;

public interface KeyValueStore {
    boolean contains(Object o);
    Object get2(String s);
    Object put2(Object o, String s);
    Object remove2(String s);
    void clear2();
}
