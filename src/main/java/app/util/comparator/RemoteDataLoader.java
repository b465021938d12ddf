/*
 * Runs as a sync job that fetches one of four objects from the backend for an account: the
 * configuration, a consent message, the country list or the sports-type code list, chosen by kind.
 * fetchRemoteObject builds the request path, parses the JSON and returns the business object, or
 * null when a consent message or sports type fails its validity check. onObjectChanged chains
 * follow-up jobs at the same priority: a sports-type change enqueues a countries load, and a
 * countries change enqueues a ScoutingSyncTask. For consent messages, notifySuccess opens
 * ConsentViewer instead of calling the superclass, and notifyFailure does nothing.
 */
package app.util.comparator;

import android.app.Activity;
import android.content.Intent;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.application.AppLifecycleCallbacks;
import com.sap.sports.scoutone.application.ConsentViewer;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.consent.ConsentMessage;
import com.sap.sports.scoutone.country.Countries;
import com.sap.sports.scoutone.sportstype.SportsType;

import app.account.BackendClient;
import app.account2.CachedAccount;
import app.competition.parse.ScoutingSyncTask;
import app.task.Callback;
import app.sync.SyncTask;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteDataLoader extends SyncTask {

	/** 0 configuration, 1 consent message, 2 countries, any other value sports type. */
	public final int kind;

	/**
	 * This is the configuration loader, and it is the only constructor that takes a publisher
	 * callback.
	 */
	public RemoteDataLoader(CachedAccount account, Callback publisher) {
		super(account, "Configuration", publisher, 1);
		this.kind = 0;
	}

	/**
	 * jobId 2 names the job Countries, 3 names it SportsType, and any other value names it
	 * Consent; kind keeps the raw jobId, so fetching and notification dispatch on that number.
	 */
	public RemoteDataLoader(CachedAccount account, int jobId) {
		super(account, jobId == 2 ? "Countries" : jobId == 3 ? "SportsType" : "Consent", null, 1);
		kind = jobId;
	}

	@Override
	public final BusinessObject fetchRemoteObject() throws ProcessingException, UnsupportedEncodingException, JSONException {
		// Locale.toString gives a value such as en_US, which is appended as the language parameter
		// for the countries and sports-type requests.
		Locale locale = Locale.getDefault();
		if(kind == 2) {
			String path = "/vendor/platform/sct/api/mobile/v1/service/rest/countries?language=".concat(locale.toString());
			JSONArray root = BackendClient.instance.getJsonArray(account, path);
			LinkedList list = Countries.Companion.parseList(root);
			return new Countries(list);
		} else if(kind == 0) {
			JSONObject root = BackendClient.instance.getJsonObject(account, "/vendor/platform/sct/api/mobile/v1/service/rest/configuration");
			return new Configuration(root);
		} else if(kind == 1) {
			JSONObject root = BackendClient.instance.getJsonObject(account, "/vendor/platform/fnd/api/userConsent/v1/service/rest/consentMessage/mobileapp/message");
			ConsentMessage consentMessage = new ConsentMessage(root);
			// An invalid consent message becomes a null result, so notifySuccess finds nothing to
			// show.
			if(!consentMessage.isValid()) {
				return null;
			}
			return consentMessage;
		} else {
			JSONObject root = BackendClient.instance.getJsonObject(account, "/vendor/platform/fnd/api/person/v1/service/rest/person/codelist?language=".concat(locale.toString()));
			SportsType sportsType = new SportsType(root);
			if(!sportsType.isValid()) {
				return null;
			}
			return sportsType;
		}
	}

	@Override
	public void onObjectChanged(BusinessObject oldObj, final BusinessObject newObj) {
		if(kind == 2) {
			// When the country list changes, a ScoutingSyncTask is enqueued at this task's
			// priority; the other kinds enqueue nothing here.
			new ScoutingSyncTask((CachedAccount) account, 0).enqueue(getPriority());
		} else if(kind == 3) {
			// When the sports type changes, a countries load is enqueued, and once the countries
			// change that load triggers the scouting sync above.
			new RemoteDataLoader((CachedAccount) account, 2).enqueue(getPriority());
		}
	}

	@Override
	public void notifySuccess() {
		if(kind == 2) {
			super.notifySuccess();
		} else if(kind == 0) {
			super.notifySuccess();
		} else if(kind == 1) {
			// The consent viewer opens only when a message was fetched and it requires consent;
			// the account id and the message travel as intent extras, and super.notifySuccess is
			// never called for this kind.
			Object msg = result;
			if(msg != null && ((ConsentMessage) msg).consentRequired) {
				final String accountId =  ((CachedAccount) account).accountId;
				final Activity activity =  AppLifecycleCallbacks.getCurrentActivity();
				final ConsentMessage message = ((ConsentMessage) result);

				// With no current activity, the prompt is skipped for this run.
				if(activity != null) {
					Intent intent = new Intent(activity, ConsentViewer.class);
					intent.putExtra("accountId", accountId);
					intent.putExtra("ConsentMessage", message);
					activity.startActivity(intent);
				}
			}

		} else if(kind == 3) {
			super.notifySuccess();
		} else {
			super.notifySuccess();
		}
	}

	@Override
	public void notifyFailure() {
		// Every kind except consent forwards failure to SyncTask, so a failed consent fetch
		// produces no notification at all.
		if(kind == 2) {
			super.notifyFailure();
		} else if(kind == 0) {
			super.notifyFailure();
		} else if(kind == 1) {
		} else if(kind == 3) {
			super.notifyFailure();
		} else {
			super.notifyFailure();
		}
	}
}
