/* Stand-in for ML Kit face detection (com.google.mlkit:face-detection, which no registry serves):
 * its FaceDetectorOptions, under the name the app's code uses. The app sets no option, so all
 * options are equal and share one detector engine. */
package app.face;

public final class DetectionOptions {
    @Override
    public boolean equals(Object other) {
        return other instanceof DetectionOptions;
    }

    @Override
    public int hashCode() {
        return DetectionOptions.class.hashCode();
    }
}
