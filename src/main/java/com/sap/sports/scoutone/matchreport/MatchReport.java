package com.sap.sports.scoutone.matchreport;

import app.account2.CachedAccount;
import app.scouting.report.MatchReportParser;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;
import app.util.DateTimeUtil;
import app.util.JsonUtil;
import app.util.LogUtil;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.MatchReportScenario;
import com.sap.sports.scoutone.configuration.Template;
import com.sap.sports.scoutone.person.Person;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report of a scouting match.
 */
public class MatchReport implements BusinessObject, Comparable<MatchReport> {

  private static final long serialVersionUID = 5120L;

  /** Entity type. */
  public static final String ENTITY_TYPE = "MatchReport";

  /** The JSON parser used for objects of this class. */
  public static MatchReportParser jsonParser = new MatchReportParser();

  /** The ID. */
  public String matchReportId;

  /** The match ID. */
  public String matchId;

  /** The scenario ID (may be null). */
  public String scenarioId;

  /** The scenario name (may be null). */
  public String scenarioName;

  /** The ID of the author. */
  public String authorId;

  /** The last name of the author. */
  public String authorLastName;

  /** The first name of the author. */
  public String authorFirstName;

  /** The time the report was created. */
  public long createdAt;

  /** The time the report was last changed. */
  public long changedAt;

  /** Can the report author modify his report? */
  public boolean editable;

  /** Can the report author delete his report? */
  public boolean deletable;

  /** Report chapter for the home team (may be null). */
  public ReportChapter homeTeamChapter;

  /** Report chapter for the away team (may be null). */
  public ReportChapter awayTeamChapter;

  /** Report chapter for the match (may be null). */
  public ReportChapter matchChapter;

  //----------------------------------------------------------------------------------------------

  /**
   * Constructor for empty object with a newly generated ID.
   */
  public MatchReport() {
    super();
    // The 36-character UUID form loses its four dashes and is uppercased, giving a 32-character
    // ID.
    matchReportId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.getDefault());
  }

  /**
   * Create a new MatchReport for the given match and scenario, authored by the given account.
   * Chapters are created from copies of the configured templates referenced by the scenario.
   */
  public MatchReport(CachedAccount localAccount, String matchId, MatchReportScenario scenario) {
    this();

    this.matchId = matchId;
    this.scenarioId = scenario.scenarioId;
    this.scenarioName = scenario.name;

    // Two separate clock reads, so changedAt may exceed createdAt by a millisecond.
    createdAt = System.currentTimeMillis();
    changedAt = System.currentTimeMillis();
    editable = true;
    deletable = true;
    authorId = localAccount.personId;

    // set firstname/lastname using heuristic
    String singleName = localAccount.personName;
    if (singleName != null) {
      // Splits on runs of spaces, and all but the last word form the first name: "Anna Maria Berg"
      // gives first name "Anna Maria" and last name "Berg". A leading space yields an empty first
      // element, so " Berg" gives an empty first name.
      String[] nameArray = singleName.split(" +");
      int parts = nameArray.length;
      if (parts < 2) {
        // A single word becomes the last name exactly as given, trailing spaces included, and the
        // first name stays null.
        authorLastName = localAccount.personName;
      }
      else if (parts == 2) {
        authorFirstName = nameArray[0];
        authorLastName = nameArray[1];
      }
      else if (parts > 2) {
        StringBuilder sb = new StringBuilder(nameArray[0]);
        for (int i=1; i<parts-1; i++) {
          sb.append(" ");
          sb.append(nameArray[i]);
        }
        authorFirstName = sb.toString();
        authorLastName = nameArray[parts-1];
      }
    }

    // The configuration is only read when the scenario names at least one template; otherwise all
    // three chapters stay null.
    if (scenario.matchTemplateId != null || scenario.awayTeamTemplateId != null
        || scenario.homeTeamTemplateId != null) {
      // templates come from the stored configuration of the account
      Configuration config = (Configuration) ((BaseListFilter) PersistenceViewHelper.getPersistable(
          localAccount, "Configuration")).getObject();
      // A missing configuration or template list leaves the chapters null rather than failing.
      List<? extends Template> templates = config==null ? null : config.templates;
      if (templates != null) {
        // Each matching template gets its own chapter copy. If several templates share an ID, the
        // last one in the list wins. One template can fill more than one chapter.
        for (Template template: templates) {
          if (Objects.equals(template.templateId, scenario.homeTeamTemplateId)) {
            homeTeamChapter = new ReportChapter(template);
          }
          if (Objects.equals(template.templateId, scenario.awayTeamTemplateId)) {
            awayTeamChapter = new ReportChapter(template);
          }
          if (Objects.equals(template.templateId, scenario.matchTemplateId)) {
            matchChapter = new ReportChapter(template);
          }
        }
      }
    }
  }

  /**
   * Create MatchReport from external representation.
   */
  public MatchReport(JSONObject json) throws JSONException {
    // No ID is generated here, unlike the no-argument constructor; isValid reports whether one was
    // read.
    matchReportId = JsonUtil.optString(json, "matchReportId");
    matchId = JsonUtil.optString(json, "matchId");
    scenarioId = JsonUtil.optString(json, "scenarioId");
    scenarioName = JsonUtil.optString(json, "scenarioName");
    authorId = JsonUtil.optString(json, "authorId");
    authorFirstName = JsonUtil.optString(json, "authorFirstName");
    authorLastName = JsonUtil.optString(json, "authorLastName");
    changedAt = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "changedAt"));
    createdAt = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "createdAt"));
    editable = JsonUtil.optBoolean(json, "editable");
    deletable = JsonUtil.optBoolean(json, "deletable");

    JSONObject matchJson = JsonUtil.optJSONObject(json, "match");
    // A missing chapter object leaves the chapter null.
    matchChapter = matchJson == null ? null : new ReportChapter(matchJson);
    JSONObject homeTeamJson = JsonUtil.optJSONObject(json, "homeTeam");
    homeTeamChapter = homeTeamJson == null ? null : new ReportChapter(homeTeamJson);
    JSONObject awayTeamJson = JsonUtil.optJSONObject(json, "awayTeam");
    awayTeamChapter = awayTeamJson == null ? null : new ReportChapter(awayTeamJson);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof MatchReport)) {
      return false;
    }
    MatchReport p = (MatchReport) other;
    // Compares every field; keep hashCode in step when fields are added.
    return Objects.equals(matchReportId, p.matchReportId)
        && Objects.equals(matchId, p.matchId)
        && Objects.equals(scenarioId, p.scenarioId)
        && Objects.equals(scenarioName, p.scenarioName)
        && Objects.equals(authorId, p.authorId)
        && Objects.equals(authorFirstName, p.authorFirstName)
        && Objects.equals(authorLastName, p.authorLastName)
        && Objects.equals(matchChapter, p.matchChapter)
        && Objects.equals(awayTeamChapter, p.awayTeamChapter)
        && Objects.equals(homeTeamChapter, p.homeTeamChapter)
        && createdAt == p.createdAt
        && changedAt == p.changedAt
        && editable == p.editable
        && deletable == p.deletable;
  }

  /** Export to external representation. */
  public JSONObject externalize() {
    // Only IDs, scenario and chapters are written; author, timestamps and flags are not. Returns
    // null if any part fails, so callers must check the result.
    JSONObject json = new JSONObject();
    try {
      json.put("matchReportId", matchReportId);
      json.put("matchId", matchId);
      JsonUtil.putOrNull(json, "scenarioId", scenarioId);
      JsonUtil.putOrNull(json, "scenarioName", scenarioName);
      // An absent chapter is written as an explicit JSON null.
      JsonUtil.putOrNull(json, "match", matchChapter != null ? matchChapter.externalize() : JSONObject.NULL);
      JsonUtil.putOrNull(json, "homeTeam", homeTeamChapter != null ? homeTeamChapter.externalize() : JSONObject.NULL);
      JsonUtil.putOrNull(json, "awayTeam", awayTeamChapter != null ? awayTeamChapter.externalize() : JSONObject.NULL);
    }
    catch (Exception e) {
      LogUtil.logError(getClass(), "Error during JSON externalization", e);
      json = null;
    }
    return json;
  }

  /** Full name of report creator. */
  public String getFullName() {
    return Person.getFullName(authorFirstName, authorLastName, null);
  }

  @Override
  public String getObjectId() {
    return matchReportId;
  }

  @Override
  public String getObjectType() {
    return ENTITY_TYPE;
  }

  @Override
  public String getPersistenceType() {
    // Reports are stored per match: match "M1" gives "MatchReport-M1".
    return ENTITY_TYPE + "-" + matchId;
  }

  @Override
  public int hashCode() {
    // Must cover the same fields as equals. Each step adds one field and rotates left by 11 bits,
    // so reordering these lines changes the hash values.
    int result = 0;
    result = Integer.rotateLeft(result + (matchChapter != null ? matchChapter.hashCode() : 0), 11);
    result = Integer.rotateLeft(result + (awayTeamChapter != null ? awayTeamChapter.hashCode() : 0), 11);
    result = Integer.rotateLeft(result + (homeTeamChapter != null ? homeTeamChapter.hashCode() : 0), 11);
    result = Integer.rotateLeft(result + (editable ? 1 : 0), 11);
    result = Integer.rotateLeft(result + (deletable ? 1 : 0), 11);
    result = Integer.rotateLeft(result + (int) (changedAt ^ (changedAt >>> 32)), 11);
    result = Integer.rotateLeft(result + (int) (createdAt ^ (createdAt >>> 32)), 11);
    result = Integer.rotateLeft(result + (authorLastName != null ? authorLastName.hashCode() : 0), 11);
    result = Integer.rotateLeft(result + (authorFirstName != null ? authorFirstName.hashCode() : 0), 11);
    result = Integer.rotateLeft(result + (authorId != null ? authorId.hashCode() : 0), 11);
    result = Integer.rotateLeft(result + (scenarioName != null ? scenarioName.hashCode() : 0), 11);
    result = Integer.rotateLeft(result + (scenarioId != null ? scenarioId.hashCode() : 0), 11);
    result = Integer.rotateLeft(result + (matchId != null ? matchId.hashCode() : 0), 11);
    return result + (matchReportId != null ? matchReportId.hashCode() : 0);
  }

  /** Is this report authored by given person? */
  public boolean isMine(CachedAccount localAccount) {
    // A report without an author is never the account's own; localAccount must not be null.
    return authorId != null && authorId.equals(localAccount.personId);
  }

  /** Does this report have all necessary fields? */
  public boolean isValid() {
    return matchReportId != null;
  }

  @Override
  public int compareTo(MatchReport other) {
    // Oldest created first, then oldest changed. Reports with equal timestamps compare as 0 even
    // if their other fields differ.
    int result = Long.compare(createdAt, other.createdAt);
    if (result == 0) {
      result = Long.compare(changedAt, other.changedAt);
    }
    return result;
  }
}
