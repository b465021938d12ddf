/* Stand-in for ML Kit face detection (com.google.mlkit:face-detection, which no registry serves):
 * ML Kit's component look-up (MlKitContext.get) as far as the face-detector component goes, under
 * the name the app's code uses. */
package app.component;

import app.detector.DetectorFactory;

public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    private DetectorFactory detectors;

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(Class<?> type) {
        if (type != DetectorFactory.class) {
            throw new IllegalArgumentException("No ML Kit component " + type.getName());
        }
        if (detectors == null) {
            detectors = new DetectorFactory();
        }
        return detectors;
    }
}
