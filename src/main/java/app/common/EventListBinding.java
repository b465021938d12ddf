package app.common;

import java.util.List;

/**
 * The result of comparing the cached list with the backend's list in a list sync (kind 1): both
 * lists, and the objects only local, only in the backend, changed on either side or unchanged.
 */
public final class EventListBinding {
    public final int kind;
    public Object localList;
    public Object backendList;
    public Object localOnly;
    public Object backendOnly;
    public Object backendChanged;
    public Object localChanged;
    public Object unchanged;

    public EventListBinding(int kind) {
        this.kind = kind;
    }

    /** The size of a list, 0 for null. */
    public static int count(List list) {
        return list == null ? 0 : list.size();
    }

    @Override
    public String toString() {
        return "localOnly " + count((List) localOnly) + ", backendOnly " + count((List) backendOnly)
                + ", backendChanged " + count((List) backendChanged) + ", localChanged "
                + count((List) localChanged) + ", unchanged " + count((List) unchanged);
    }
}
