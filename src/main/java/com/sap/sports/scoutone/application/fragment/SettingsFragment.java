/*
 * Builds the settings screen from an XML preference resource. It seeds a day/night default,
 * validates and summarizes the two day-range fields, and maps the day/night choice to an AppCompat
 * night mode. It also keeps the error-log entry's summary in step with the stored sync errors.
 * onAttach captures the host activity and onStart registers a receiver for "Error" broadcasts and
 * a shared-preference listener, then refreshes the count. onStop unregisters both, and onDetach
 * clears the activity. Each method that reads settingsActivity relies on the host being a
 * SettingsActivity.
 */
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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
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

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.SummaryProvider, Preference.OnPreferenceChangeListener {

    /**
     * Set in onAttach only when the host is a SettingsActivity, otherwise null; reset to null in
     * onDetach.
     */
    public SettingsActivity settingsActivity;

    public Preference errorLogPreference;

    /**
     * Created with tag 0 and this fragment, and registered for the "Error" action only between
     * onStart and onStop.
     */
    public DispatchingReceiver errorLogReceiver;

    /**
     * Static, so it outlives this fragment; set whenever the day/night preference changes and
     * never reset here.
     */
    public static boolean dayNightChanged = false;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        errorLogReceiver = new DispatchingReceiver(0, this);
        CharSequence[] entries = new CharSequence[3];
        entries[0] = getString(2131886524);
        entries[1] = getString(2131886525);
        // The third label depends on API 28, matching the system-following mode chosen in
        // onSharedPreferenceChanged.
        entries[2] = getString(Build.VERSION.SDK_INT >= 28 ? 2131886522 : 2131886523);
        Context context = settingsActivity;
        // The packageName plus "_preferences" file is the default shared preferences file used by
        // the preference framework. A missing or empty value is seeded with "2", which falls to
        // the default branch of the mode mapping.
        if(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("prefDayNightMode", "").isEmpty()) {
            //init dynamically day night mode if not yet set in prefs
            context = settingsActivity;
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
            editor.putString("prefDayNightMode", "2");
            editor.apply();
        }
        // The XML must be loaded before any findPreference call, or each lookup returns null and
        // its wiring is skipped.
        addPreferencesFromResource(2132082690);
        {
            ListPreference listPreference = (ListPreference) findPreference("prefDayNightMode");
            if(listPreference!=null) {
                listPreference.setEntries(entries);
            }

            SwitchPreference wipingOption = (SwitchPreference) findPreference("prefWipeLocalData");
            if (wipingOption != null) {
                // The wipe switch is shown unchecked every time the screen is built, regardless of
                // any stored value.
                wipingOption.setChecked(false);
                wipingOption.setOnPreferenceChangeListener(new ActionHandler(this, 3, wipingOption));
            }

            // The lookup is cast to SwitchPreference even though it is stored as a plain
            // Preference.
            Preference logDebugOption = (SwitchPreference) findPreference("prefLogDebug");
            if (logDebugOption != null) {
                logDebugOption.setOnPreferenceChangeListener(new ModeDelegate(18));
            }

            EditTextPreference daysPast = (EditTextPreference) findPreference("prefDaysPast");
            if (daysPast != null) {
                daysPast.setOnPreferenceChangeListener(this);
                // Upper limits are 270 days past and 100 days ahead. Validation in onPreferenceChange additionally
                // requires a positive integer.
                daysPast.setOnBindEditTextListener(new MaxValueTextWatcher(270));
                daysPast.setSummaryProvider(this);
            }
            EditTextPreference daysAhead = (EditTextPreference) findPreference("prefDaysAhead");
            if (daysAhead != null) {
                daysAhead.setOnPreferenceChangeListener(this);
                daysAhead.setOnBindEditTextListener(new MaxValueTextWatcher(100));
                daysAhead.setSummaryProvider(this);
            }
            errorLogPreference = findPreference("prefErrorLog");
        }
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference)preference;
        // prefDaysAhead uses one format string and every other key the second, each filled with
        // the preference's current text.
        int resId = "prefDaysAhead".equals(editTextPreference.getKey()) ? 2131886513 : 2131886516;
        return this.getResources().getString(resId, editTextPreference.getText());
    }
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean valid;
        try {
            // Example: "30" is accepted, while "0", "-5" and "abc" are rejected. A null value
            // makes parseInt throw NumberFormatException and is rejected too; returning false
            // keeps the old value.
            Integer value = Integer.parseInt((String) newValue);
            valid = value > 0;
        } catch (NumberFormatException e) {
            valid = false;
        }
        return valid;
    }
    public final void updateErrorLogSummary() {
        if(errorLogPreference!=null) {
            // Sums stored errors over all active accounts, counting a null list as 0. For
            // instance, accounts with 3 and 0 errors give 3, which serves as both the plural
            // quantity and the format argument.
            int count = 0;
            ArrayList accounts = AccountManager2.current.getActiveAccounts();
            for (Object entry : accounts ) {
                Account account = (Account)entry;
                List errors = ((SyncErrorLog) PersistenceViewHelper.getOrCreatePersistable(account, "Error")).getErrors();
                count += errors==null?0:errors.size();
            }
            errorLogPreference.setSummary(getResources().getQuantityString(2131755009, count, count));
            // The click listener is attached only when there is at least one error and removed
            // again when the count drops to 0.
            errorLogPreference.setOnPreferenceClickListener(count==0?null:new androidx.compose.runtime.livedata.a_2(8,this));
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        settingsActivity = context instanceof SettingsActivity?(SettingsActivity)context:null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundResource(2131099678);
        ModeDelegate insetsListener = new ModeDelegate(17);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        settingsActivity=null;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the day/night key is handled. "0" maps to mode 1 (never night) and "1" to mode 2
        // (always night). Any other value gives -1, following the system, on API 28 and above, or
        // 0 below.
        if(key!=null && key.equals("prefDayNightMode")) {
            String dayNightMode = sharedPreferences.getString("prefDayNightMode", "2");
            // Apply the selected day/night mode
            switch (dayNightMode) {
                case "0":
                    AppCompatDelegate.setDefaultNightMode(1);
                    break;
                case "1":
                    AppCompatDelegate.setDefaultNightMode(2);
                    break;
                default:
                    AppCompatDelegate.setDefaultNightMode(Build.VERSION.SDK_INT >= 28 ? -1 : 0);
            }
            dayNightChanged = true;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registering before updateErrorLogSummary means the summary starts current and later
        // "Error" broadcasts reach the receiver while the screen is visible.
        LocalBroadcastManager.getInstance(settingsActivity).registerReceiver(errorLogReceiver, new IntentFilter("Error"));
        Context context = settingsActivity;
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
        updateErrorLogSummary();
    }

    @Override
    public void onStop() {
        // Mirrors onStart: both registrations are removed before super.onStop, while
        // settingsActivity is still set.
        LocalBroadcastManager.getInstance(settingsActivity).unregisterReceiver(errorLogReceiver);
        Context context = settingsActivity;
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }
}
