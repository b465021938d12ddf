/*
 * Fetches a profile picture for an account, runs face detection on it and caches and delivers a
 * square crop placed around the first detected face. downloadBitmap returns a cached bitmap at
 * once when profileCache.g has one for the picture id. Otherwise it downloads and decodes the
 * image, moves the current listeners into listeners2 and starts an asynchronous detection task.
 * FaceDetectionCallback turns the detection result into crop bounds, or null bounds on failure or
 * when no face is found, and calls deliverCrop. deliverCrop caches the crop and reports success or
 * error to listeners2 only.
 */
package app.scout;

import app.account.BackendClient;
import app.account.JsonDocument;
import app.account2.CachedAccount;
import app.component.ComponentRegistry;
import app.detector.DetectorEngine;
import app.detector.DetectorFactory;
import app.detector.FaceDetectorClient;
import app.face.DetectionOptions;
import app.image.VisionImage;
import app.sync.SyncTask;
import app.task.Callback;
import app.util.BitmapUtil;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;

import app.work.DetectionCall;

import java.util.ArrayList;

/**
 * Loads a thumbnail picture, detects a face in it and caches a square crop around that face.
 */
public final class FaceCropLoader extends SyncTask {

    // ---------------------------------------------------------------------------------------------

    public static final int THUMBNAIL_SIZE = BitmapUtil.dpToPx(80);

    // ---------------------------------------------------------------------------------------------

    public ArrayList listeners2;
    /**
     * Used both as the key for profileCache and as the last segment of the picture request path.
     */
    public final String pictureId;
    public final Bitmap placeholder;

    // ---------------------------------------------------------------------------------------------

    public FaceCropLoader(CachedAccount account, String pictureId,
                          Bitmap placeholder, Callback callback) {
        super(account, pictureId, callback);
        this.pictureId = pictureId;
        this.placeholder = placeholder;
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public Bitmap downloadBitmap() throws ProcessingException {
        // The account given to the constructor is read back from the inherited request field and
        // cast to CachedAccount to reach profileCache.
        CachedAccount account = (CachedAccount) request;
        Bitmap cachedBitmap = (Bitmap) account.profileCache.g(pictureId);
        // A cached hit skips the download and detection and leaves the listeners where they are.
        if (cachedBitmap != null) return cachedBitmap;

        String requestUrl = "/sap/sports/fnd/api/picture/v1/service/rest/picture/" + pictureId;
        JsonDocument doc = (JsonDocument) BackendClient.instance.documentLoader.load
                (account, new Object[] { "GET", requestUrl, null });
        if (doc == null) {
            throw new ProcessingException("Document is null");
        }

        Bitmap bitmap = BitmapUtil.decodeBitmap(doc.bytes);
        if (bitmap == null) {
            throw new ProcessingException("Bitmap is null");
        }

        // deliverCrop notifies only listeners2, so the listeners must be moved there before
        // detection starts. If listeners is null, listeners2 keeps its earlier value, which is
        // null unless a previous call set it, and deliverCrop then notifies no one.
        if (listeners != null) { // transfer all the current listeners to listeners2
            listeners2 = new ArrayList();
            listeners2.addAll(listeners);
            listeners.clear();
        }

        // The crop is delivered asynchronously through deliverCrop once detection has finished.
        DetectionOptions options = new DetectionOptions();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        VisionImage image = new VisionImage(bitmap);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int allocationByteCount = bitmap.getAllocationByteCount();
        Preconditions.checkNotNull(options, "You must provide a valid FaceDetectorOptions.");
        DetectorFactory factory = (DetectorFactory) ComponentRegistry.getInstance().get(DetectorFactory.class);
        Preconditions.checkNotNull(options, "You must provide a valid FaceDetectorOptions.");
        // A new detector client is built on each call from the factory's engine for these options
        // and its executor selector.
        FaceDetectorClient detector = new FaceDetectorClient(
                (DetectorEngine) factory.engines.get(options), factory.executorSelector, options);
        Task task;
        synchronized (detector) {
            Preconditions.checkNotNull(image, "InputImage can not be null");
            if (detector.closed.get()) {
                task = Tasks.forException(new MlKitException("This detector is already closed!", 14));
            } else if (image.width >= 32 && image.height >= 32) {
                task = detector.taskQueue.submit(detector.executor, new DetectionCall(detector, image),
                        detector.cancellationSource.getToken());
            } else {
                task = Tasks.forException(new MlKitException("InputImage width and height should be at least 32!", 3));
            }
        }
        // One callback class serves success and failure, and both paths end in deliverCrop with
        // either face-based bounds or null.
        task.addOnSuccessListener(new FaceDetectionCallback(this, bitmap))
                .addOnFailureListener(new FaceDetectionCallback(this, bitmap));
        // The crop is not ready when this returns, so the method's result is null and the real
        // result reaches listeners2 later.
        return null;
    }

    // ---------------------------------------------------------------------------------------------

    public void deliverCrop(Bitmap bitmap, Rect bounds) {
        try {
            // The crop is sized to THUMBNAIL_SIZE, 80 dp converted to pixels; bounds is null when
            // detection failed or found no face.
            Bitmap squareBitmap = BitmapUtil.centerSquareCrop(bitmap, bounds, THUMBNAIL_SIZE, placeholder);
            if (squareBitmap == null) {
                throw new ProcessingException("Scaled bitmap is null");
            }

            ((CachedAccount) request).profileCache.r(squareBitmap, pictureId);

            // The crop is cached before any listener is told, so a later load for the same id
            // finds it in profileCache.
            if (listeners2 != null) {
                for (Object listener : listeners2) {
                    ((Callback) listener).onResult(squareBitmap);
                }
            }
        }
        catch (Exception e) {
            // Every exception here, including the ProcessingException for a null crop, goes to
            // onError of the same listeners; with listeners2 null it is dropped.
            if (listeners2 != null) {
                for (Object listener : listeners2) {
                    ((Callback) listener).onError(e);
                }
            }
        }
    }
}
