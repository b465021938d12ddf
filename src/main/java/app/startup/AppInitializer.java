/*
 * Runs app startup initializers on demand, one shared instance per process. `discoverInitializers`
 * reads class names from a metadata bundle, keeping those whose value matches a string resource
 * and that implement `Initializer`. It then runs each through `initializeComponent`. That method
 * builds the initializer, first runs any dependencies it lists (recursively), then calls `create`
 * and caches the result by class in `initializedComponents`. A set of classes currently being
 * initialized is passed down the recursion so that a dependency loop is reported instead of
 * recursing forever.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;


public final class AppInitializer {
    /**
     * Volatile so the unlocked null check in `getInstance` sees a fully constructed object once
     * another thread has published it.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context context;
    /**
     * Holds the initializer classes found in the bundle; entries are only added and never removed.
     */
    public final HashSet pendingInitializers;
    /**
     * Caches each initializer class against the value its `create` returned, so every class is
     * created at most once per instance.
     */
    public final HashMap initializedComponents;

    public AppInitializer(Context context) {
        // Stores the application context, not the caller's, because the instance lives on in a
        // static field.
        this.context = context.getApplicationContext();
        this.pendingInitializers = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle bundle) {
        String string = this.context.getString(2131886123);
        try {
            if (bundle != null) {
                HashSet hashSet = new HashSet();
                // Keys whose value differs from the resource string are ignored, and matching
                // classes that do not implement `Initializer` are skipped silently. An unknown
                // class name ends discovery with a `StartupException`.
                for (String str : bundle.keySet()) {
                    String value = bundle.getString(str, null);
                    HashSet pending = this.pendingInitializers;
                    if (string.equals(value)) {
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            pending.add(cls);
                        }
                    }
                }
                // One in-progress set is shared by all roots; it is empty again after each root
                // succeeds, because each class removes itself when done.
                Iterator it = this.pendingInitializers.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        Object dependencies;
        boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (tracingEnabled) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            // A class already in the set is still on the current call chain. For example, if A
            // depends on B and B on A, then A and B are added, B then asks for A, and this check
            // throws.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize ".concat(cls.getName()).concat(". Cycle detected."));
            }
            HashMap hashMap = this.initializedComponents;
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // From here on, any failure is wrapped in `StartupException`, including a
                    // cycle error thrown by a nested call for a dependency.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List required = initializer.dependencies();
                    if (!required.isEmpty()) {
                        Iterator it = required.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!hashMap.containsKey(dependency)) {
                                initializeComponent(dependency, hashSet);
                            }
                        }
                    }
                    dependencies = initializer.create(this.context);
                    // Leaving the in-progress set before caching lets a later path reach this
                    // class through the cache instead of the cycle check.
                    hashSet.remove(cls);
                    hashMap.put(cls, dependencies);
                } catch (Throwable e) {
                    throw new StartupException(e);
                }
            } else {
                dependencies = hashMap.get(cls);
            }
        } finally {
            // The section is ended whether or not tracing was enabled.
            Trace.endSection();
        }
        return dependencies;
    }
}
