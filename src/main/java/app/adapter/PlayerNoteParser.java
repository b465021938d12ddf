package app.adapter;

import app.util.LogUtil;

import com.sap.sports.scoutone.note.PlayerNote;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser of player note JSON data to model objects.
 */
public final class PlayerNoteParser
extends LogUtil
{

	/**
	 * Create a player note parser.
	 */
	public PlayerNoteParser() {
		super();
	}

	@Override
	public final Object parseObject(JSONObject jsonPlayerNote, Object[] optionalParams) throws JSONException {
		if (jsonPlayerNote == null) {
			return null;
		} else {
			return new PlayerNote(jsonPlayerNote, (String)optionalParams[0]);
		}
	}

}
