/*
 * A player on a shortlist, which adds a favorite flag, a tile color and a comment to the player
 * fields. These fields are read from JSON and written back by externalize. Equality and hashing
 * cover the three added fields plus those of the superclass. The converter returned by
 * getPlayerFactory is created on the first call and kept in a static field.
 */
package com.sap.sports.scoutone.person;

import app.persistence.sync.PersistenceViewHelper;
import app.util.JsonUtil;
import app.util.LogUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player on a shortlist, with a favorite flag, a tile color and a comment.
 */
public class ShortlistPlayer extends Player<ShortlistPlayer> {

    private static final long serialVersionUID = 4102L;
    public static PersistenceViewHelper playerFactory;
    public static ShortlistPlayerParser jsonParser = new ShortlistPlayerParser();

    public boolean isFavorite;
    public String tileColor;
    public String comment;

    public ShortlistPlayer(Player player) {
        super(player);
    }

    public ShortlistPlayer(JSONObject obj, String idPrimaryKeyName) throws JSONException {
        super(obj, idPrimaryKeyName);
        // Each added field is read from its own key in the JSON, the same keys that externalize
        // writes.
        this.isFavorite = JsonUtil.optBoolean(obj, "isFavorite");
        this.tileColor = JsonUtil.optString(obj, "tileColor");
        this.comment = JsonUtil.optString(obj, "comment");
    }

    public static PlayerConverter getPlayerFactory() {
        if (playerFactory == null) {
            playerFactory = new PersistenceViewHelper(15);
        }
        return playerFactory;
    }

    @Override public boolean equals(Object o1) {
        if (!(o1 instanceof ShortlistPlayer)) return false;
        ShortlistPlayer o = (ShortlistPlayer) o1;
        return super.equals(o) && isFavorite == o.isFavorite && Objects.equals(tileColor, o.tileColor) && Objects.equals(comment, o.comment);
    }

    public JSONObject externalize() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("playerId", this.personId);
            obj.put("isFavorite", this.isFavorite);
            // A missing color or comment is written as JSON null, so the key stays in the output.
            // JSONObject.put with a Java null would remove the key instead.
            obj.put("tileColor", this.tileColor != null ? this.tileColor : JSONObject.NULL);
            obj.put("comment", this.comment != null ? this.comment : JSONObject.NULL);
            return obj;
        }
        catch(Exception e) {
            // Any failure while building the object is logged and the method returns null, so
            // callers must handle a null result.
            LogUtil.logError(this.getClass(), "Error during JSON externalization", e);
        }
        return null;
    }

    @Override public int hashCode() {
        int result = 0;
        // Mixes the same three fields that equals compares, then adds the superclass hash.
        result = Integer.rotateLeft(result + (isFavorite ? 1 : 0), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(tileColor), 11);
        result = Integer.rotateLeft(result + Objects.hashCode(comment), 11);
        return result + super.hashCode();
    }
}
