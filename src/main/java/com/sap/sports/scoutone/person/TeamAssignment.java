/*
 * A player's assignment to a team for a period: team details, position, shirt number, and start
 * and end dates kept as strings. It is built either from a DetailedTeam plus the assignment fields
 * or from JSON. getFormattedPeriod turns the stored yyyy-MM-dd dates into a localized numeric date
 * range for display. Equality and hashing compare all ten string fields, and any of them may be
 * null.
 */
package com.sap.sports.scoutone.person;

import android.content.Context;
import android.text.format.DateUtils;

import app.util.JsonUtil;
import app.util.LogUtil;

import com.sap.sports.scoutone.team.DetailedTeam;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamAssignment implements Serializable {

    private static final long serialVersionUID = 4103L;

    public String teamId;
    public String teamName;
    public String teamLogoId;
    public String teamAge;
    public String teamGender;
    public String position;
    public String exactPosition;
    public String shirtNumber;
    public String startDate;
    public String endDate;

    public static TeamAssignmentParser jsonParser = new TeamAssignmentParser();

    public TeamAssignment(DetailedTeam team, String position,
                          String shirtNumber, String startDate, String endDate) {
        // Takes the team's ID, name, picture, age and gender from the given team. exactPosition is
        // not set here and stays null.
        this.teamId = team.teamId;
        this.teamName = team.teamName;
        this.teamLogoId = team.pictureId;
        this.teamAge = team.teamAge;
        this.teamGender = team.gender;
        this.position = position;
        this.shirtNumber = shirtNumber;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public boolean equals(Object o1) {
        if (!(o1 instanceof TeamAssignment)) return false;
        TeamAssignment o = (TeamAssignment) o1;
        return Objects.equals(teamId, o.teamId) && Objects.equals(teamName, o.teamName) && Objects.equals(teamLogoId, o.teamLogoId) && Objects.equals(teamAge, o.teamAge) && Objects.equals(teamGender, o.teamGender) && Objects.equals(position, o.position) && Objects.equals(exactPosition, o.exactPosition) && Objects.equals(shirtNumber, o.shirtNumber) && Objects.equals(startDate, o.startDate) && Objects.equals(endDate, o.endDate);
    }

    /**
     * @return a numerically formatted representation of the period between {@link #startDate}
     * and {@link #endDate}, or only the start date in case there is no recorded end date,
     * or null in case the dates are badly formatted.
     */
    public String getFormattedPeriod(Context context) {
        final Date start;
        final Date end;
        // A null start date returns null before any parsing is done.
        if (startDate == null) {
            return null;
        }
        try {
            start = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
            // if there is no end date, only the start date is displayed
            end = endDate == null ? start : new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
        }
        catch(ParseException e) {
            // A start or end date that does not match yyyy-MM-dd is logged and the method returns
            // null. For example, "01.07.2020" fails at the first dot.
            LogUtil.logErrorMessage("team assignment start/end in wrong format!", getClass());
            return null;
        }
        // Both dates parse to midnight in the default time zone. Adding one millisecond moves the
        // end past midnight, so the end day itself is shown instead of being treated as an
        // exclusive bound. When start and end are the same, as when endDate is null, the range
        // collapses to the single start date.
        return DateUtils.formatDateRange(context, start.getTime(), end.getTime() + 1L, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
    }

    @Override public int hashCode() {
        // Mixes the same ten fields that equals compares, in reverse order, rotating by 11 bits
        // after each one so that field order changes the result. Objects that are equal under
        // equals therefore get the same hash.
        int result = 0;
        result = Integer.rotateLeft(result + Objects.hashCode(endDate), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(startDate), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(shirtNumber), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(exactPosition), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(position), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(teamGender), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(teamAge), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(teamLogoId), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(teamName), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(teamId), 11);
        return result;
    }

    public TeamAssignment(JSONObject obj) throws JSONException {
        this.teamId = JsonUtil.optString(obj, "teamId");
        this.teamName = JsonUtil.optString(obj, "teamName");
        this.teamLogoId = JsonUtil.optString(obj, "teamLogoId");
        this.teamAge = JsonUtil.optString(obj, "teamAge");
        // The JSON key for the team's gender is "gender", not "teamGender".
        this.teamGender = JsonUtil.optString(obj, "gender");
        this.position = JsonUtil.optString(obj, "position");
        this.exactPosition = JsonUtil.optString(obj, "exactPosition");
        this.shirtNumber = JsonUtil.optString(obj, "shirtNumber");
        this.startDate = JsonUtil.optString(obj, "startDate");
        this.endDate = JsonUtil.optString(obj, "endDate");
    }
}
