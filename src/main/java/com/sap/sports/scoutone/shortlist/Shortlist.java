/*
 * Models a shortlist with its owner, flags, change time and player groups, parsed from one JSON
 * object and partly written back as JSON. The parsing constructor hands the "groups" array to
 * Group's parser, and externalize calls Group.externalize for each group. Instances are persisted
 * through the BusinessObject methods, keyed by shortlistId under the constant type "Shortlist".
 * compareTo puts favorites first and then orders by name, while equals and hashCode cover every
 * field.
 */
package com.sap.sports.scoutone.shortlist;

import app.util.DateTimeUtil;
import app.util.JsonUtil;
import app.util.LogUtil;

import shortlistparser.ShortlistParser;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.person.Person;

import app.list.MiscUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of a shortlist.
 */
public class Shortlist implements BusinessObject, Comparable<Shortlist> {
    private static final long serialVersionUID = 4608L;

    public static ShortlistParser jsonParser = new ShortlistParser();

    public static final String ENTITY_TYPE = "Shortlist";

    public Shortlist(JSONObject jsonShortlist) throws JSONException {
        shortlistId = JsonUtil.optString(jsonShortlist, "shortlistId");
        shortlistName = JsonUtil.optString(jsonShortlist, "shortlistName");
        ownerId = JsonUtil.optString(jsonShortlist, "ownerId");
        ownerFirstName = JsonUtil.optString(jsonShortlist, "ownerFirstName");
        ownerLastName = JsonUtil.optString(jsonShortlist, "ownerLastName");
        editable = JsonUtil.optBoolean(jsonShortlist, "editable");
        useForRelevantPlayers = JsonUtil.optBoolean(jsonShortlist, "useForRelevantPlayers");
        isFavoriteSl = JsonUtil.optBoolean(jsonShortlist, "isFavoriteSl");
        // changedAt is kept as a long produced by the UTC date parser from the "changedAt" string,
        // and equals compares it with == as an exact primitive value.
        changedAt = DateTimeUtil.parseUtcDate(JsonUtil.optString(jsonShortlist, "changedAt"));
        groups = Group.jsonParser.parseList(JsonUtil.optJSONArray(jsonShortlist, "groups"));
        // The navigation path sits one level down, under "webShell" inside
        // "shortlistPresentationNavigation"; when that object is missing,
        // presentationNavigationPath stays null.
        JSONObject jsonPresentationNavigation = JsonUtil.optJSONObject(jsonShortlist, "shortlistPresentationNavigation");
        if (jsonPresentationNavigation != null) {
            presentationNavigationPath = JsonUtil.optString(jsonPresentationNavigation, "webShell");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Shortlist) {
            Shortlist shortlist = (Shortlist) obj;
            return
                    Objects.equals(shortlistId, shortlist.shortlistId) && Objects.equals(shortlistName, shortlist.shortlistName) && Objects.equals(ownerId, shortlist.ownerId) &&
                            Objects.equals(ownerFirstName, shortlist.ownerFirstName) && Objects.equals(ownerLastName, shortlist.ownerLastName) && editable == shortlist.editable &&
                            isFavoriteSl == shortlist.isFavoriteSl && changedAt == shortlist.changedAt && useForRelevantPlayers == shortlist.useForRelevantPlayers &&
                            Objects.equals(presentationNavigationPath, shortlist.presentationNavigationPath) &&
                            Objects.equals(groups, shortlist.groups);
        }
        return false;
    }

    /**
     * Writes only shortlistId and the groups, not the name, owner or flags. The "groups" key is
     * left out entirely when the list is null or empty, unlike Group.externalize, which always
     * writes "players". withGroupName is passed on to every group, and an exception is logged and
     * null returned.
     */
    public JSONObject externalize(boolean withGroupName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shortlistId", shortlistId);
            if (this.groups != null && !this.groups.isEmpty()) {
                JSONArray grouparray = new JSONArray();
                for (Group shortlistGroup : this.groups) {
                    grouparray.put(shortlistGroup.externalize(withGroupName));
                }
                obj.put("groups", grouparray);
            }
            return obj;
        }
        catch (Exception e) {
            LogUtil.logError(getClass(), "Error during JSON externalization", e);
        }
        return null;
    }

    /*
     ******************************************************************************************************************
     * BusinessObject
     ******************************************************************************************************************
     */

    @Override
    public String getPersistenceType() {
        return ENTITY_TYPE;
    }

    @Override
    public String getObjectId() {
        // The persistence id is shortlistId, which is exactly what isValid checks for.
        return shortlistId;
    }

    @Override
    public String getObjectType() {
        return ENTITY_TYPE;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = Integer.rotateLeft(hash + ((groups != null) ? groups.hashCode() : 0), 11);
        hash = Integer.rotateLeft(hash + ((presentationNavigationPath != null) ? presentationNavigationPath.hashCode() : 0), 11);
        // changedAt is folded to 32 bits by XOR of its high and low halves, as Long.hashCode does.
        // Example: 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, whose low int is 3.
        hash = Integer.rotateLeft(hash + ((int) (changedAt ^ (changedAt >>> 32))), 11);
        hash = Integer.rotateLeft(hash + (isFavoriteSl ? 1 : 0), 11);
        hash = Integer.rotateLeft(hash + (editable ? 1 : 0), 11);
        hash = Integer.rotateLeft(hash + (useForRelevantPlayers ? 1 : 0), 11);
        hash = Integer.rotateLeft(hash + ((ownerLastName != null) ? ownerLastName.hashCode() : 0), 11);
        hash = Integer.rotateLeft(hash + ((ownerFirstName != null) ? ownerFirstName.hashCode() : 0), 11);
        hash = Integer.rotateLeft(hash + ((ownerId != null) ? ownerId.hashCode() : 0), 11);
        hash = Integer.rotateLeft(hash + ((shortlistName != null) ? shortlistName.hashCode() : 0), 11);
        hash = hash + ((shortlistId != null) ? shortlistId.hashCode() : 0);
        return hash;
    }

    /*
     ******************************************************************************************************************
     * UI support
     ******************************************************************************************************************
     */

    public String shortlistId;
    public String shortlistName;
    public String ownerId;
    public String ownerFirstName;
    public String ownerLastName;
    public boolean editable;
    public boolean useForRelevantPlayers;
    public boolean isFavoriteSl;
    public long changedAt;
    public List<Group> groups;

    /* Optional WebShell navigation info. */
    public String presentationNavigationPath;

    public String getFullName() {
        // Delegates to Person.getFullName with the owner's first and last name and null as the
        // third argument.
        return Person.getFullName(this.ownerFirstName, this.ownerLastName, null);
    }

    public boolean isValid() {
        return this.shortlistId != null;
    }

    @Override
    public int compareTo(Shortlist s) {
        // Boolean.compare returns 1 when only this list is a favorite, and negating it makes this
        // list sort first. Example: this one a favorite and the other not gives 1, returned as -1.
        int favoriteCompare = Boolean.compare(isFavoriteSl, s.isFavoriteSl);
        if (favoriteCompare == 0) {
            // With equal favorite flags, names are ordered by the shared collator, and a null name
            // counts as the empty string. Two lists with equal flags and names compare as 0 even
            // when their other fields differ.
            return MiscUtils.collator.compare(shortlistName != null ? shortlistName : "", s.shortlistName != null ? s.shortlistName : "");

        }
        else {
            return -favoriteCompare;  // favorites on top
        }
    }
}
