/* Stand-in for ML Kit face detection (com.google.mlkit:face-detection, which no registry serves):
 * the image a detector is given (ML Kit's InputImage from a bitmap), under the name the app's code
 * uses. */
package app.image;

import android.graphics.Bitmap;

import com.google.mlkit.common.sdkinternal.MLTaskInput;

public final class VisionImage implements MLTaskInput {
    public final Bitmap bitmap;
    public final int width;
    public final int height;

    public VisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }
}
