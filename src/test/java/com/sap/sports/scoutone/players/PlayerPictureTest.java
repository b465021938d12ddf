package com.sap.sports.scoutone.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.scout.FaceCropLoader;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/** The pictures of a request's players are cropped to a face (FaceCropLoader) into the profile cache. */
public class PlayerPictureTest extends PlayersBase {
    @Test
    public void requestedPlayersPictureIsCroppedAtTheStart() throws Exception {
        // Max plays for FC Example in m1, which the user is asked to scout; the server has his picture.
        JSONObject max = ((Map<String, JSONObject>) server.data.get("events.matches")).get("m1")
                .getJSONObject("homeTeam").getJSONArray("players").getJSONObject(0);
        max.put("pictureId", "picp1");
        home = logOn();
        settle();
        assertFalse(server.calls("GET", ".*/picture/picp1").isEmpty());
        // No face can be found here (ML Kit's stand-in), so the crop is the picture's centre.
        Bitmap crop = (Bitmap) home.account.profileCache.get("picp1");
        assertEquals(FaceCropLoader.THUMBNAIL_SIZE, crop.getWidth());
        assertEquals(FaceCropLoader.THUMBNAIL_SIZE, crop.getHeight());
        // The round mask leaves the corners clear and keeps the middle.
        assertEquals(0, Color.alpha(crop.getPixel(0, 0)));
        assertEquals(255, Color.alpha(crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2)));
    }
}
