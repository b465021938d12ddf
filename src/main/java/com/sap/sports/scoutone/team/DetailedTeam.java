/*
 * A team record with id, name, picture, age group, gender and an update timestamp, built from a
 * match team, a team assignment, another DetailedTeam or JSON. fullName appends an age name and a
 * female sign to the team name. Ordering puts teams with larger updatedAt first and breaks ties by
 * collated name. Equality and hashCode cover the id, name, gender, age and timestamp, but not the
 * picture id.
 */
package com.sap.sports.scoutone.team;

import app.match.MatchStatusMaps;
import app.team.DetailedTeamDeserializer;
import app.util.JsonUtil;
import app.list.MiscUtils;


import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.match.Team;
import com.sap.sports.scoutone.person.TeamAssignment;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Team details including age group and gender.
 */
public class DetailedTeam implements BusinessObject, Comparable<DetailedTeam> {

   public static final String ENTITY_TYPE = "DetailedTeam";

   private static final long serialVersionUID = 4152L;
   
   public String teamId;
   public String teamName;
   public String pictureId;
   public String teamAge;
   public String gender;
   public long updatedAt;

   public DetailedTeam(Team team) {
      // A match team supplies no age or gender, so both stay null and updatedAt stays 0.
      this(team.teamId, team.name, team.pictureId, null, null);
   }

   public DetailedTeam(TeamAssignment teamAssignment) {
      this(teamAssignment.teamId, teamAssignment.teamName, teamAssignment.teamLogoId, teamAssignment.teamAge, teamAssignment.teamGender);
   }

   public DetailedTeam(String teamId, String teamName, String pictureId, String teamAge, String gender) {
      this.teamId = teamId;
      this.teamName = teamName;
      this.pictureId = pictureId;
      this.teamAge = teamAge;
      this.gender = gender;
   }

   public DetailedTeam(DetailedTeam detailedTeam) {
      this(detailedTeam.teamId, detailedTeam.teamName, detailedTeam.pictureId, detailedTeam.teamAge, detailedTeam.gender);
      // Only this copy constructor carries over updatedAt; the other constructors leave it at 0.
      updatedAt = detailedTeam.updatedAt;
   }
   
   //constructor for JSON deserialization
   public DetailedTeam(JSONObject jsonTeam) throws JSONException {
      teamId = JsonUtil.optString(jsonTeam, "teamId");
      teamName = JsonUtil.optString(jsonTeam, "teamName");
      // The picture id is read from the "teamLogoId" key; updatedAt is not read from JSON and
      // stays 0.
      pictureId = JsonUtil.optString(jsonTeam, "teamLogoId");
      gender = JsonUtil.optString(jsonTeam, "gender");
      teamAge = JsonUtil.optString(jsonTeam, "teamAge");
   }
   
   public static DetailedTeamDeserializer jsonParser = new DetailedTeamDeserializer();

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(other instanceof DetailedTeam) {
         DetailedTeam otherTeam = (DetailedTeam) other;
         result = Objects.equals(this.teamId, otherTeam.teamId);
         result &= Objects.equals(this.teamName, otherTeam.teamName);
         result &= Objects.equals(this.gender, otherTeam.gender);
         result &= Objects.equals(this.teamAge, otherTeam.teamAge);
         result &= Objects.equals(this.updatedAt, otherTeam.updatedAt);
      } else {
         result = false;
      }
      return result;
   }

   public String fullName(SportsType sportsType) {
      String result = this.teamName;
      // A null age or the age "0" adds no age suffix.
      if(teamAge != null && !teamAge.equals("0")) {
         String ageString = MatchStatusMaps.getAgeName(this.teamAge, sportsType);
         // The age name is appended only if the name does not already contain it, ignoring case;
         // with an age name of "U19", "Lions" becomes "Lions U19" while "Lions U19" stays
         // unchanged.
         if((ageString != null) && (result != null) && !result.toLowerCase(Locale.getDefault()).contains(ageString.toLowerCase(Locale.getDefault()))) {
            result += " " + ageString;
         }
      }
      if(gender != null && gender.equals("female")) {
         // Only the exact string "female" adds the sign, which goes after any age suffix, giving
         // for example "Lions U19 ♀".
         return result + " \u2640";
      }
      return result;
   }

   @Override
   public String getObjectId() {
      return ENTITY_TYPE;
   }

   @Override
   public String getObjectType() {
      return ENTITY_TYPE;
   }
   
   @Override
   public String getPersistenceType() {
      return ENTITY_TYPE;
   }

   @Override
   public int hashCode() {
      int hash = 0;
      hash = Integer.rotateLeft(hash, 11);
      // updatedAt is folded into an int by XOR of its high and low 32 bits; the rotation before
      // this acts on 0, so it leaves the value unchanged.
      hash +=  (int) (updatedAt ^ (updatedAt >>> 32));
      hash = Integer.rotateLeft(hash, 11);
      hash +=  (teamAge != null ? teamAge.hashCode() : 0);
      hash = Integer.rotateLeft(hash, 11);
      hash +=  (gender != null ? gender.hashCode() : 0);
      hash = Integer.rotateLeft(hash, 11);
      hash +=  (teamName != null ? teamName.hashCode() : 0);
      hash = Integer.rotateLeft(hash, 11);
      hash +=  (teamId != null ? teamId.hashCode() : 0);

      return hash;
   }

   public boolean isValid() {
      // A team counts as valid only when it has an id; the other fields may be null.
      return teamId != null;
   }

   @Override
   public int compareTo(DetailedTeam another) {
      // The arguments are reversed so larger timestamps sort first; updatedAt 200 comes before
      // 100.
      int result = Long.compare(another.updatedAt, updatedAt);
      if(result == 0) {
         // A null name is compared as the empty string, so unnamed teams are collated as if their
         // name were empty.
         result = MiscUtils.collator.compare(this.teamName != null ? this.teamName : "", another.teamName != null ? another.teamName : "");
      }
      return result;
   }

}
