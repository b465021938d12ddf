/* Stand-in for ML Kit face detection (com.google.mlkit:face-detection, which no registry serves):
 * its face-detector task, on ML Kit's served MLTask, under the name the app's code uses. Without
 * ML Kit's face model it finds no face in any image. */
package app.detector;

import app.face.DetectedFace;
import app.face.DetectionOptions;
import app.image.VisionImage;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.MLTask;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class DetectorEngine extends MLTask<List<DetectedFace>, VisionImage> {
    public final DetectionOptions options;

    public DetectorEngine(DetectionOptions options) {
        this.options = options;
    }

    /** Runs the call on the executor once the engine is loaded (MLTask's callAfterLoad). */
    public <T> Task<T> submit(Executor executor, Callable<T> call, CancellationToken token) {
        return callAfterLoad(executor, call, token);
    }

    @Override
    public void load() {
    }

    @Override
    protected void release() {
    }

    @Override
    public List<DetectedFace> run(VisionImage image) {
        return Collections.emptyList();
    }
}
