/*
 * Sends one locally changed object to the backend as an outbound sync step. Kind 0 handles
 * scouting requests, and any other kind confirms user consent. computeResult loads the new object,
 * finds the stored old one, lets updateChangeFlags classify the change, then sends the matching
 * POST, PUT or DELETE and records which toast strings belong to that call. notifySuccess and
 * notifyFailure show those strings, so the fields set in computeResult decide what the user sees.
 * For kind 1, a successful run also starts syncing all outbound data.
 */
package app.lineup;

import app.account.Account;
import app.account.BackendClient;
import app.account2.CachedAccount;
import app.consent.ConsentPersistable;
import app.persistence.sync.PersistenceViewHelper;
import app.sync.ObjectSyncTask;
import app.util.LogUtil;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.mobile.android.sync.OutboundAbortedException;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.consent.ConsentMessage;
import com.sap.sports.scoutone.request.ScoutingRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestSyncTask extends ObjectSyncTask {
	public final int kind;
	/**
	 * Zero means no toast. computeResult resets both fields each run and sets them only when it
	 * sends a request.
	 */
	public int errorMessageRes, successMessageRes;

	public RequestSyncTask(String objectId, Account account, int kind, String cacheKey) {
		super(account, objectId, cacheKey);
		this.kind = kind;
	}

	@Override public final void notifyFailure() {
		switch (kind) {
		case 0:
			// Failures that isRetryableError reports as retryable get no toast.
			if (errorMessageRes != 0 && !isRetryableError()) {
				AppController.showToast(errorMessageRes);
			}
			break;
		default:
			if (errorMessageRes != 0 && !isRetryableError()) {
				AppController.showToast(errorMessageRes);
			}
			break;
		}
	}

	@Override public final void notifySuccess() {
		switch (kind) {
		case 0:
			if (successMessageRes != 0) {
				AppController.showToast(successMessageRes);
			}
			break;
		default:
			if (successMessageRes != 0) {
				AppController.showToast(successMessageRes);
			}
			break;
		}
	}

	@Override public final Object computeResult() throws OutboundAbortedException, JSONException {
		switch (kind) {
		case 0:
			// Resetting first means a run that sends nothing, or that stops because
			// loadCachedObject returns false, shows no message left over from an earlier run.
			errorMessageRes = successMessageRes = 0;
			if (!loadCachedObject()) {
				break;
			}
			RequestCache requestCache = RequestCache.fromDatabase((CachedAccount) account);
			ScoutingRequest cachedRequest = null;
			// The old object is the stored request with the same entity id. A null objectId, an
			// absent list or no match leaves it null.
			if (objectId != null) {
				List<ScoutingRequest> requestList = (List<ScoutingRequest>) requestCache.loadList();
				if (requestList != null) {
					for (ScoutingRequest candidate : requestList) {
						if (objectId.equals(candidate.entityId)) {
							cachedRequest = candidate;
							break;
						}
					}
				}
			}
			oldObject = cachedRequest;
			// The cases below treat 1 as insert, 2 as delete and 3 as update. Any other value
			// sends nothing.
			updateChangeFlags();
			switch (changeFlags) {
			case 1:	// insert a new object
				ScoutingRequest requestObject = (ScoutingRequest) newObject;
				// create wins over update: an object with both flags set is only POSTed. Each flag
				// is cleared only after requestString returns.
				if (requestObject.create) {
					successMessageRes = 2131886632;
					errorMessageRes = 2131886631;
					JSONObject json = requestObject.externalize();
					BackendClient.instance.requestString(account, "POST", "/sap/sports/sct/api/mobile/v1/service/rest/scoutingRequests", json);
					((ScoutingRequest) newObject).create = false;
				} else if (requestObject.update) {
					successMessageRes = 2131886634;
					errorMessageRes = 2131886633;
					JSONObject json = requestObject.externalize();
					String url = "/sap/sports/sct/api/mobile/v1/service/rest/scoutingRequests/" +
						((ScoutingRequest) newObject).entityType + "/" +
						((ScoutingRequest) newObject).entityId;
					BackendClient.instance.requestString(account, "PUT", url, json);
					((ScoutingRequest) newObject).update = false;
				}
				requestObject = (ScoutingRequest) newObject;
				// A status change goes out as its own PUT to the singular scoutingRequest path,
				// after any POST or PUT above. Its message resources replace the ones set there.
				if (requestObject.updateStatus && requestObject.myStatus != null) {
					successMessageRes = 2131886634;
					errorMessageRes = 2131886650;
					JSONObject json = new JSONObject();
					json.put("status", ((ScoutingRequest) newObject).myStatus);
					String url = "/sap/sports/sct/api/mobile/v1/service/rest/scoutingRequest/" +
						((ScoutingRequest) newObject).entityType + "/" +
						((ScoutingRequest) newObject).entityId;
					BackendClient.instance.requestString(account, "PUT", url, json);
					((ScoutingRequest) newObject).updateStatus = false;
				}
				break;

			case 2:	// delete an object
				// The DELETE URL needs the old object's entityType, so a missing stored original
				// is skipped with only a warning.
				if (oldObject == null) {
					LogUtil.logWarning("Request" + objectId + "to be deleted but instance to be deleted not found! Skipping deletion", RequestSyncTask.class);
				} else {
					successMessageRes = 2131886587;
					errorMessageRes = 2131886586;
					String url = "/sap/sports/sct/api/mobile/v1/service/rest/scoutingRequests/" + ((ScoutingRequest) oldObject).entityType + "/" + objectId;
					BackendClient.instance.sendJson(account, "DELETE", url);
				}
				break;

			case 3:	// update an object
				requestObject = (ScoutingRequest) newObject;
				// On update, a set create flag is handled like update: one PUT, never a POST, and
				// both flags are then cleared.
				if (requestObject.update || requestObject.create) {
					successMessageRes = 2131886634;
					errorMessageRes = 2131886633;
					JSONObject json = requestObject.externalize();
					String url = "/sap/sports/sct/api/mobile/v1/service/rest/scoutingRequests/" +
						((ScoutingRequest) newObject).entityType + "/" +
						((ScoutingRequest) newObject).entityId;
					BackendClient.instance.requestString(account, "PUT", url, json);
					((ScoutingRequest) newObject).update = false;
					((ScoutingRequest) newObject).create = false;
				}
				requestObject = (ScoutingRequest) newObject;
				if (requestObject.updateStatus) {
					String status = requestObject.myStatus;
					// The status PUT is sent only when the new status is non-null and differs from
					// the stored one. Otherwise updateStatus stays set.
					if (status != null && !status.equals(((ScoutingRequest) oldObject).myStatus)) {
						successMessageRes = 2131886634;
						errorMessageRes = 2131886650;
						String url = "/sap/sports/sct/api/mobile/v1/service/rest/scoutingRequest/" +
							((ScoutingRequest) newObject).entityType + "/" +
							((ScoutingRequest) newObject).entityId;
						JSONObject json = new JSONObject();
						json.put("status", ((ScoutingRequest) newObject).myStatus);
						BackendClient.instance.requestString(account, "PUT", url, json);
						((ScoutingRequest) newObject).updateStatus = false;
					}
				}
				break;
			}
			break;
		default:
			errorMessageRes = successMessageRes = 0;
			if (!loadCachedObject()) {
				break;
			}
			// For consent, the old object is the single object loaded from the "Consent"
			// persistable rather than a list lookup.
			oldObject = (BusinessObject) ((ConsentPersistable) PersistenceViewHelper.getOrCreatePersistable((CachedAccount) account, "Consent")).loadObject();
			updateChangeFlags();
			switch (changeFlags) {
			case 1:
				// Consent supports only update. Insert or delete aborts the outbound operation.
				throw new OutboundAbortedException("Insert operation for user consent not supported");
			case 2:
				throw new OutboundAbortedException("Delete operation for user consent not supported");
			case 3:
				// A changed message id aborts instead of confirming a message other than the
				// stored one.
				if (!((ConsentMessage) newObject).messageId.equals(((ConsentMessage) oldObject).messageId)) {
					throw new OutboundAbortedException("User consent message has changed");
				}
				successMessageRes = 2131886210;
				errorMessageRes = 2131886209;
				String url = "/sap/sports/fnd/api/userConsent/v1/service/rest/consentMessage/" + ((ConsentMessage) newObject).messageId + "/confirm";
				BackendClient.instance.sendJson(account, "PUT", url);
				break;
			}
			break;
		}
		// Always null: outcomes are reported through the message fields and the notify methods.
		return null;
	}

	@Override public void onSucceededRun() {
		switch (kind) {
		case 1:
			super.onSucceededRun();
			// The base handling runs first, then every outbound sync is started.
			PersistenceViewHelper.syncAllOutbound();
			break;
		default:
			super.onSucceededRun();
			break;
		}
	}
}
