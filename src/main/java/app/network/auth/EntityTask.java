/*
 * Runs one of four account-scoped jobs, chosen by the constructor that built the task and fixed in
 * mode. Mode 0 optionally stores packed credentials and then runs the backend batch handler. Mode
 * 1 passes a file id to the request handler. Mode 2 fetches a team by id and returns a
 * DetailedTeam, or null when the team is invalid. Mode 3 POSTs a player and returns it with its
 * new id. The overrides change the inherited lifecycle by mode: modes 0 and 1 clear the exception
 * instead of running the account-lock check and never escalate account errors, and mode 3 records
 * failures in SyncErrorLog.
 */
package app.network.auth;

import app.account.Account;
import app.account.BackendClient;
import app.account2.AccountCallback;
import app.account2.CachedAccount;
import app.dispatch2.CallbackDispatcher;
import app.persistence.sync.SyncErrorLog;
import app.task.Callback;
import app.task.ListenerNetworkTask;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsIncompleteException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.team.DetailedTeam;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class EntityTask extends ListenerNetworkTask {
    private final void noOp() {

    }

    private final void noOpAlternate() {

    }

    /**
     * Holds the packed credentials String in mode 0, the file id String in mode 1 and the
     * DetailedPlayer in mode 3. The mode 2 constructor does not set it, but computeResult reads it
     * as the team id, so it must be assigned before the task runs.
     */
    public Object payload;
    /**
     * Set once by each constructor, and read by every override to pick its branch.
     */
    public final int mode;

    @Override
    public final Object computeResult() throws AccountStuckException, CredentialsIncompleteException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException {
        Account account = this.request;
        switch (mode) {
            case 0:
                String packedCredentials = (String) this.payload;
                // With null credentials the store step is skipped, but batch processing still
                // runs.
                if (packedCredentials != null) {
                    BackendClient backendClient = BackendClient.instance;
                    backendClient.getClass();
                    backendClient.cacheHandler.store(account, packedCredentials);
                }
                BackendClient backendClient2 = BackendClient.instance;
                Object[] info = new Object[0];
                backendClient2.getClass();
                // The batch handler is called with an empty argument array.
                backendClient2.batchHandler.process(account, info);
                return account;
            case 1:
                BackendClient backendClient3 = BackendClient.instance;
                backendClient3.getClass();
                String fileId = (String)this.payload;
                backendClient3.requestHandler.process(account, fileId);
                return account;
            case 2:
                String teamId = (String)this.payload;
                // For example, team id "T1" gives
                // "/sap/sports/sct/api/mobile/v1/service/rest/team/T1".
                StringBuilder sb = new StringBuilder("/sap/sports/sct/api/mobile/v1/service/rest/team/");
                sb.append(teamId);
                String url = sb.toString();
                BackendClient backendClient4 = BackendClient.instance;
                backendClient4.getClass();
                JSONObject jsonObject = backendClient4.getJsonObject(account, url);
                DetailedTeam.jsonParser.getClass();
                DetailedTeam team = new DetailedTeam(jsonObject);
                // An invalid team gives a null result, not an exception.
                if (!team.isValid()) {
                    return null;
                }
                return team;
            // Covers mode 3 and any other value. The externalized player is POSTed, and the same
            // payload object gets its personId from the reply's "playerId". getString throws
            // JSONException if that key is absent.
            default:
                BackendClient backendClient5 = BackendClient.instance;
                JSONObject responseJson = backendClient5.requestJson(account, "POST", "/sap/sports/sct/api/mobile/v1/service/rest/players", ((DetailedPlayer)this.payload).externalize());
                DetailedPlayer player = (DetailedPlayer)this.payload;
                player.personId = responseJson.getString("playerId");
                return player;
        }
    }

    @Override
    public void checkAccountLocked() {
        // Modes 0 and 1 clear any exception instead of running the inherited account-lock check.
        switch (mode) {
            case 0:
                exception = null;
                break;
            case 1:
                exception = null;
                break;
            default:
                super.checkAccountLocked();
                break;
        }
    }

    @Override
    public void notifyFailure() {
        switch (mode) {
            case 3:
                // The player, its persistence type and its personId are logged as a sync error
                // before the normal failure notification.
                DetailedPlayer currentTeam = (DetailedPlayer) this.payload;
                SyncErrorLog.addError(this.request, currentTeam.getPersistenceType(), currentTeam.personId, currentTeam, this.exception, 1);
                super.notifyFailure();
                break;
            default:
                super.notifyFailure();
                break;
        }
    }

    @Override
    public void escalateAccountError() {
        // Modes 0 and 1 end here without escalating; all other modes escalate as the base class
        // does.
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                super.escalateAccountError();
                return;
        }
    }

    public EntityTask(CachedAccount cachedAccount, String packedCredentials, AccountCallback callback) {
        super(cachedAccount, (byte) 0, callback);
        mode = 0;
        // The task key gets the hex hash of the cached password (hashCode 255 adds "ff"), so tasks
        // for different passwords get different keys. The password must be non-null.
        appendKey(Integer.toHexString(cachedAccount.password.hashCode()));
        this.payload = packedCredentials;
    }

    public EntityTask(CachedAccount cachedAccount, String fileId, CallbackDispatcher callback) {
        super(cachedAccount, (byte) 0, callback);
        mode = 1;
        // fileId must be non-null, because its hashCode is used for the key.
        appendKey(Integer.toHexString(fileId.hashCode()));
        this.payload = fileId;
    }

    public EntityTask(Account account, byte b, Callback callback) {
        super(account, b, callback);
        // Adds nothing to the key and leaves payload unset.
        mode = 2;
    }

    public EntityTask(CachedAccount cachedAccount, DetailedPlayer currentTeam, CallbackDispatcher callback) {
        super(cachedAccount, (byte) 0, callback);
        mode = 3;
        // The key comes from the player's toString, so two players with the same string form
        // produce the same key.
        appendKey(currentTeam.toString());
        this.payload = currentTeam;
    }
}
