/*
 * Parses the server's version JSON into the server version, the client versions required and
 * recommended for this app, and a set of feature flags, and stores the result as a BusinessObject.
 * Every instance reports the same id, type and persistence type, "Version". equals and hashCode
 * cover all parsed fields, so two snapshots are equal only when every version number and flag
 * matches.
 */
package com.sap.sports.scoutone.api;

import app.util.JsonUtil;

import android.os.Build;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo implements BusinessObject
{
   private static final long serialVersionUID = -1;

   public static final String ENTITY_TYPE = "Version";

   public static VersionInfoParser jsonParser = new VersionInfoParser();

   public String serverApiLevel;
   public int serverMajor;
   public int serverMinor;
   public int serverPatch;
   public int clientRequired;
   public int clientRecommended;
   /**
    * Feature flags keep these defaults unless the JSON has a "features" object.
    */
   public boolean ticketStatusNoAnswerFeature = false;
   public String maintainPersonalDataFeatureUrl = null;
   public boolean scoutingReportListFeature = false;
   public boolean reportPositionFeature = false;
   public boolean enhancedShortlistUpdateFeature = false;

   @Override
   public boolean equals(Object o)
   {
      if (this == o)
         return true;
      if (o == null || getClass() != o.getClass())
         return false;
      VersionInfo that = (VersionInfo)o;
      return serverMajor == that.serverMajor && serverMinor == that.serverMinor && serverPatch == that.serverPatch && clientRequired == that.clientRequired
         && clientRecommended == that.clientRecommended && ticketStatusNoAnswerFeature == that.ticketStatusNoAnswerFeature
         && Objects.equals(maintainPersonalDataFeatureUrl, that.maintainPersonalDataFeatureUrl) && Objects.equals(serverApiLevel, that.serverApiLevel)
         && scoutingReportListFeature == that.scoutingReportListFeature && reportPositionFeature == that.reportPositionFeature
         && enhancedShortlistUpdateFeature == that.enhancedShortlistUpdateFeature;
   }

   @Override
   public String getObjectId()
   {
      return ENTITY_TYPE;
   }

   @Override
   public String getObjectType()
   {
      return ENTITY_TYPE;
   }

   @Override
   public String getPersistenceType()
   {
      return ENTITY_TYPE;
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(serverApiLevel, serverMajor, serverMinor, serverPatch, clientRequired, clientRecommended, ticketStatusNoAnswerFeature,
         maintainPersonalDataFeatureUrl, scoutingReportListFeature, reportPositionFeature, enhancedShortlistUpdateFeature);
   }

   /**
    * Reads "current", "features", "server" and "clients.scoutOneAndroid" through the JsonUtil opt
    * helpers; an SDK-specific entry below may then override the client-level required and
    * recommended values.
    */
   public VersionInfo(JSONObject json) throws JSONException
   {
      serverApiLevel = JsonUtil.optString(json, "current");

      JSONObject features = JsonUtil.optJSONObject(json, "features");
      if (features != null)
      {
         ticketStatusNoAnswerFeature = JsonUtil.optBoolean(features, "ticketStatusNoAnswer");
         maintainPersonalDataFeatureUrl = JsonUtil.optString(features, "personalDataMaintenance");
         reportPositionFeature = JsonUtil.optBoolean(features, "reportPosition");
         scoutingReportListFeature = JsonUtil.optBoolean(features, "scoutingReportList");
         enhancedShortlistUpdateFeature = JsonUtil.optBoolean(features, "enhancedShortlistUpdate");
      }

      JSONObject server = JsonUtil.optJSONObject(json, "server");
      serverMajor = JsonUtil.optInt(server, "major");
      serverMinor = JsonUtil.optInt(server, "minor");
      serverPatch = JsonUtil.optInt(server, "patch");

      JSONObject clients = JsonUtil.optJSONObject(json, "clients");
      JSONObject client = JsonUtil.optJSONObject(clients, "scoutOneAndroid");
      clientRequired = JsonUtil.optInt(client, "required");
      clientRecommended = JsonUtil.optInt(client, "recommended");

      // Pick the entry with the highest minSdk not above the device's SDK level
      JSONArray sdk = JsonUtil.optJSONArray(client, "sdk");
      if (sdk != null)
      {
         // Starting at 0 with a strict greater-than means entries with minSdk 0 or below never
         // win, and if no entry qualifies the client-level values stay. Example on SDK 30 with
         // entries minSdk 21, 26 and 33: 21 is taken, 26 replaces it, and 33 is above the device
         // and skipped, so required and recommended come from the 26 entry.
         int minSdk = 0;
         for (int i = 0; i < sdk.length(); i++)
         {
            // Throws JSONException if an array element isn't an object, which aborts the
            // constructor.
            JSONObject sdkObject = sdk.getJSONObject(i);
            int minSdkCandidate = JsonUtil.optInt(sdkObject, "minSdk");
            if (minSdkCandidate <= Build.VERSION.SDK_INT && minSdkCandidate > minSdk)
            {
               minSdk = minSdkCandidate;
               clientRequired = JsonUtil.optInt(sdkObject, "required");
               clientRecommended = JsonUtil.optInt(sdkObject, "recommended");
            }
         }
      }
   }
}
