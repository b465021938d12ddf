/*
 * Tracks started activities in a shared static list, logs lifecycle and memory events, and drives
 * sync scheduling and memory eviction. onActivityStarted moves the activity to the tail of the
 * list, so getCurrentActivity returns the most recently started one. onActivityStopped removes it,
 * then cancels all sync if no activity remains, or reschedules sync when the stopped one is a
 * StartActivity. The memory callbacks turn the platform trim level into a group from 0 to 3 and
 * pass it to DiagnosticsReporter.application.evictMemory. Changes to the list synchronize on the
 * class object, which is also the lock of the static synchronized getter.
 */
package com.sap.sports.scoutone.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import app.account2.CachedAccount;
import app.diagnostics.DiagnosticsReporter;
import logging.AppLog;
import app.persistence.sync.SyncScheduler;

import java.util.LinkedList;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Ordered by most recent start: the tail is the last activity started and not yet stopped.
     */
    public static final LinkedList<Activity> activities = new LinkedList<>();

    public static synchronized Activity getCurrentActivity() {
        // Returns null when no activity is started, because peekLast returns null on an empty
        // list.
        return activities.peekLast();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLog.logInfo("Created activity: " + activity.getClass().getSimpleName(), AppLifecycleCallbacks.class);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        AppLog.logInfo("Destroyed activity: " + activity.getClass().getSimpleName(), AppLifecycleCallbacks.class);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        AppLog.logInfo("Paused activity: " + activity.getClass().getSimpleName(), AppLifecycleCallbacks.class);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        AppLog.logInfo("Resumed activity: " + activity.getClass().getSimpleName(), AppLifecycleCallbacks.class);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        AppLog.logInfo("Started activity: " + activity.getClass().getSimpleName(), AppLifecycleCallbacks.class);

        synchronized (AppLifecycleCallbacks.class) {
            // Removing before adding keeps each activity in the list once; a restarted activity
            // moves to the tail instead of being added twice.
            activities.remove(activity);
            activities.add(activity);
        }

        // A StartActivity schedules sync for its account with argument 3 on start; on stop, while
        // other activities are still started, it uses argument 2.
        if (activity instanceof StartActivity) {
            CachedAccount account = ((StartActivity) activity).account;
            SyncScheduler.schedule(account, 3);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        AppLog.logInfo("Stopped activity: " + activity.getClass().getSimpleName(), AppLifecycleCallbacks.class);

        synchronized (AppLifecycleCallbacks.class) {
            activities.remove(activity);
        }

        // When the last activity stops, all scheduled sync is cancelled rather than rescheduled.
        if (activities.isEmpty()) {
            SyncScheduler.cancelAll();
        } else if (activity instanceof StartActivity) {
            CachedAccount account = ((StartActivity) activity).account;
            SyncScheduler.schedule(account, 2);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        AppLog.logInfo("Configuration change", AppLifecycleCallbacks.class);
    }

    @Override
    public final void onLowMemory() {
        AppLog.logInfo("Low memory", AppLifecycleCallbacks.class);
        // ensures AppController is initialized
        int[][] priorityGroups = AppController.priorityGroups;
        // Low memory uses group 3, the same group as the most severe trim levels.
        DiagnosticsReporter.application.evictMemory(3);
    }

    @Override
    public final void onTrimMemory(int level) {
        AppLog.logInfo("Trim memory: trim level " + level, AppLifecycleCallbacks.class);

        int group;
        // Maps the trim level to an eviction group; for example TRIM_MEMORY_RUNNING_LOW gives 2,
        // and any level not listed gives 0.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_UI_HIDDEN:
            case TRIM_MEMORY_BACKGROUND:
                group = 1;
                break;
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_MODERATE:
                group = 2;
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_COMPLETE:
                group = 3;
                break;
            default:
                group = 0;
                break;
        }

        // ensures AppController is initialized
        int[][] priorityGroups = AppController.priorityGroups;
        DiagnosticsReporter.application.evictMemory(group);
    }
}
