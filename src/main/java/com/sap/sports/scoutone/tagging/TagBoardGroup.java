/*
 * A named tag group parsed from JSON: the id and name come from string fields, and each entry of
 * the "tags" array becomes a TagAssignment in array order. Equality compares the id, the name and
 * the tag list. Tags inside the list compare through TagAssignment.equals, which ignores case.
 */
package com.sap.sports.scoutone.tagging;

import app.tagging.TagBoardGroupDeserializer;
import app.util.JsonUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration data for a set of tags represented by the name of the group.
 */
public class TagBoardGroup implements Serializable {

  private static final long serialVersionUID = 5634L;

  /** Id of the tag group */
  public String groupId;

  /** Name of the tag group. */
  public String name;

  public List<TagAssignment> tags;

  public static TagBoardGroupDeserializer jsonParser = new TagBoardGroupDeserializer();

  public TagBoardGroup(JSONObject jsonTagBoardGroup) throws JSONException {
    groupId = JsonUtil.optString(jsonTagBoardGroup, "groupId");
    name = JsonUtil.optString(jsonTagBoardGroup, "name");
    JSONArray jsonTags = JsonUtil.optJSONArray(jsonTagBoardGroup, "tags");
    // The list is always created here, so a missing "tags" array leaves an empty list rather than
    // null.
    tags = new LinkedList<>();
    if(jsonTags != null){
      for(int x = 0; x < jsonTags.length(); x++){
        // Entries keep their JSON order, and duplicates are kept.
        TagAssignment tag = new TagAssignment(jsonTags.getString(x));
        tags.add(tag);
      }
    }
  }

  @Override
  public boolean equals(Object other) {
    boolean result;
    if(other instanceof TagBoardGroup) {
      TagBoardGroup otherTagGroup = (TagBoardGroup) other;
      result = Objects.equals(this.groupId, otherTagGroup.groupId);
      result &= Objects.equals(this.name, otherTagGroup.name);
      result &= Objects.equals(this.tags, otherTagGroup.tags);
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public int hashCode() {
    // Same rotate-by-11 mixing as TagBoard; because tag hashes ignore case, groups whose tags
    // differ only in case both hash and compare equal.
    int hash = (tags != null ? tags.hashCode() : 0);
    hash = Integer.rotateLeft(hash, 11);
    hash += (name != null ? name.hashCode() : 0);
    hash = Integer.rotateLeft(hash, 11);
    hash += (groupId != null ? groupId.hashCode() : 0);
    return hash;
  }

  public boolean isEmpty(){
    // The constructor always creates the list, so null occurs here only if the public field was
    // later set to null.
    return tags == null || tags.isEmpty();
  }
}
