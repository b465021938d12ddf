/*
 * Loads a picture for an account and returns a square thumbnail without face detection. A non-null
 * result from cache.g for the picture id is returned at once. Otherwise the picture is downloaded,
 * decoded, cropped and scaled to THUMBNAIL_SIZE, stored back with cache.r and returned
 * synchronously.
 */
package app.scout;

import app.account.BackendClient;
import app.account.JsonDocument;
import app.account2.CachedAccount;
import app.storage.BitmapSerializer;
import app.sync.SyncTask;
import app.task.Callback;
import app.util.BitmapUtil;

import android.graphics.Bitmap;


import com.sap.sports.mobile.android.network.ex.ProcessingException;

public final class PictureLoader extends SyncTask {

    // ---------------------------------------------------------------------------------------------

    public static final int THUMBNAIL_SIZE = BitmapUtil.dpToPx(80);

    // ---------------------------------------------------------------------------------------------

    public final String pictureId;
    public final Bitmap placeholder;
    /**
     * Supplied by the caller, unlike FaceCropLoader, which uses the account's profileCache.
     */
    public final BitmapSerializer cache;

    // ---------------------------------------------------------------------------------------------

    public PictureLoader(CachedAccount account, String pictureId, Bitmap placeholder, BitmapSerializer cache, Callback callback) {
        super(account, pictureId, callback);
        this.pictureId = pictureId;
        this.placeholder = placeholder;
        this.cache = cache;
    }

    @Override
    public Bitmap downloadBitmap() throws ProcessingException {
        Bitmap cachedBitmap = (Bitmap) cache.g(pictureId);
        // A hit skips the network request entirely.
        if (cachedBitmap != null) return cachedBitmap;

        String requestUrl = "/sap/sports/fnd/api/picture/v1/service/rest/picture/" + pictureId;
        JsonDocument doc = (JsonDocument) BackendClient.instance.documentLoader.load(request,
                new Object[] { "GET", requestUrl, null });
        // A missing document or an undecodable body both end the load with a ProcessingException
        // instead of a null result.
        if (doc == null) {
            throw new ProcessingException("Document is null");
        }
        Bitmap bitmap = BitmapUtil.decodeBitmap(doc.bytes);
        if (bitmap == null) {
            throw new ProcessingException("Bitmap is null");
        }
        // Null bounds are passed here, while FaceCropLoader passes the rectangle computed around a
        // detected face.
        Bitmap squareBitmap = BitmapUtil.centerSquareCrop(bitmap, null, THUMBNAIL_SIZE, placeholder);
        if (squareBitmap == null) {
            throw new ProcessingException("Scaled bitmap is null");
        }
        // The crop, not the full decoded bitmap, is what gets cached, so later hits return the
        // thumbnail directly.
        cache.r(squareBitmap, pictureId);
        return squareBitmap;
    }
}
