/*
 * Shows SettingsFragment as the whole content area, with the same AppController init, action bar
 * and status-bar styling as the other activities. On finish it reads and clears the fragment's
 * static dayNightChanged flag. When the flag was set, it restarts the app through
 * NavigationActivity, passing on the accountId, serverUrl and email extras this activity was
 * started with.
 */
package com.sap.sports.scoutone.application;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sap.sports.scoutone.application.fragment.SettingsFragment;
import com.sap.sports.scoutone.logon.NavigationActivity;

public class SettingsActivity extends AppCompatActivity {
  @Override
  public final void finish() {
    boolean dayNightChanged = false;

    try {
      dayNightChanged = SettingsFragment.dayNightChanged;
    }
    finally {
      // Clearing the flag here means each day/night change triggers only one restart.
      SettingsFragment.dayNightChanged = false;
    }

    if (dayNightChanged) {
      // The restart is requested before super.finish; a missing extra is passed as null.
      NavigationActivity.restartApp(
        SettingsActivity.this,
        "navigation",
          getIntent().getStringExtra("accountId"),
          getIntent().getStringExtra("serverUrl"),
          getIntent().getStringExtra("email")
      );
    }

    super.finish();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppController.init(this);

    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.show();
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setDisplayShowHomeEnabled(false);
    }

    AppController.applyStatusBarStyle(getWindow(), getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

    FragmentManager fragmentManager = this.getSupportFragmentManager();
    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Runs on every onCreate, so a recreated activity gets a fresh fragment that replaces any
    // restored one.
    transaction.replace(android.R.id.content, new SettingsFragment(), null);
    transaction.commit();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up navigation goes through finish, so the day/night restart check still runs.
      finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
