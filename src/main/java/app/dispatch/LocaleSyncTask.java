/*
 * Runs one of three locale-related jobs chosen by mode. Mode 0 moves the mode 1 job onto a
 * background thread, and mode 1 applies sync settings. Any other mode, on API 33 and later, copies
 * the stored app language into the system LocaleManager the first time, if the system holds no app
 * locales, and then enables the locale metadata service component. Every path of that last mode
 * ends by marking app locales as initialized.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import app.locale.AppLocalesStore;
import app.locale.ContextOwner;
import app.locale.LocaleListConverter;
import app.locale.LocaleManagerApi;

import app.localestorage.AppLocaleStorage;

import app.localelist.LocaleListImpl;
import app.localelist.LocaleListWrapper;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleSyncTask implements Runnable {
    /**
     * Values other than 0 and 1 all share the default branch in run.
     */
    public final int mode;
    public final Context context;

    public LocaleSyncTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Hands the work of mode 1 to a single background thread
                final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    0,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>()
                );
                // The executor is not kept; with zero core threads and zero keep-alive its single
                // worker exits as soon as the queue is empty.
                executor.execute(new LocaleSyncTask(context, 1));
                break;
            }
            case 1: {
                // Runs on whatever thread executes this task, which is the pool thread when it was
                // started through mode 0.
                SyncSettings.applySettings(context, new SyncRequest(0), SyncSettings.persistenceHelper, false);
                break;
            }
            default: {
                if (Build.VERSION.SDK_INT >= 33) {
                    final Context syncContext = context;
                    final ComponentName serviceComponent = new ComponentName(
                        syncContext,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    );
                    // Until the service component is enabled, the stored locale is handed to the system once
                    if (syncContext.getPackageManager().getComponentEnabledSetting(serviceComponent) != 1) {
                        LocaleListWrapper currentLocales;
                        if (Build.VERSION.SDK_INT >= 33) {
                            // Walks the registered stores, skipping references already cleared by
                            // the garbage collector and stores without a context.
                            final androidx.collection.g_2 stores = AppLocalesStore.stores;
                            final androidx.collection.b_2 it = new androidx.collection.b_2(stores);
                            Object systemService = null;
                            while (it.hasNext()) {
                                final Object next = it.next();
                                final AppLocalesStore obj = (AppLocalesStore)((WeakReference)next).get();
                                if (obj == null) {
                                    continue;
                                }
                                final Context context = ((ContextOwner)obj).context;
                                if (context == null) {
                                    continue;
                                }
                                // Only the first store with a context is asked
                                systemService = context.getSystemService("locale");
                                break;
                            }
                            // No live store with a context means the current app locales are taken
                            // as empty.
                            if (systemService != null) {
                                currentLocales = new LocaleListWrapper(
                                    new LocaleListImpl(
                                        LocaleManagerApi.getLocaleList(systemService)
                                    )
                                );
                            }
                            else {
                                currentLocales = LocaleListWrapper.EMPTY;
                            }
                        }
                        else {
                            final LocaleListWrapper currentLocales2 = AppLocalesStore.currentLocales;
                            currentLocales = currentLocales2;
                            if (currentLocales2 == null) {
                                currentLocales = LocaleListWrapper.EMPTY;
                            }
                        }
                        // Only an empty system locale list is overwritten, so a locale already set
                        // through the system is kept.
                        if (currentLocales.locales.isEmpty()) {
                            final String storedLanguage = AppLocaleStorage.getStoredLanguage(syncContext);
                            final Object systemService2 = syncContext.getSystemService("locale");
                            if (systemService2 != null) {
                                LocaleManagerApi.setLocaleList(systemService2, LocaleListConverter.fromTags(storedLanguage));
                            }
                        }
                        // State 1 is COMPONENT_ENABLED_STATE_ENABLED and flag 1 is DONT_KILL_APP;
                        // once the component is enabled, later runs skip this whole block.
                        syncContext.getPackageManager().setComponentEnabledSetting(serviceComponent, 1, 1);
                    }
                }
                // Set in every default-mode run, including on API levels below 33 where nothing
                // else happens.
                AppLocalesStore.localesInitialized = true;
                break;
            }
        }
    }
}
