package util;

/**
 * The app's log, reached under this name: every member is {@link app.util.LogUtil}'s.
 */
public abstract class AppLog extends app.util.LogUtil {
}
