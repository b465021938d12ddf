/* Stand-in for ML Kit face detection (com.google.mlkit:face-detection, which no registry serves):
 * its face detector client (FaceDetection.getClient), under the name the app's code uses. */
package app.detector;

import app.face.DetectionOptions;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FaceDetectorClient {
    public final AtomicBoolean closed = new AtomicBoolean();
    public final DetectorEngine taskQueue;
    public final Executor executor;
    public final CancellationTokenSource cancellationSource = new CancellationTokenSource();
    public final DetectionOptions options;

    public FaceDetectorClient(DetectorEngine engine, ExecutorSelector executorSelector, DetectionOptions options) {
        this.taskQueue = engine;
        this.executor = executorSelector.getExecutorToUse(null);
        this.options = options;
        engine.pin();
    }
}
