package network;

import android.net.ConnectivityManager;
import android.net.Network;

import com.sap.sports.scoutone.application.AppController;

/**
 * Network callback registered by AppController.init. Kind 1 passes network changes to the
 * AppController given as target.
 */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public NetworkCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAvailable(Network network) {
        if (kind == 1) {
            ((AppController) target).markConnected();
        }
    }

    @Override
    public final void onLost(Network network) {
        if (kind == 1) {
            // Another network may still be active, so the state is read again.
            ((AppController) target).refreshConnection();
        }
    }
}
