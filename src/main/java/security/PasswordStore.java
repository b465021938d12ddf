package security;

import android.util.Base64;

import app.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * Derives the storage password from the "db" key pair kept in the AndroidKeyStore. The key never
 * leaves the key store: the password is its signature over a fixed text, which is the same on
 * every start, as Base64 text (at least 48 characters: 16 for the IV and 32 for the AES key).
 */
public final class PasswordStore {
    private PasswordStore() {
    }

    public static String derivePassword(PrivateKey key) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update("db".getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.logError(PasswordStore.class, "derivePassword: cannot sign", e);
            return null;
        }
    }
}
