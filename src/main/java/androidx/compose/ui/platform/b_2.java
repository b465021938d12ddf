package androidx.compose.ui.platform;

import app.storage.KeyValueStore;
import app.util.LogUtil;

import com.sap.sports.mobile.android.util.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's file-backed object store: each object is a file named by its key in the folder
 * dir/name, with a memory cache in front. Subclasses read (o) and write (t) one file.
 */
public abstract class b_2 {
    public final File dir;
    public final KeyValueStore memoryCache;

    public b_2(File parent, String name, KeyValueStore memoryCache) {
        this.dir = new File(parent, name);
        this.memoryCache = memoryCache;
    }

    /** Reads the object held in file, or null. */
    public abstract Object o(File file);

    /** Writes object to file. */
    public abstract void t(File file, Object object);

    public final File fileOf(String key) {
        return new File(dir, key);
    }

    /** Returns the object stored under key: from memory, else read from its file. */
    public final synchronized Object g(String key) {
        if (key == null) {
            return null;
        }
        Object value = memoryCache.get2(key);
        if (value == null) {
            File file = fileOf(key);
            if (file.exists()) {
                value = o(file);
                if (value != null) {
                    memoryCache.put2(value, key);
                }
            }
        }
        return value;
    }

    public final Object get(String key) {
        return g(key);
    }

    public final Object load(String key) {
        return g(key);
    }

    /** Stores value under key, in memory and in its file. */
    public final synchronized void r(Object value, String key) {
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.logErrorMessage("Cannot create " + dir.getAbsolutePath(), getClass());
        }
        memoryCache.put2(value, key);
        t(fileOf(key), value);
    }

    public final void put(Object value, String key) {
        r(value, key);
    }

    /** Removes the object stored under key. */
    public final synchronized void s(String key) {
        memoryCache.remove2(key);
        File file = fileOf(key);
        if (file.exists()) {
            file.delete();
        }
    }

    /** True if an object is stored under key, in memory or on file. */
    public final synchronized boolean contains(String key) {
        if (key == null) {
            return false;
        }
        return memoryCache.contains(key) || fileOf(key).exists();
    }

    public final boolean isCached(String key) {
        return contains(key);
    }

    public final boolean has(String key) {
        return contains(key);
    }

    /** Reads the object stored under key into the memory cache. */
    public final void warm(String key) {
        g(key);
    }

    /** The keys of all stored objects. */
    public final synchronized List<String> m() {
        ArrayList<String> keys = new ArrayList<>();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                // A .tmp file is a save that has not finished
                if (!name.endsWith(".tmp")) {
                    keys.add(name);
                }
            }
        }
        return keys;
    }

    public final List<String> keys() {
        return m();
    }

    public final List<String> listIds() {
        return m();
    }

    /** The number of stored objects. */
    public final synchronized int count() {
        return m().size();
    }

    public final int countEntries() {
        return count();
    }

    /** Empties the memory cache; the files stay. */
    public final synchronized void clear() {
        memoryCache.clear2();
    }

    /** Deletes every stored object, in memory and on file. */
    public final synchronized void v() {
        memoryCache.clear2();
        IoUtils.deleteDirectory(dir);
    }

    public final void wipe() {
        v();
    }
}
