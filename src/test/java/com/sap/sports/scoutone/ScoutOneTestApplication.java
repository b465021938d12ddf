package com.sap.sports.scoutone;

import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;

import com.sap.sports.scoutone.application.ScoutOneApplication;

/**
 * The real application on a host whose device gates hold: encrypted storage and a secure lock
 * screen. Robolectric resets a policy manager's state when it creates one, so the state is set as
 * the app first fetches each service.
 */
public class ScoutOneTestApplication extends ScoutOneApplication {
    private boolean gatesSet;

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        if (service instanceof DevicePolicyManager && !gatesSet) {
            gatesSet = true;
            shadowOf((DevicePolicyManager) service).setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER);
            shadowOf((KeyguardManager) super.getSystemService(KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        }
        return service;
    }
}
