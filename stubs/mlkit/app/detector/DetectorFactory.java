/* Stand-in for ML Kit face detection (com.google.mlkit:face-detection, which no registry serves):
 * its face-detector component, one engine per options and the executor choice, on ML Kit's served
 * LazyInstanceMap and ExecutorSelector, under the name the app's code uses. ML Kit runs detection
 * on its own worker thread; the stand-in's is quick and runs on the caller's thread. */
package app.detector;

import app.face.DetectionOptions;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.LazyInstanceMap;

import java.util.concurrent.Executor;

public final class DetectorFactory {
    public final LazyInstanceMap<DetectionOptions, DetectorEngine> engines = new LazyInstanceMap<DetectionOptions, DetectorEngine>() {
        @Override
        protected DetectorEngine create(DetectionOptions options) {
            return new DetectorEngine(options);
        }
    };
    public final ExecutorSelector executorSelector = new ExecutorSelector(() -> (Executor) Runnable::run);
}
