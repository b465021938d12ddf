/*
 * Drives settings and maintenance jobs from the home screen with the helpers of SyncBase.
 * openSettings starts SettingsActivity from the drawer's account button and returns its fragment,
 * which the tests read preferences from. The tests change the day/night mode and catch the
 * restart, wipe local data and count the reloads, and walk the sync error list from settings and
 * back. Others check the log mail intent and its file, and run the crash handler under a security
 * manager that turns exiting into an exception. After each test the night mode goes back to
 * following the system.
 */
package com.sap.sports.scoutone.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreference;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.application.CrashHandler;
import com.sap.sports.scoutone.application.ErrorListActivity;
import com.sap.sports.scoutone.application.SettingsActivity;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.application.fragment.SettingsFragment;
import com.sap.sports.scoutone.logon.NavigationActivity;

import app.account2.AccountManager2;
import app.cache.AbstractCache;
import app.persistence.sync.PersistenceViewHelper;
import app.persistence.sync.SyncErrorLog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

/** Settings, wiping local data, the sync error list, the log mail and the crash file, from the drawer on. */
public class SettingsJobsTest extends SyncBase {
    /**
     * Kept as the controller so a test can stop, restart and resume the settings screen around the
     * error list.
     */
    private ActivityController<SettingsActivity> settingsScreen;
    private SettingsActivity settings;

    /**
     * The default night mode is process-wide, so a mode set by one test would carry into the next
     * without this reset.
     */
    @After
    public void followTheSystemAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Settling after the start attaches the preference fragment, which sits in
     * android.R.id.content.
     */
    private SettingsFragment openSettings() throws Exception {
        home().findViewById(R.id.button_account_settings).performClick();
        settingsScreen = started(SettingsActivity.class);
        settings = settingsScreen.get();
        settle();
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void settingsShowTheDateWindowsAndRestartTheAppAfterADayNightChange() throws Exception {
        SettingsFragment fragment = openSettings();
        // The summaries show the sync windows of 14 days back and 7 ahead.
        assertEquals("14 days past", fragment.findPreference("prefDaysPast").getSummary().toString());
        assertEquals("7 days ahead", fragment.findPreference("prefDaysAhead").getSummary().toString());
        assertEquals("0 errors", fragment.errorLogPreference.getSummary().toString());
        ListPreference mode = fragment.findPreference("prefDayNightMode");
        // The change listener accepts value "1", and storing it switches to MODE_NIGHT_YES, as the
        // next assert shows.
        assertTrue(mode.callChangeListener("1"));
        mode.setValue("1");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Finishing settings after the mode change restarts through NavigationActivity for the
        // same account.
        settings.finish();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(account.accountId, restart.getStringExtra("accountId"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "night")
    public void settingsOnADarkDeviceHaveADarkBackgroundUnderTheLightTexts() throws Exception {
        // The background must be a plain ColorDrawable, and a luminance below 0.5 counts as dark.
        int background = ((ColorDrawable) openSettings().getView().getBackground()).getColor();
        assertTrue(Integer.toHexString(background), Color.luminance(background) < 0.5f);
    }

    @Test
    public void wipingLocalDataKeepsTheAccountAndReloadsVersionConfigurationAndSportsType() throws Exception {
        SettingsFragment fragment = openSettings();
        assertNotNull(((AbstractCache) PersistenceViewHelper.getPersistable(account, "Scout")).read());
        // The counts are taken before the wipe, so the +1 checks below count only the reloads the
        // wipe starts.
        int versions = calls("GET", "/mobile/versions");
        int codelists = calls("GET", "/person/codelist");
        SwitchPreference wipe = fragment.findPreference("prefWipeLocalData");
        // Turning the switch on asks for confirmation; after the wipe the switch is off again.
        wipe.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(app.getString(R.string.settings_data_reset), ShadowToast.getTextOfLatestToast());
        assertFalse(wipe.isChecked());
        assertNull(((AbstractCache) PersistenceViewHelper.getPersistable(account, "Scout")).read());
        // The account's state goes back to 0, yet the account can still be found, so the wipe
        // keeps it.
        assertEquals(0, account.state);
        assertNotNull(AccountManager2.current.findAccountById(account.accountId));
        assertEquals(versions + 1, calls("GET", "/mobile/versions"));
        assertEquals(codelists + 1, calls("GET", "/person/codelist"));
    }

    @Test
    public void theErrorListShowsRejectedChangesAndDeletesOneOrAll() throws Exception {
        SettingsFragment fragment = openSettings();
        // Three saved notes become three entries in the sync error log, as the summary shows.
        saveNote("First", "");
        saveNote("Second", "");
        saveNote("Third", "");
        assertEquals("3 errors", fragment.errorLogPreference.getSummary().toString());
        fragment.errorLogPreference.performClick();
        // Settings is paused and stopped as it would be when the error list opens over it;
        // restarting it later makes it read the count again.
        settingsScreen.pause().stop();
        ActivityController<ErrorListActivity> listScreen = started(ErrorListActivity.class);
        ErrorListActivity list = listScreen.get();
        settle();
        assertTrue(list.getSupportActionBar().isShowing());
        assertEquals(3, list.errorAdapter.getItemCount());
        // Each row names the club and user, and shows the club's badge (here its placeholder).
        com.sap.sports.scoutone.application.ErrorViewHolder row =
                (com.sap.sports.scoutone.application.ErrorViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0);
        // The badge reads "tenant (user)" and the subtitle "object type (new)".
        assertEquals(row.error.tenantName + " (" + row.error.username + ")", row.badgeView.getText().toString());
        assertEquals(row.error.objectTypeName + " (new)", row.subtitleView.getText().toString());
        assertNotNull(((android.graphics.drawable.BitmapDrawable) row.iconView.getDrawable()).getBitmap());
        // A long press on a row asks whether to delete that error.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Deleting one row removes it from both the adapter and the stored error log.
        assertEquals(2, list.errorAdapter.getItemCount());
        assertEquals(2, SyncErrorLog.getAllErrors().size());
        // The menu's delete, once confirmed, clears every remaining error.
        shadowOf(list).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, list.errorAdapter.getItemCount());
        // Back in the settings, the count is read again.
        listScreen.pause().stop();
        settingsScreen.restart().resume();
        assertEquals("0 errors", fragment.errorLogPreference.getSummary().toString());
    }

    @Test
    public void theLogIsOfferedForMailAsAFileOfTheProvider() throws Exception {
        StartActivity start = home();
        start.findViewById(R.id.NavigationViewFooter).performClick();
        start.findViewById(R.id.button_sendLog).performClick();
        // The chooser wraps the mail intent in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@talenttracker.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The log goes out as a content URI of the app's file provider, backed by shared/log.txt
        // in the files directory.
        assertEquals("content://com.sap.sports.scoutone.fileprovider/shared/log.txt", log.toString());
        String text = new String(Files.readAllBytes(new File(app.getFilesDir(), "shared/log.txt").toPath()));
        // The log carries the settings values, for example the 14 days past.
        assertTrue(text, text.contains("Days Past   : 14"));
    }

    @Test
    public void anUncaughtExceptionLeavesTheCrashFileForTheNextLogMail() throws Exception {
        home();
        // Opening home installs CrashHandler as the default handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        SecurityManager before = System.getSecurityManager();
        // Every permission is allowed, but an exit throws with its status, so the handler's exit
        // reaches the catch below instead of ending the test process.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException halted) {
            assertEquals("exit 1", halted.getMessage());
        } finally {
            // The earlier security manager comes back even if an assert fails.
            System.setSecurityManager(before);
        }
        File crash = new File(app.getFilesDir(), "shared/crash.txt");
        // The crash file names the app version as AppController.sessionName.
        assertTrue(new String(Files.readAllBytes(crash.toPath())).contains("App version : " + AppController.sessionName));
        // The host has no logcat, so the report fails before it copies the crash, which stays.
        AppController.sendLogByEmail(home.get(), 0);
        assertTrue(crash.exists());
    }
}
