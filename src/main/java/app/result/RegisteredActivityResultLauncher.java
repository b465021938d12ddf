/*
 * Launcher bound to one key of an ActivityResultRegistry. On launch it looks up the key's request
 * code and passes that code, the contract and the input to registry.b. The key is added to
 * launchedKeys before that call and removed again if the call throws, so a failed launch leaves no
 * entry behind. The mode value picks a switch branch, and both branches take the same steps.
 */
package app.result;

import androidx.activity.result.ActivityResultRegistry;

public final class RegisteredActivityResultLauncher extends ActivityResultLauncher
{
    public final ActivityResultRegistry registry;
    public final String key;
    public final f.a_2 contract;

    public final int mode;

    public RegisteredActivityResultLauncher(ActivityResultRegistry registry, String key, f.a_2 contract, int mode)
    {
        this.mode = mode;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch(Object o)
    {
        switch (mode) {
            case 0:
                // A key with no request code in keyToRc makes launch throw an
                // IllegalStateException whose message names the contract and the input.
                Object b2 = this.registry.keyToRc.get(this.key);
                if (b2 != null) {
                    int requestCode = ((Number) b2).intValue();
                    // Recorded before the call, so the key counts as launched while registry.b
                    // runs. The catch below reverses this and rethrows the same exception.
                    this.registry.launchedKeys.add(this.key);
                    try {
                        this.registry.b(requestCode, this.contract, o);
                        return;
                    } catch (Exception e2) {
                        this.registry.launchedKeys.remove(this.key);
                        throw e2;
                    }
                } else {
                    throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + this.contract + " and input " + o + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
                }
            default:
                Object b = this.registry.keyToRc.get(this.key);
                if (b != null) {
                    int requestCode = ((Number) b).intValue();
                    this.registry.launchedKeys.add(this.key);
                    try {
                        this.registry.b(requestCode, this.contract, o);
                        return;
                    } catch (Exception e) {
                        this.registry.launchedKeys.remove(this.key);
                        throw e;
                    }
                } else {
                    throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + this.contract + " and input " + o + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
                }
        }
    }

    public void unregister()
    {
        // Hands removal of this launcher's key to the registry.
        registry.unregister(key);
    }
}
