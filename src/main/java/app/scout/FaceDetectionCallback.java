package app.scout;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import app.face.DetectedFace;
import app.util.LogUtil;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

/**
 * One instance is registered for success and another for failure. Each outcome calls
 * owner.deliverCrop once, with null bounds on failure or when no face is found.
 */
public final class FaceDetectionCallback implements OnSuccessListener, OnFailureListener {

    public final Bitmap bitmap;
    public final FaceCropLoader owner;

    public FaceDetectionCallback(FaceCropLoader owner,
                                 Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void onFailure(Exception e) {
        if (LogUtil.logLevel <= 5) {
            Log.w(LogUtil.tag(FaceCropLoader.class), "Face Detection ended with exception", e);
        }
        owner.deliverCrop(bitmap, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        List<DetectedFace> faces = (List<DetectedFace>) result;
        if (faces != null && !faces.isEmpty()) {
            // Only the first detected face is used.
            DetectedFace face = faces.get(0);

            //if the head is turned, move cropping rectangle to compensate
            double shiftLeft = 0;
            if (Math.abs(face.headAngleY) > 10) {
                // Example: a box width of 100 and a headAngleY of 30 give 100 * 0.4 * 0.5 = 20,
                // moving the crop 20 px left. Angles within ±10 leave the shift at 0.
                shiftLeft = face.boundingBox.width() * 0.4 * (face.headAngleY / 60.0f);
                //in case heads are turned too much to the left, compensate a bit more
                if (face.headAngleZ < -30 && face.headAngleY < 0) shiftLeft += face.boundingBox.width() * 0.22;
                //also vice versa (facing too much to the right)
                if (face.headAngleY > 70) shiftLeft -= face.boundingBox.width() * 0.22;
            }

            /*
             * Crop rectangle is 150% of the face width and 120% of the face height, slightly shifted
             * left and up, and lies within the original bitmap.
             * It must have the same width and height (quadratic shape),
             * so adapt if one of these goes beyond the bounds of the original bitmap.
             */
            int moveLeft = (int) Math.max(0, face.boundingBox.left - face.boundingBox.width() * 0.22 - shiftLeft);
            int moveUp = (int) Math.max(0, face.boundingBox.top - face.boundingBox.width() * 0.15);
            int width = (int) Math.min(bitmap.getWidth() - moveLeft, face.boundingBox.width() * 1.5);
            int height = (int) Math.min(bitmap.getHeight() - moveUp, face.boundingBox.height() * 1.2);
            // Example: bitmap 300x400, box at (150, 100) sized 100x120, no shift: origin (128,
            // 85), width 150, height 144, size 150, which fits. A size larger than the bitmap
            // leaves the origin at 0 and the square running past the edge.
            int size = Math.max(width, height);
            if (moveLeft + size > bitmap.getWidth()) {
                moveLeft = Math.max(0, bitmap.getWidth() - size);
            }
            if (moveUp + size > bitmap.getHeight()) {
                moveUp = Math.max(0, bitmap.getHeight() - size);
            }

            owner.deliverCrop(bitmap, new Rect(moveLeft, moveUp, moveLeft + size, moveUp + size));
            return;
        }
        owner.deliverCrop(bitmap, null);
    }
}
