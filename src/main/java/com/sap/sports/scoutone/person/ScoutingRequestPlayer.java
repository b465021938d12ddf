package com.sap.sports.scoutone.person;

import app.account2.CachedAccount;
import factory.IndexedPlayerFactory;
import app.report.list.ReportCache;
import app.util.JsonUtil;

import com.sap.sports.scoutone.report.ScoutingReport;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player of a scouting request, with the info whether it has a report, whether it is
 * requested, and its shirt number.
 */
public class ScoutingRequestPlayer extends Player<ScoutingRequestPlayer> {

    private static final long serialVersionUID = 4101L;
    public static IndexedPlayerFactory playerFactory;
    public static ScoutingRequestPlayerParser jsonParser = new ScoutingRequestPlayerParser();
    public boolean hasReport;
    public boolean isRequested;
    public String shirtNumber;

    public ScoutingRequestPlayer(Player player) {
        super(player);
    }

    public ScoutingRequestPlayer(JSONObject obj, String idPrimaryKeyName) throws JSONException {
        super(obj, idPrimaryKeyName);
        this.hasReport = JsonUtil.optBoolean(obj, "hasReport");
        this.isRequested = JsonUtil.optBoolean(obj, "isRequested");
        this.shirtNumber = JsonUtil.optString(obj, "shirtNumber");
    }

    public static PlayerConverter getPlayerFactory() {
        if (playerFactory == null) {
            // Created on the first call and shared by all later calls.
            playerFactory = new IndexedPlayerFactory(14);
        }
        return playerFactory;
    }

    @Override public boolean equals(Object o1) {
        // A null argument fails the instanceof test and yields false.
        if (!(o1 instanceof ScoutingRequestPlayer)) return false;
        ScoutingRequestPlayer o = (ScoutingRequestPlayer) o1;
        return super.equals(o) && hasReport == o.hasReport && isRequested == o.isRequested && Objects.equals(shirtNumber, o.shirtNumber);
    }

    /**
     * @param acc      the account in which this player's reports are searched
     * @param entityId the entity id which a report must target. May be null, then any report
     *                 will match.
     * @return if this player has a report for the given entityId. If the given entityId is null,
     * the player just needs to have any report.
     */
    @SuppressWarnings("unchecked")
    public boolean hasAnyReport(CachedAccount acc, String entityId) {
        // fromCache must return a holder for this personId; its value is cast unchecked to a
        // report list.
        List<ScoutingReport> repList = (List<ScoutingReport>) ReportCache.fromCache(acc, personId).getValue();
        if (repList != null) {
            for (ScoutingReport r :
                    repList) {
                // With a null entityId the first report found returns true. Otherwise only a
                // report whose entityId equals it matches.
                if (entityId != null && !entityId.equals(r.entityId)) continue;
                return true;
            }
        }
        return false;
    }

    /**
     * @param acc the account in which this player's reports are searched
     * @param targetId the entity id which a report must target. May be null, then any report
     *                 will match.
     * @return if this player has an own report of the account for the given entity.
     */
    @SuppressWarnings("unchecked")
    public boolean hasMyReport(CachedAccount acc, String targetId) {
        List<ScoutingReport> repList = (List<ScoutingReport>) ReportCache.fromCache(acc, personId).getValue();
        if (repList != null) {
            for (ScoutingReport r :
                    repList) {
                // The report must belong to the account and, unless targetId is null, target that
                // entity.
                if (r.isMine(acc) && (targetId == null || targetId.equals(r.entityId))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override public int hashCode() {
        int result = 0;
        // Covers the same fields as equals. Example: hasReport true, the others false or null,
        // gives 2048, then 4194304, then 2 after the rotation wraps. The result is 2 plus the
        // super hash.
        result = Integer.rotateLeft(result + (hasReport ? 1 : 0), 11);
        result = Integer.rotateLeft(result + (isRequested ? 1 : 0), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(shirtNumber), 11);
        return result + super.hashCode();
    }

    @Override public int compareTo(ScoutingRequestPlayer other) {
        return compareByName(other);
    }
}
