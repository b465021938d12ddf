/*
 * Turns a JSON object into a VersionInfo built from it, or null when no object is given.
 */
package com.sap.sports.scoutone.api;

import app.util.LogUtil;

import com.sap.sports.scoutone.api.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionInfoParser extends LogUtil {

   @Override
   public final Object parseObject(JSONObject root, Object... args) throws JSONException {
      if (root == null) return null;
      // The extra args are not used here.
      return new VersionInfo(root);
   }
}
