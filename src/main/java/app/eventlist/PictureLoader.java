package app.eventlist;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.account2.AccountCallback;
import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.storage.BitmapSerializer;
import com.sap.sports.scoutone.application.fragment.base.ReportViewCallbacks;

import widget.IconViewHolder;

/**
 * Shows a picture in an image holder: from memory when the cache holds it, else it is read or
 * downloaded in the background and shown when it arrives, unless the holder shows another picture
 * by then.
 */
public final class PictureLoader {

    private PictureLoader() {
    }

    /** Loads a person's or team's picture from the account's profile cache. */
    public static void load(CachedAccount account, String pictureId, AccountManager2 holder) {
        loadPicture(account, pictureId, holder, account.profileCache);
    }

    /** Loads a team's logo from the account's profile cache. */
    public static void loadTeamLogo(CachedAccount account, String pictureId, AccountManager2 holder) {
        loadPicture(account, pictureId, holder, account.profileCache);
    }

    public static void loadPicture(CachedAccount account, String pictureId, AccountManager2 holder) {
        loadPicture(account, pictureId, holder, account.profileCache);
    }

    /**
     * Shows a picture of the profile cache in a screen's header (host.setImage): at once when the
     * cache holds it, else after the background load; with showPlaceholder the placeholder shows
     * meanwhile. A null picture id leaves the header as it is.
     */
    public static void load(CachedAccount account, String pictureId, Bitmap placeholder, ReportViewCallbacks host, boolean showPlaceholder) {
        if (pictureId == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) account.profileCache.get(pictureId);
        if (bitmap != null) {
            host.setImage(bitmap);
            return;
        }
        if (showPlaceholder && placeholder != null) {
            host.setImage(placeholder);
        }
        new app.scout.PictureLoader(account, pictureId, placeholder, account.profileCache, new app.dispatch2.CallbackDispatcher(9, host)).enqueue((byte) 1);
    }

    public static void loadPicture(CachedAccount account, String pictureId, Bitmap placeholder, ReportViewCallbacks host, boolean showPlaceholder) {
        load(account, pictureId, placeholder, host, showPlaceholder);
    }

    /** A null picture id leaves the holder as it is. */
    public static void loadPicture(CachedAccount account, String pictureId, AccountManager2 holder, BitmapSerializer cache) {
        holder.pictureId = pictureId;
        if (pictureId == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) cache.get(pictureId);
        if (bitmap != null) {
            showBitmap(holder, bitmap, false);
            return;
        }
        new app.scout.PictureLoader(account, pictureId, null, cache, new AccountCallback(pictureId, holder)).enqueue((byte) 1);
    }

    /**
     * Puts the picture into a compose state: at once from memory when the cache holds it, else
     * when the background load delivers it.
     */
    public static void loadPicture(CachedAccount account, String pictureId, androidx.compose.runtime.MutableState<Bitmap> state, BitmapSerializer cache) {
        Bitmap bitmap = (Bitmap) cache.get(pictureId);
        if (bitmap != null) {
            state.setValue(bitmap);
            return;
        }
        new app.scout.PictureLoader(account, pictureId, null, cache, new app.dispatch2.CallbackDispatcher(10, state)).enqueue((byte) 1);
    }

    /** Sets the bitmap on the holder's image view; animate fades it in. */
    public static void showBitmap(IconViewHolder holder, Bitmap bitmap, boolean animate) {
        View target = holder.picture != null ? holder.picture : holder.view;
        if (!(target instanceof ImageView)) {
            return;
        }
        ((ImageView) target).setImageBitmap(bitmap);
        holder.refresh();
        if (animate) {
            target.setAlpha(0f);
            target.animate().alpha(1f).setDuration(200).start();
        }
    }
}
