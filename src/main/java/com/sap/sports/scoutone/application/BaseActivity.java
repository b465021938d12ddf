/*
 * Shared activity setup. onCreate initializes AppController, runs validateState, builds views,
 * applies the status-bar style from the night-mode bits, creates the DispatchingReceiver and then
 * configures the action bar if there is one. onStart registers the receiver with
 * LocalBroadcastManager for each action from createReceiverActions, and onStop unregisters it, so
 * onBroadcast only receives broadcasts while the activity is started.
 */
package com.sap.sports.scoutone.application;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sap.sports.scoutone.application.ex.FinishException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.ex.ValidationException;
import com.sap.sports.scoutone.application.fragment.DispatchingReceiver;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity {

    public ActionBar actionBar;

    /**
     * createReceiverActions runs during field initialization, before any subclass constructor
     * body, so overrides must not rely on subclass instance fields.
     */
    public final Set<String> receiverActions = createReceiverActions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppController.init(this);

        try {
            validateState();
        }
        catch (ValidationException e) {
            // finish only requests the close, so the setup below still runs after a failed
            // validation.
            e.rollback();
            finish();
        }

        setupViews();
        AppController.applyStatusBarStyle(getWindow(), getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        // Created here so that it exists before onStart registers it.
        broadcastReceiver = new DispatchingReceiver(2, this);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            setupActionBar();
        }
    }

    public DispatchingReceiver broadcastReceiver;

    public abstract void onBroadcast(Intent intent);

    @Override
    public void onStart() {
        super.onStart();
        for (String action: receiverActions) {
            // Every filter registers the same receiver, so the single unregisterReceiver call in
            // onStop removes all of them.
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter(action));
        }
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onStop();
    }

    public abstract HashSet<String> createReceiverActions();

    public void setupViews() {
    }

    public void setupActionBar() {
    }

    public void validateState() throws FinishException, RestartAppException {
    }

}
