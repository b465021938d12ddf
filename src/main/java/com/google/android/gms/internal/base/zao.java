/*
 * Registers a broadcast receiver for the filter and returns the resulting Intent, using the
 * flag-taking overload when zan.zaa() is true and the plain overload otherwise.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.resources.ColorResources;

public final class zao extends ColorResources {

    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (zan.zaa()) {
            int flags = true == zan.zaa() ? 2 : 0;
            return context.registerReceiver(receiver, filter, flags);
        }
        return context.registerReceiver(receiver, filter);
    }
}
