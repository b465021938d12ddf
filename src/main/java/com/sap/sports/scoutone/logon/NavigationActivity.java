/*
 * Acts as a routing point with no screen of its own: it reads the intent that started it, works
 * out an account and a target object, starts the matching screen or the logon screen, and then
 * finishes. It handles two entry formats: a VIEW intent with the app's own URL scheme, which opens
 * logon for onboarding, and extras carrying an account and either an encoded target string or
 * separate object ids. The static helpers build intents to reach logon or this activity again.
 * Because onNewIntent stores each new intent, onResume acts on the latest one.
 */
package com.sap.sports.scoutone.logon;

import app.account.Account;
import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.application.DisplayReportActivity;
import com.sap.sports.scoutone.application.StartActivity;

import java.util.Iterator;
import java.util.Objects;

public class NavigationActivity extends Activity {
	/**
	 * Only non-null arguments become extras, and securityUserId travels under the "email" key.
	 * With clearTask, the CLEAR_TOP and SINGLE_TOP flags bring an existing LogonActivity in the
	 * back stack to the front with the new intent instead of adding another instance.
	 */
	public static void navigateToLogon(Activity activity, String reason, String accountId, String serverUrlPrefix, String securityUserId, boolean clearTask) {
		LogUtil.logInfo("Navigate to login with accountId/reason: " + accountId + "/" + reason, activity.getClass());
		Intent intent = new Intent(activity, LogonActivity.class);
		if (clearTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		if (reason != null)
			intent.putExtra("reason", reason);
		if (accountId != null)
			intent.putExtra("accountId", accountId);
		if (serverUrlPrefix != null)
			intent.putExtra("serverUrl", serverUrlPrefix);
		if (securityUserId != null) {
			intent.putExtra("email", securityUserId);
		}
		activity.startActivity(intent);
	}

	/**
	 * Passes the same extras as navigateToLogon but targets this activity, always with the
	 * clearing flags, so a running instance receives the intent through onNewIntent.
	 */
	public static void restartApp(Activity activity, String reason, String accountId, String serverUrlPrefix, String securityUserId) {
		if (activity == null) {
			LogUtil.logErrorMessage("Restart app requested without activity", NavigationActivity.class);
			// A null activity is logged first and then rejected.
			throw new NullPointerException();
		}
		LogUtil.logInfo("Restart app with accountId/reason: " + accountId + "/" + reason, activity.getClass());
		Intent intent = new Intent(activity, NavigationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (reason != null)
			intent.putExtra("reason", reason);
		if (accountId != null)
			intent.putExtra("accountId", accountId);
		if (serverUrlPrefix != null)
			intent.putExtra("serverUrl", serverUrlPrefix);
		if (securityUserId != null) {
			intent.putExtra("email", securityUserId);
		}
		activity.startActivity(intent);
	}

	/**
	 * A null account restarts with no account extras, and onResume then sends the user to logon.
	 */
	public static void restartAppForAccount(String reason, Activity activity, CachedAccount account) {
		if (account == null) {
			restartApp(activity, reason, null, null, null);
		} else {
			restartApp(activity, reason, account.accountId, account.serverUrl, account.email);
		}
	}

	public final void logParameter(String name, String value) {
		LogUtil.logInfo("Parameter " + name + ": " + value, getClass());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Application setup runs before onResume handles any intent.
		AppController.init(this);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent would still return the intent that first created the activity,
		// and onResume would route by stale extras.
		setIntent(intent);
	}

	@Override
	public final void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if (intent != null) {
			LogUtil.logInfo("Processing navigation intent", getClass());
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				final String scheme;
				final Uri uri = intent.getData();
				if (uri != null) {
					scheme = uri.getScheme();
				} else {
					scheme = null;
				}
				// For the onboarding link, the host becomes the server and the "user" query
				// parameter becomes the user name; logon receives the reason "new".
				if ("sapscoutone".equals(scheme)) {
					LogUtil.logInfo("Found onboarding url: " + uri, NavigationActivity.class);
					final String serverName = uri.getHost();
					final String user = uri.getQueryParameter("user");
					logParameter("serverUrl", serverName);
					logParameter("username", user);
					final Intent logonIntent = new Intent(this, LogonActivity.class);
					logonIntent.putExtra("serverUrl", serverName);
					logonIntent.putExtra("userName", user);
					logonIntent.putExtra("reason", "new");
					startActivity(logonIntent);
				} else {
					LogUtil.logWarning("Unknown url scheme: " + scheme, getClass());
				}
			} else {
				final String externalAccountId = intent.getStringExtra("externalAccountId");
				final String accountId = intent.getStringExtra("accountId");
				final String serverUrl = intent.getStringExtra("serverUrl");
				final String securityUserId = intent.getStringExtra("email");
				final String obn = intent.getStringExtra("obn");
				final String reason = intent.getStringExtra("reason");
				logParameter("externalAccountId", externalAccountId);
				logParameter("accountId", accountId);
				logParameter("serverUrl", serverUrl);
				logParameter("email", securityUserId);
				logParameter("obn", obn);
				logParameter("reason", reason);
				final CachedAccount account;
				if (externalAccountId != null) {
					final AccountManager2 manager = AccountManager2.current;
					Account found = null;
					synchronized (manager) {
						// the external id is the hex hash of the lower-cased "user@host" of an account
						Iterator iterator = manager.delegate.listAccounts().iterator();
						while (iterator.hasNext()) {
							Account candidate = (Account) iterator.next();
							// The id is compared with the unsigned hex of String.hashCode over the
							// lower-cased username, "@" and the host of the server URL, so only
							// identical text matches. The first matching account wins, and no
							// match leaves account null.
							if (Objects.equals(Integer.toHexString((candidate.username + "@" + Uri.parse(candidate.serverUrl).getHost()).toLowerCase().hashCode()), externalAccountId)) {
								found = candidate;
								break;
							}
						}
					}
					account = (CachedAccount) found;
				} else {
					// Without any account id the user is sent to logon; finish is called here
					// because the return skips the call at the end.
					if (accountId == null) {
						LogUtil.logInfo("Account Id not provided", getClass());
						navigateToLogon(this, reason, null, serverUrl, securityUserId, true);
						finish();
						return;
					}
					account = (CachedAccount) AccountManager2.current.findAccountById(accountId);
				}
				if (account != null) {
					AccountManager2.current.logAccount(account);
					final String requestId;
					final String playerId;
					final String reportId;
					final String shortlistId;
					final String personId;
					final String noteId;
					// An obn string chooses the target by its object type, and any other type
					// leaves every id null, which falls through to logon. Without obn, the ids
					// come from separate extras.
					if (obn != null) {
						// Example: "scoutingPlayerNote?noteId=n1&personId=p1" gives personId p1
						// and noteId n1, which opens the person with target "notes".
						final NavigationTarget target = new NavigationTarget(obn);
						if ("scoutingRequest".equals(target.objectType)) {
							requestId = target.parameters.get("requestId");
							reportId = null;
							shortlistId = null;
							playerId = null;
							personId = null;
							noteId = null;
						} else if ("scoutingReport".equals(target.objectType)) {
							requestId = null;
							reportId = target.parameters.get("reportId");
							playerId = target.parameters.get("playerId");
							shortlistId = null;
							personId = null;
							noteId = null;
						} else if ("scoutingShortlist".equals(target.objectType)) {
							requestId = null;
							reportId = null;
							playerId = null;
							shortlistId = target.parameters.get("shortlistId");
							personId = null;
							noteId = null;
						} else if ("scoutingPlayerNote".equals(target.objectType)) {
							requestId = null;
							reportId = null;
							playerId = null;
							shortlistId = null;
							noteId = target.parameters.get("noteId");
							personId = target.parameters.get("personId");
						} else if ("scoutingStatus".equals(target.objectType)) {
							requestId = null;
							reportId = null;
							playerId = null;
							shortlistId = null;
							personId = target.parameters.get("personId");
							noteId = null;
						} else {
							requestId = null;
							reportId = null;
							playerId = null;
							shortlistId = null;
							personId = null;
							noteId = null;
						}
					} else {
						requestId = intent.getStringExtra("requestId");
						playerId = intent.getStringExtra("playerId");
						reportId = intent.getStringExtra("reportId");
						shortlistId = intent.getStringExtra("shortlistId");
						personId = intent.getStringExtra("personId");
						noteId = intent.getStringExtra("noteId");
					}
					logParameter("requestId", requestId);
					logParameter("playerId", playerId);
					logParameter("reportId", reportId);
					logParameter("shortlistId", shortlistId);
					logParameter("personId", personId);
					logParameter("noteId", noteId);
					// The checks run in a fixed order, so a requestId wins over all other ids. A
					// report needs both playerId and reportId, and noteId only chooses "notes"
					// over "details".
					if (requestId != null) {
						Intent executionIntent = new Intent(this, StartActivity.class);
						executionIntent.putExtra("accountId", account.accountId);
						executionIntent.putExtra("requestId", requestId);
						startActivity(executionIntent);
					} else if (playerId != null && reportId != null) {
						Intent reportIntent = new Intent(this, DisplayReportActivity.class);
						reportIntent.putExtra("accountId", account.accountId);
						reportIntent.putExtra("playerId", playerId);
						reportIntent.putExtra("reportId", reportId);
						startActivity(reportIntent);
					} else if (shortlistId != null) {
						Intent shortlistIntent = new Intent(this, StartActivity.class);
						shortlistIntent.putExtra("accountId", account.accountId);
						shortlistIntent.putExtra("shortlistId", shortlistId);
						startActivity(shortlistIntent);
					} else if (personId != null) {
						Intent personIntent = new Intent(this, StartActivity.class);
						personIntent.putExtra("accountId", account.accountId);
						personIntent.putExtra("personId", personId);
						personIntent.putExtra("target", noteId == null ? "details" : "notes");
						startActivity(personIntent);
					} else {
						// A known account with no usable target leads to logon for that account.
						navigateToLogon(this, reason, account.accountId, serverUrl, securityUserId, true);
					}
				} else {
					LogUtil.logErrorMessage("Account not found", getClass());
					// An unresolved account goes to logon as a new one, without an account id.
					navigateToLogon(this, "new", null, serverUrl, securityUserId, true);
				}
			}
		}
		// Every path ends by finishing this activity; the early return calls finish itself.
		finish();
	}
}
