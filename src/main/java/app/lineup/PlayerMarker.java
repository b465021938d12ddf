/*
 * Builds one lineup player's view: inflates it unattached, sets the short name, shows the picture
 * from the account's in-memory profile cache or enqueues a load, and measures insets. leftMargin
 * and topMargin turn the player's relative position into pixel offsets inside the field, leaving
 * room for the marker itself.
 */
package app.lineup;

import app.account2.AccountCallback;
import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.eventlist.PictureLoader;
import app.ui.interop.ViewUtils;
import app.scout.ScoutDataRequest;
import app.util.BitmapUtil;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.util.IconManager;

public final class PlayerMarker {

    public final LineupPlayer player;
    public final LineupLayout layout;
    public final int insetX;
    public final int insetY;

    public final RelativeLayout view;

    public PlayerMarker(LineupLayout layoutManager, LineupPlayer data, LayoutInflater inflater) {
        this.layout = layoutManager;
        this.player = data;

        // Passing the field as root without attaching gives the view RelativeLayout params, which
        // LineupLayout.updateLineup casts; updateLayers attaches it later.
        view = (RelativeLayout) inflater.inflate(R.layout.lineup_player,
                layoutManager.fieldView, false);

        AccountManager2 profileAccess = new AccountManager2(
                view.findViewById(R.id.marker_profile));
        TextView shortNameView = view.findViewById(R.id.marker_short_name);
        shortNameView.setText(player.getShortName());

        ViewUtils.setIconOrClear(profileAccess, true, R.drawable.lineup_player_bg);
        String pictureId = player.pictureId;
        Bitmap mask = ViewUtils.getIconBitmap(IconManager.ICON.MASK);
        profileAccess.pictureId = pictureId;
        if (pictureId != null) {
            // Use the bitmap in memory, else load it from the cache or download it
            CachedAccount account = layoutManager.context;
            Bitmap cached = (Bitmap) account.profileCache.get(pictureId);
            if (cached != null) {
                PictureLoader.showBitmap(profileAccess, cached, false);
            } else {
                AccountCallback callback = new AccountCallback(pictureId, profileAccess);
                // An id the cache knows but holds no bitmap for in memory is read through
                // ScoutDataRequest; an unknown id goes to FaceCropLoader together with the mask
                // bitmap.
                if (account.profileCache.contains(pictureId)) {
                    new ScoutDataRequest(account, pictureId, account.profileCache, callback).enqueue((byte) 4);
                } else {
                    new app.scout.FaceCropLoader(account, pictureId, mask, callback).enqueue((byte) 4);
                }
            }
        }

        view.setId(data.personId.hashCode());

        // insetX is half the measured short-name width but never less than 27 dp; insetY is a
        // fixed 30 dp.
        insetX = Math.max((int) Math.floor(shortNameView.getPaint().measureText(player.getShortName()) / 2.0f), BitmapUtil.dpToPx(27));
        insetY = BitmapUtil.dpToPx(30);
    }

    public int leftMargin() {
        // Example: fieldWidth 1080 and insetX 81 leave 918 px, so relPositionX 0.5 gives a left
        // margin of 459.
        return (int)((layout.fieldWidth - 2 * insetX) * player.relPositionX());
    }

    public int topMargin() {
        return (int)((layout.fieldHeight - 2 * insetY) * player.relPositionY());
    }
}
