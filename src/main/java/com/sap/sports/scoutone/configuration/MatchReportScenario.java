/*
 * Describes a match report scenario read from JSON: its id, its display name, and the ids of the
 * templates for the match and for the home and away teams. Equality and hashing cover all five
 * fields.
 */
package com.sap.sports.scoutone.configuration;

import app.util.JsonUtil;

import app.util.comparator.MatchReportScenarioParser;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchReportScenario implements Serializable {
    private static final long serialVersionUID = 4432L;
    public static MatchReportScenarioParser jsonParser = new MatchReportScenarioParser();
    public String scenarioId;
    public String name;
    public String matchTemplateId;
    public String homeTeamTemplateId;
    public String awayTeamTemplateId;
    // -- methods --
    public MatchReportScenario(JSONObject jo) throws JSONException {
        scenarioId = JsonUtil.optString(jo, "scenarioId");
        // The name is read from the scenarioName key, not from a key called name.
        name = JsonUtil.optString(jo, "scenarioName");
        matchTemplateId = JsonUtil.optString(jo, "matchTemplateId");
        homeTeamTemplateId = JsonUtil.optString(jo, "homeTeamTemplateId");
        awayTeamTemplateId = JsonUtil.optString(jo, "awayTeamTemplateId");
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof MatchReportScenario == false) {
            return false;
        }
        MatchReportScenario os = (MatchReportScenario) o;  
        // All five fields must match, each compared null-safely, so two scenarios with the same
        // scenarioId but a different name are not equal.
        return Objects.equals(scenarioId, os.scenarioId) && Objects.equals(name, os.name) && Objects.equals( matchTemplateId, os.matchTemplateId) && 
                Objects.equals(homeTeamTemplateId, os.homeTeamTemplateId) && Objects.equals(awayTeamTemplateId, os.awayTeamTemplateId);
    }
    @Override
    public int hashCode() {
        // Folds the five fields equals compares, from matchTemplateId through scenarioId: each
        // step rotates the running value left by 11 bits before adding the next hash, with null
        // fields counting as 0, so a scenario with every field null hashes to 0.
        return Integer.rotateLeft(
                Integer.rotateLeft(
                        Integer.rotateLeft(
                                Integer.rotateLeft(
                                        (matchTemplateId != null? matchTemplateId.hashCode(): 0), 11) + 
                                        (homeTeamTemplateId != null? homeTeamTemplateId.hashCode(): 0), 11) + 
                                        (awayTeamTemplateId != null? awayTeamTemplateId.hashCode(): 0), 11) +
                                        (name != null? name.hashCode(): 0), 11) +
                                        (scenarioId != null? scenarioId.hashCode(): 0);
    }
}
