/*
 * Checks the settings rules through AppController, the settings screen and the memory callbacks.
 * readPrefInt falls back to its default when a stored day count is missing, zero, negative,
 * non-numeric or empty, and writes that default back as a string, while getPastTime follows the
 * stored count. The settings fragment's change listener refuses non-positive or non-numeric days
 * and labels an accepted value, and MaxValueTextWatcher caps typed numbers. Trim levels clear the
 * memory caches in groups.
 */
package com.sap.sports.scoutone.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.content.ComponentCallbacks2;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.application.SettingsActivity;
import com.sap.sports.scoutone.application.fragment.MaxValueTextWatcher;
import com.sap.sports.scoutone.application.fragment.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The rules the settings rest on: date-window preferences, their bounds and memory trim levels. */
public class SettingsRulesTest extends SyncBase {
    /**
     * The app's default SharedPreferences, the store that readPrefInt reads and writes back to, as
     * the asserts on the stored strings show.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void dayWindowsFallBackToTheirDefaultsAndStoreThem() {
        // Removing the past key covers the missing case and "0" covers the zero case; commit
        // writes synchronously, so the reads below see both values.
        prefs.edit().remove("prefDaysPast").putString("prefDaysAhead", "0").commit();
        assertEquals(14, AppController.readPrefInt(14, "prefDaysPast"));
        // The fallback is stored as the string "14", so a later read finds a value instead of
        // falling back again.
        assertEquals("14", prefs.getString("prefDaysPast", null));
        assertEquals(7, AppController.readPrefInt(7, "prefDaysAhead"));
        assertEquals("7", prefs.getString("prefDaysAhead", null));
        // A negative number, a word and an empty string each fall back to 14.
        for (String bad : new String[] {"-3", "ten", ""}) {
            prefs.edit().putString("prefDaysPast", bad).commit();
            assertEquals(14, AppController.readPrefInt(14, "prefDaysPast"));
        }
        prefs.edit().putString("prefDaysPast", "30").commit();
        // With "30" stored, the past time is 30 × 86,400,000 = 2,592,000,000 ms before now; the
        // one-minute tolerance covers the gap between the two clock reads.
        long past = System.currentTimeMillis() - AppController.getPastTime();
        assertTrue(Math.abs(past - 30 * 86_400_000L) < 60_000);
    }

    @Test
    public void settingsAcceptOnlyPositiveDaysUpToTheirLimits() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the fragment transaction commit, so the fragment list holds the settings
        // fragment at index 0.
        ShadowLooper.idleMainLooper();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        EditTextPreference past = fragment.findPreference("prefDaysPast");
        assertNotNull(past);
        // callChangeListener returns the listener's verdict without storing anything, so the
        // accepted "21" is stored with setText before its summary is checked.
        assertFalse(past.callChangeListener("0"));
        assertFalse(past.callChangeListener("many"));
        assertTrue(past.callChangeListener("21"));
        past.setText("21");
        assertEquals("21 days past", past.getSummary().toString());

        EditText field = new EditText(activity);
        // Bound with a limit of 270, the watcher rewrites the field: "300" becomes "270", and
        // "0120" loses its leading zero to become "120".
        new MaxValueTextWatcher(270).onBindEditText(field);
        field.setText("300");
        assertEquals("270", field.getText().toString());
        field.setText("0120");
        assertEquals("120", field.getText().toString());
        // Digits beyond an int are capped too.
        field.setText("99999999999");
        assertEquals("270", field.getText().toString());
    }

    @Test
    public void trimLevelsEvictTheMemoryCachesByGroup() {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        AppController.memoryCache.put2(picture, "k");
        AppController.smallCache.put2(picture, "k");
        // MODERATE leaves the memory cache filled, while COMPLETE clears it.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertEquals(picture, AppController.memoryCache.get2("k"));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertNull(AppController.memoryCache.get2("k"));
        // The strongest trim group is 3, which keeps the small cache.
        assertEquals(picture, AppController.smallCache.get2("k"));
    }
}
