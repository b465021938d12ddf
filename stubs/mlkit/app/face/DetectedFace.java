/* Stand-in for ML Kit face detection (com.google.mlkit:face-detection, which no registry serves):
 * its Face, a face found in an image, under the name the app's code uses. */
package app.face;

import android.graphics.Rect;

public final class DetectedFace {
    public final Rect boundingBox;
    /** Head rotation in degrees around the vertical (Y) and the image's (Z) axis. */
    public final float headAngleY;
    public final float headAngleZ;

    public DetectedFace(Rect boundingBox, float headAngleY, float headAngleZ) {
        this.boundingBox = boundingBox;
        this.headAngleY = headAngleY;
        this.headAngleZ = headAngleZ;
    }
}
