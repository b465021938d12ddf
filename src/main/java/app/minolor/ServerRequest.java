/*
 * Fetches one backend object as a sync task: a detailed player, a scouting event, or the server's
 * version info. Each constructor fixes kind, the cache key handed to SyncTask, and the argument.
 * fetchRemoteObject builds the REST path from kind and parses the JSON reply. The notify overrides
 * then report the outcome. Only the version request handles success and failure itself, through a
 * logon screen; the other kinds defer to SyncTask.
 */
package app.minolor;

import app.account.BackendClient;
import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.competition.parse.ScoutingSyncTask;
import app.sync.SyncTask;
import app.task.Callback;
import app.util.JsonParser;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.api.ApiVersionException;
import com.sap.sports.scoutone.api.VersionInfo;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.logon.LogonActivity;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.person.DetailedPlayerParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerRequest extends SyncTask
{
    /**
     * Kind 0 is a scouting event, 1 a player and 2 a version check; every switch below branches on
     * it.
     */
    public final int kind;
    /**
     * Holds the event or player id for kinds 0 and 1, and the logon activity for kind 2, which the
     * notify methods null-check.
     */
    public final Object argument;

    public ServerRequest(CachedAccount account, final String playerId)
    {
        super(account, DetailedPlayerCacheKey.cacheKey(playerId), null, 1);
        kind = 1;
        argument = playerId;
    }

    public ServerRequest(CachedAccount account, final String eventId, Callback callback)
    {
        super(account, FreeEventCacheKey.toKey(eventId), callback, 1);
        kind = 0;
        argument = eventId;
    }

    /**
     * A version check bound to a logon screen, cached under the key "Version".
     */
    public ServerRequest(CachedAccount account, LogonActivity activity)
    {
        super(account, "Version", null, 1);
        kind = 2;
        argument = activity;
    }

    @Override
    public final BusinessObject fetchRemoteObject() throws ProcessingException, ApiVersionException, UnsupportedEncodingException, JSONException
    {
        BackendClient client = BackendClient.instance;
        String resource;

        switch (kind)
        {
            case 1:
                // The id is appended to the path as given, without encoding.
                resource = "/vendor/suite/sct/api/mobile/v1/service/rest/playerInfo/" + (String) argument;
  
                JSONObject obProps = client.getJsonObject(account, resource);

                return DetailedPlayerParser.parseDetailedPlayer(obProps);

            case 0:
                resource = "/vendor/suite/sct/api/mobile/v1/service/rest/scoutingEvent/" + (String) argument;
                JSONObject obe = client.getJsonObject(account, resource);

                // The parser receives an empty hints array.
                return MinoLorParser.parseMinoLor(obe, new Object[0]);


            default:
                resource = "/vendor/suite/sct/api/mobile/versions";
                JSONObject json = client.getJsonObject(account, resource);

                JsonParser.logInfo("Server version info: " + json.toString(), ServerRequest.class);
                VersionInfo info = new VersionInfo(json);

                int serverApiLevel;
                // The level must be "V" followed by a number, for example "V1", which gives 1. A
                // null value, "V" alone, or a missing prefix is rejected.
                if (info.serverApiLevel == null || info.serverApiLevel.length() < 2 || !info.serverApiLevel.startsWith("V"))
                {
                    throw new ApiVersionException("Server response has bad format");
                }

                // A non-numeric suffix such as "Vx" makes Integer.parseInt throw
                // NumberFormatException.
                serverApiLevel = Integer.parseInt(info.serverApiLevel.substring(1));
                // Only level 1 passes, so "V2" fails here.
                if (serverApiLevel < 1
                    || serverApiLevel > 1)
                {
                    throw new ApiVersionException("Unsupported server API level " + serverApiLevel);
                }

                CachedAccount cachedAccount = (CachedAccount) account;

                // Status 0 means the account has no level yet. The first check stores the server's
                // level and notifies the account manager, and later checks must match that level.
                // Example: a stored 1 against a server 1 passes, while a stored 2 would throw.
                if (cachedAccount.status == 0)
                {
                    JsonParser.logInfo("Initializing account API level " + cachedAccount.status +
                        " to server API level " + serverApiLevel, ServerRequest.class);

                    cachedAccount.status = serverApiLevel;
                    AccountManager2.current.notifyAccountUpdated(cachedAccount);
                }
                else if (cachedAccount.status != serverApiLevel)
                {
                    throw new ApiVersionException("MISMATCH: account API level " + cachedAccount.status
                            + " vs. server API level " + serverApiLevel);
                }

                return info;
        }
    }

    @Override
    public void notifySuccess()
    {
        switch (kind)
        {
            case 2:
                LogonActivity activity = (LogonActivity) argument;
                if (activity != null)
                {
                    CachedAccount account = (CachedAccount) this.account;
                    // The scouting sync is queued only when the account holds no "Request" entry,
                    // and it is queued before logon finishes.
                    if (!account.secondListener.contains("Request"))
                    {
                        new ScoutingSyncTask(account, 1).enqueue((byte) 4);
                    }
                    activity.finishLogon((CachedAccount) account);
                }
                // Kind 2 never calls the SyncTask handler, and a null activity makes success a
                // no-op.
                break;

            default:
                super.notifySuccess();
                break;
        }
    }

    @Override
    public void notifyFailure()
    {
        switch (kind)
        {
            case 2:
                LogonActivity activity = (LogonActivity) argument;
                if (activity != null)
                {
                    CachedAccount account = (CachedAccount) this.account;
                    // On failure the screen returns to UI state 1 and an error dialog is shown.
                    activity.setUiState(1);
                    AppController.showErrorDialog(activity, 2131886457, 2131886335);
                }
                break;

            default:
                // Kinds 0 and 1 use SyncTask's own failure handling.
                super.notifyFailure();
                break;
        }
    }
}
