/* Stand-in for ML Kit face detection (com.google.mlkit:face-detection, which no registry serves):
 * the call that runs a detector's engine on one image, under the name the app's code uses. */
package app.work;

import app.detector.FaceDetectorClient;
import app.face.DetectedFace;
import app.image.VisionImage;

import com.google.mlkit.common.MlKitException;

import java.util.List;
import java.util.concurrent.Callable;

public final class DetectionCall implements Callable<List<DetectedFace>> {
    public final FaceDetectorClient detector;
    public final VisionImage image;

    public DetectionCall(FaceDetectorClient detector, VisionImage image) {
        this.detector = detector;
        this.image = image;
    }

    @Override
    public List<DetectedFace> call() throws MlKitException {
        if (detector.closed.get()) {
            throw new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE);
        }
        return detector.taskQueue.run(image);
    }
}
