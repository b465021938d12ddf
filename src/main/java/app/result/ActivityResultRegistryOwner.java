package app.result;

import androidx.activity.result.ActivityResultRegistry;

/**
 * Provides access to an {@link ActivityResultRegistry}.
 */
public interface ActivityResultRegistryOwner
{
    /**
     * @return the {@link ActivityResultRegistry} of this owner
     */
    ActivityResultRegistry getActivityResultRegistry();
}
