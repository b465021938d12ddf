/*
 * Sends one locally changed cached object to the backend. The constructor turns the operation type
 * and id into a task key. computeResult then finds the previously cached object as oldObject, lets
 * updateChangeFlags set changeFlags, and sends a matching PUT, POST or DELETE. During the run it
 * records titleResId and messageResId, so notifySuccess can toast the first and notifyFailure the
 * second. Match updates upload only changed lineups, and a successful match run also queues a
 * MatchSync.
 */
package app.sync.match;

import app.account.Account;
import app.account.BackendClient;
import app.account2.CachedAccount;
import app.adapter.PlayerNoteCacheKey;
import app.persistence.sync.PersistenceViewHelper;
import app.report.list.ReportCache;
import app.scouting.report.MatchReportRef;
import app.sync.ObjectSyncTask;
import app.util.DateTimeUtil;
import app.util.JsonUtil;
import app.util.LogUtil;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.mobile.android.sync.OutboundAbortedException;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.match.Lineup;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.match.Team;
import com.sap.sports.scoutone.matchreport.MatchReport;
import com.sap.sports.scoutone.note.PlayerNote;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.report.ScoutingReport;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operation types: 0 match, 1 match report, 2 player note, 3 scouting report, other values detailed player.
 * Change flags: 1 inserted, 2 deleted, 3 updated.
 */
public final class OutboundSyncOperation extends ObjectSyncTask {
	/**
	 * Picks the branch in keyFor, in the constructor, in computeResult and in onSucceededRun, and
	 * is fixed at construction.
	 */
	public final int operationType;
	/**
	 * A value of 0 means no toast. Each computeResult branch resets it and sets it just before the
	 * backend call, so an exception thrown by the call still leaves the value behind for the
	 * notify methods.
	 */
	public int titleResId;
	public int messageResId;
	/**
	 * Holds the id that the cache key was built from and is used to look up the old cached object,
	 * while objectId names the record in backend URIs.
	 */
	public String entityId;


	/**
	 * Only types 1, 3 and 4 have their own key builder. Every other type, 0 and 2 included, gets a
	 * MatchKey key, so type 0 with id "7" yields "Match-7".
	 */
	private static String keyFor(int operationType, String entityId) {
		switch (operationType) {
			case 1:
				return MatchReportRef.toReportKey(entityId);
			case 3:
				return ReportCache.reportKey(entityId);
			case 4:
				return DetailedPlayerCacheKey.cacheKey(entityId);
			default:
				return MatchKey.keyFor(entityId);
		}
	}

	/**
	 * Fixes the type at 2 and passes the key and object id through unchanged. titleResId,
	 * messageResId and entityId keep their Java defaults of 0, 0 and null.
	 */
	public OutboundSyncOperation(Account request, String key, String objectId) {
		super(request, key, objectId);
		operationType = 2;
	}

	/**
	 * The first id both builds the cache key and becomes entityId. The second is passed in the
	 * position where the other constructor passes objectId.
	 */
	public OutboundSyncOperation(CachedAccount request, String keyOrObjectId, String keyAndObjectId, int operationType) {
		super(request, keyFor(operationType, keyOrObjectId), keyAndObjectId);
		this.operationType = operationType;
		titleResId = 0;
		messageResId = 0;

		switch (operationType) {
			case 1:
			case 3:
				// Report types append both the parent id and their own id to the task key, while
				// the other types append only one id.
				appendKey(keyOrObjectId, keyAndObjectId);
				entityId = keyOrObjectId;
				return;
			case 4:
				appendKey(keyOrObjectId);
				entityId = keyOrObjectId;
				return;
			default:
				// Default types expect both ids to be equal. A mismatch is only logged, and
				// construction goes on using the first id.
				if (!keyOrObjectId.equals(keyAndObjectId)) {
					LogUtil.logErrorMessage("Fatal Error: different identifiers", OutboundSyncOperation.class);
				}
				appendKey(keyOrObjectId);
				entityId = keyOrObjectId;
		}
	}
	/**
	 * When loadCachedObject returns false, every branch returns null with both resource ids at 0,
	 * so nothing is sent and no toast is shown.
	 */
	@Override
	public final Object computeResult() throws OutboundAbortedException, JSONException {
		switch (operationType) {
			case 0: {
				titleResId = 0;
				messageResId = 0;
				if (loadCachedObject()) {
					// For matches the old object comes straight from the MatchKey cache. Only an
					// update (3) is handled, and insert or delete aborts the run.
					oldObject = (BusinessObject) MatchKey.find((CachedAccount) this.request, entityId).get();
					updateChangeFlags();
					int operationPerformed = changeFlags;

					if (operationPerformed == 1) {
						throw new OutboundAbortedException("Insert operation for match not supported");
					} else if (operationPerformed == 2) {
						throw new OutboundAbortedException("Delete operation for match not supported");
					} else if (operationPerformed == 3) {
						Match newMatch = (Match) newObject;
						String matchId = objectId;

						// A team is uploaded only when its new lineup is non-null, the old team
						// exists, and the two lineups differ by equals. The resource ids are set
						// before the upload, so a failed upload still reports.
						Team team = newMatch.homeTeam;
						if (team != null && team.lineup != null) {
							Team oldTeam = ((Match) oldObject).homeTeam;
							if (oldTeam != null) {
								if (!team.lineup.equals(oldTeam.lineup)) {
									titleResId = 2131886316;
									messageResId = 2131886315;
									uploadLineup(matchId, team.teamId, team.lineup);
								}
							}
						}
						team = newMatch.awayTeam;
						if (team != null && team.lineup != null) {
							Team oldTeam = ((Match) oldObject).awayTeam;
							if (oldTeam != null) {
								if (!team.lineup.equals(oldTeam.lineup)) {
									titleResId = 2131886316;
									messageResId = 2131886315;
									uploadLineup(matchId, team.teamId, team.lineup);
								}
							}
						}

						// titleResId is still 0 only when neither team's lineup was uploaded, so a
						// match update that changed anything other than a lineup aborts.
						if (titleResId == 0) {
							throw new OutboundAbortedException("Update operation for match not found");
						}
					}
				}
				return null;
			}
			case 1: {
				titleResId = 0;
				messageResId = 0;
				if (loadCachedObject()) {
					Account request = this.request;
					// The old report is found by a linear search of the cached list for a
					// matchReportId equal to objectId. It stays null when the list is null or
					// holds no match, and updateChangeFlags then works without an old object.
					List<MatchReport> matchReports = (List<MatchReport>) MatchReportRef.obtain((CachedAccount) request, entityId).get();
					oldObject = null;
					if (matchReports != null) {
						for (MatchReport matchReport : matchReports) {
							if (objectId.equals(matchReport.matchReportId)) {
								oldObject = matchReport;
								break;
							}
						}
					}
					updateChangeFlags();
					// Change flag values outside 1 to 3 send nothing and leave the resource ids at
					// 0.
					switch (changeFlags) {
						case 3:
							titleResId = 2131886555;
							messageResId = 2131886554;
							String uri = "/sap/sports/sct/api/mobile/v1/service/rest/matchReport/" + objectId;
							BackendClient.instance.requestJson(request, "PUT", uri, ((MatchReport) newObject).externalize());
							break;
						case 2:
							titleResId = 2131886547;
							messageResId = 2131886546;
							uri = "/sap/sports/sct/api/mobile/v1/service/rest/matchReport/" + objectId;
							BackendClient.instance.sendJson(request, "DELETE", uri);
							break;
						case 1:
							titleResId = 2131886552;
							messageResId = 2131886551;
							uri = "/sap/sports/sct/api/mobile/v1/service/rest/matchReport";
							// A POST creates the report on the server, and the returned
							// matchReportId is written back onto newObject so later runs can
							// address it.
							JSONObject response = BackendClient.instance.requestJson(request, "POST", uri, ((MatchReport) newObject).externalize());
							((MatchReport) newObject).matchReportId = JsonUtil.optString(response, "matchReportId");
							break;
						default:
							break;
					}
				}
				return null;
			}
			case 2: {
				titleResId = 0;
				messageResId = 0;
				if (loadCachedObject()) {
					Account request = this.request;
					// Player notes use the same find-by-id search over a list cached under the
					// note-prefixed key.
					String key = PlayerNoteCacheKey.withNotePrefix(entityId);
					List<PlayerNote> playerNotes = (List<PlayerNote>) ((PlayerNoteCacheKey) PersistenceViewHelper.getOrCreatePersistable((CachedAccount) request, key)).get();
					oldObject = null;
					if (playerNotes != null) {
						for (PlayerNote playerNote : playerNotes) {
							if (objectId.equals(playerNote.playerNoteId)) {
								oldObject = playerNote;
								break;
							}
						}
					}
					updateChangeFlags();
					switch (changeFlags) {
						case 3:
							titleResId = 2131886487;
							messageResId = 2131886486;
							String uri = "/sap/sports/sct/api/mobile/v1/service/rest/playerNotes/" + objectId;
							// An update sends externalizeForUpdate through requestString and
							// ignores the response.
							BackendClient.instance.requestString(request, "PUT", uri, ((PlayerNote) newObject).externalizeForUpdate());
							break;
						case 2:
							titleResId = 2131886473;
							messageResId = 2131886472;
							uri = "/sap/sports/sct/api/mobile/v1/service/rest/playerNotes/" + objectId;
							BackendClient.instance.sendJson(request, "DELETE", uri);
							break;
						case 1:
							titleResId = 2131886476;
							messageResId = 2131886475;
							uri = "/sap/sports/sct/api/mobile/v1/service/rest/playerNotes";
							// A create sends externalizeForCreate, then copies playerNoteId and
							// the parsed createdAt from the response onto newObject.
							JSONObject response = BackendClient.instance.requestJson(request, "POST", uri, ((PlayerNote) newObject).externalizeForCreate());
							((PlayerNote) newObject).playerNoteId = JsonUtil.optString(response, "playerNoteId");
							((PlayerNote) newObject).createdAt = DateTimeUtil.parseTimestamp(JsonUtil.optString(response, "createdAt"));
							break;
						default:
							break;
					}
				}
				return null;
			}
			case 3: {
				titleResId = 0;
				messageResId = 0;
				if (loadCachedObject()) {
					Account request = this.request;
					List<ScoutingReport> scoutingReports = (List<ScoutingReport>) ReportCache.fromCache((CachedAccount) request, entityId).get();
					oldObject = null;
					if (scoutingReports != null) {
						for (ScoutingReport scoutingReport : scoutingReports) {
							if (objectId.equals(scoutingReport.reportId)) {
								oldObject = scoutingReport;
								break;
							}
						}
					}
					updateChangeFlags();
					switch (changeFlags) {
						case 3:
							titleResId = 2131886555;
							messageResId = 2131886554;
							String uri = "/sap/sports/sct/api/mobile/v1/service/rest/scoutingReport/" + objectId;
							JSONObject response = BackendClient.instance.requestJson(request, "PUT", uri, ((ScoutingReport) newObject).externalize());
							// The PUT response must echo the same scoutingReportId. Otherwise the
							// run aborts even though the request itself returned.
							if (!objectId.equals(JsonUtil.optString(response, "scoutingReportId"))) {
								throw new OutboundAbortedException("Backend returned different report ID");
							}
							break;
						case 2:
							titleResId = 2131886547;
							messageResId = 2131886546;
							uri = "/sap/sports/sct/api/mobile/v1/service/rest/scoutingReport/" + objectId;
							BackendClient.instance.sendJson(request, "DELETE", uri);
							break;
						case 1:
							titleResId = 2131886552;
							messageResId = 2131886551;
							uri = "/sap/sports/sct/api/mobile/v1/service/rest/scoutingReport";
							response = BackendClient.instance.requestJson(request, "POST", uri, ((ScoutingReport) newObject).externalize());
							((ScoutingReport) newObject).reportId = JsonUtil.optString(response, "scoutingReportId");
							break;
						default:
							break;
					}
				}
				return null;
			}
			default: {
				titleResId = 0;
				messageResId = 0;
				if (loadCachedObject()) {
					Account request2 = this.request;
					// Detailed players are cached as a single object, not a list, so no search is
					// needed.
					oldObject = (BusinessObject) DetailedPlayerCacheKey.getCached((CachedAccount) request2, entityId).get();
					updateChangeFlags();
					switch (changeFlags) {
						case 3:
							// Only scoutingStatusItems are compared and uploaded. Objects.equals
							// also treats two null lists as equal, so such an update aborts.
							if (Objects.equals(((DetailedPlayer) oldObject).scoutingStatusItems, ((DetailedPlayer) newObject).scoutingStatusItems)) {
								throw new OutboundAbortedException("Update operation for DetailedPlayer not found");
							}

							titleResId = 2131886232;
							messageResId = 2131886231;
							String uri = "/sap/sports/sct/api/mobile/v1/service/rest/playerInfo/" + ((DetailedPlayer) newObject).personId + "/scoutingStatus";

							// When the externalized body is null no request is made, but
							// titleResId is already set, so the run succeeds and shows the success
							// toast.
							JSONObject response = ((DetailedPlayer) newObject).externalizeScoutingStatusItemIds();
							if (response != null) {
								BackendClient.instance.requestString(request2, "PUT", uri, response);
							}
							break;
						case 2:
							throw new OutboundAbortedException("Delete operation for DetailedPlayer not supported");
						case 1:
							throw new OutboundAbortedException("Insert operation for DetailedPlayer not supported");
					}
				}
				return null;
			}
		}
	}

	@Override
	public void onSucceededRun() {
		switch (operationType) {
			case 0:
				super.onSucceededRun();
				// Matches also enqueue a MatchSync after the superclass success handling.
				new MatchSync((CachedAccount) this.request, entityId, true, null).enqueue((byte) 4);
				break;
			default:
				super.onSucceededRun();
		}
	}

	/**
	 * Every branch does the same thing: it toasts titleResId unless it is 0.
	 */
	@Override
	public final void notifySuccess() {
		int resId;
		switch (operationType) {
			case 0:
				resId = titleResId;
				if (resId != 0) {
					AppController.showToast(resId);
				}
				break;
			case 1:
				resId = titleResId;
				if (resId != 0) {
					AppController.showToast(resId);
				}
				break;
			case 2:
				resId = titleResId;
				if (resId != 0) {
					AppController.showToast(resId);
				}
				break;
			case 3:
				resId = titleResId;
				if (resId != 0) {
					AppController.showToast(resId);
				}
				break;
			default:
				resId = titleResId;
				if (resId != 0) {
					AppController.showToast(resId);
				}
		}
	}

	/**
	 * Every branch toasts messageResId only when it is nonzero and isRetryableError is false, so
	 * retryable failures stay silent.
	 */
	@Override
	public final void notifyFailure() {
		int resId;
		switch (operationType) {
			case 0:
				resId = messageResId;
				if (resId != 0 && !isRetryableError()) {
					AppController.showToast(resId);
				}
				break;
			case 1:
				resId = messageResId;
				if (resId != 0 && !isRetryableError()) {
					AppController.showToast(resId);
				}
				break;
			case 2:
				resId = messageResId;
				if (resId != 0 && !isRetryableError()) {
					AppController.showToast(resId);
				}
				break;
			case 3:
				resId = messageResId;
				if (resId != 0 && !isRetryableError()) {
					AppController.showToast(resId);
				}
				break;
			default:
				resId = messageResId;
				if (resId != 0 && !isRetryableError()) {
					AppController.showToast(resId);
				}
		}
	}

	/**
	 * Any null argument makes this return silently. For example, a changed lineup whose team has a
	 * null teamId is never sent, yet the caller has already set titleResId, so the update counts
	 * as done.
	 */
	public void uploadLineup(String matchId, String teamId, Lineup lineup) throws JSONException {
		if (matchId == null || teamId == null || lineup == null) {
			return;
		}

		String uri = "/sap/sports/sct/api/mobile/v1/service/rest/lineup/match/" + matchId + "/team/" + teamId;
		BackendClient.instance.requestJson(request, "PUT", uri, lineup.externalize());
	}
}
