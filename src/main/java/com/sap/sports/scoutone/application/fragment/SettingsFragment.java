package com.sap.sports.scoutone.application.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import app.account.Account;
import app.account2.AccountManager2;
import app.persistence.sync.PersistenceViewHelper;
import app.persistence.sync.SyncErrorLog;

import com.sap.sports.scoutone.application.SettingsActivity;

import widgets.ActionHandler;
import widgets.ModeDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Settings screen fragment. It listens for preference changes and error broadcasts only between
 * onStart and onStop.
 */
public class SettingsFragment extends L0.t_2 implements SharedPreferences.OnSharedPreferenceChangeListener, L0.m_2, L0.p_2 {

    public SettingsActivity settingsActivity;

    public Preference errorLogPreference;

    public DispatchingReceiver errorLogReceiver;

    /**
     * Set to true whenever the day/night preference changes. Nothing in this class resets it.
     */
    public static boolean dayNightChanged = false;

    @Override
    public final void O() {
        errorLogReceiver = new DispatchingReceiver(0, this);
        CharSequence[] entries = new CharSequence[3];
        entries[0] = getString(2131886524);
        entries[1] = getString(2131886525);
        // The third label varies with API 28 so that it matches the branch chosen in
        // onSharedPreferenceChanged: -1 on 28 and above, 0 below.
        entries[2] = getString(Build.VERSION.SDK_INT >= 28 ? 2131886522 : 2131886523);
        Context context = settingsActivity;
        // A missing or empty day/night value is stored as "2". onSharedPreferenceChanged treats
        // any value other than "0" or "1" as that same default branch.
        if(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("prefDayNightMode", "").isEmpty()) {
            //init dynamically day night mode if not yet set in prefs
            context = settingsActivity;
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
            editor.putString("prefDayNightMode", "2");
            editor.apply();
        }
        L0.y_2 preferenceManager = this.f;
        // The preference manager only exists once super.onCreate has run, so calling this earlier
        // fails fast.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context2 = this.requireContext();
            PreferenceScreen preferenceScreen = this.f.g;
            // This flag is true only while the XML is inflated and attached. Any pending editor is
            // applied once before the flag is cleared.
            preferenceManager.e = true;
            L0.x_2 preferenceInflater = new L0.x_2(context2, preferenceManager);
            XmlResourceParser parser = context2.getResources().getXml(2132082690);

            PreferenceGroup rootPreferences;
            try {
                rootPreferences = preferenceInflater.c(parser, preferenceScreen);
            } finally {
                // The parser is closed even when inflation throws.
                parser.close();
            }
            PreferenceScreen screen = (PreferenceScreen)rootPreferences;
            screen.k(preferenceManager);

            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }

            preferenceManager.e = false;
            // The screen is swapped only if it differs. The old root is released first, and at
            // most one message 1 is queued so repeated calls don't stack binds.
            if (screen != this.f.g) {
                PreferenceGroup oldRoot = this.f.g;
                if (oldRoot != null) {
                    oldRoot.n();
                }

                this.f.g = screen;
                this.h_3 = true;
                if (this.i) {
                    Handler handler = this.k;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            // Each lookup is null-checked because a key may be absent from the inflated XML.
            ListPreference listPreference = (ListPreference) N("prefDayNightMode");
            if(listPreference!=null) {
                listPreference.z(entries);
            }

            SwitchPreference wipingOption = (SwitchPreference) N("prefWipeLocalData");
            if (wipingOption != null) {
                // The wipe switch always shows as off when the screen is built.
                wipingOption.y(false);
                wipingOption.i = new ActionHandler(this, 3, wipingOption);
            }

            Preference logDebugOption = (SwitchPreference) N("prefLogDebug");
            if (logDebugOption != null) {
                logDebugOption.i = new ModeDelegate(18);
            }

            EditTextPreference daysPast = (EditTextPreference) N("prefDaysPast");
            if (daysPast != null) {
                daysPast.i = this;
                // Upper limits are 270 days past and 100 days ahead. Validation in w additionally
                // requires a positive integer.
                daysPast.Y = new MaxValueTextWatcher(270);
                daysPast.P = this;
                daysPast.h();
            }
            EditTextPreference daysAhead = (EditTextPreference) N("prefDaysAhead");
            if (daysAhead != null) {
                daysAhead.i = this;
                daysAhead.Y = new MaxValueTextWatcher(100);
                daysAhead.P = this;
                daysAhead.h();
            }
            errorLogPreference = N("prefErrorLog");
        }
    }

    @Override
    public final CharSequence v(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference)preference;
        // Any key other than prefDaysAhead gets the days-past text. The current text value fills
        // the format argument.
        int resId = "prefDaysAhead".equals(editTextPreference.p) ? 2131886513 : 2131886516;
        return this.getResources().getString(resId, editTextPreference.X);
    }
    @Override
    public final boolean w(Serializable newValue) {
        boolean valid;
        try {
            Integer value = Integer.parseInt((String) newValue);
            valid = value > 0;
        } catch (NumberFormatException e) {
            valid = false;
        }
        return valid;
    }
    /**
     * Sums error counts over all active accounts, counting a null list as 0. The click handler is
     * cleared when the total is 0.
     */
    public final void updateErrorLogSummary() {
        if(errorLogPreference!=null) {
            int count = 0;
            ArrayList accounts = AccountManager2.current.getActiveAccounts();
            for (Object entry : accounts ) {
                Account account = (Account)entry;
                List errors = ((SyncErrorLog) PersistenceViewHelper.getOrCreatePersistable(account, "Error")).getErrors();
                count += errors==null?0:errors.size();
            }
            errorLogPreference.v(getResources().getQuantityString(2131755009, count, count));
            errorLogPreference.j = count==0?null:new androidx.compose.runtime.livedata.a_2(8,this);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Becomes null when the host is not a SettingsActivity. O, onStart and onStop all
        // dereference it.
        settingsActivity = context instanceof SettingsActivity?(SettingsActivity)context:null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundResource(2131099678);
        ModeDelegate insetsListener = new ModeDelegate(17);
        WeakHashMap viewMap = r0.L.a;
        r0.C_2.m(view, insetsListener);
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        settingsActivity=null;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // "0" maps to 1 and "1" maps to 2. Anything else maps to -1 on API 28 and above, or 0
        // below.
        if(key!=null && key.equals("prefDayNightMode")) {
            String dayNightMode = sharedPreferences.getString("prefDayNightMode", "2");
            // Apply the selected day/night mode
            switch (dayNightMode) {
                case "0":
                    h.r.k(1);
                    break;
                case "1":
                    h.r.k(2);
                    break;
                default:
                    h.r.k(Build.VERSION.SDK_INT >= 28 ? -1 : 0);
            }
            dayNightChanged = true;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // The summary is refreshed here because errors may have been logged while the fragment was
        // stopped.
        K0.c_2.a(settingsActivity).b(errorLogReceiver, new IntentFilter("Error"));
        Context context = settingsActivity;
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
        updateErrorLogSummary();
    }

    @Override
    public void onStop() {
        // Mirrors onStart: the receiver and the listener are removed before super.onStop.
        K0.c_2.a(settingsActivity).d(errorLogReceiver);
        Context context = settingsActivity;
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }
}
