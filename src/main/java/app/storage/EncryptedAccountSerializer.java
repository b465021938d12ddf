/*
 * Persists an account in the same JSON form as the plain serializer, but the file bytes are AES in
 * CBC mode with PKCS5 padding under the key and iv fields, which must be set before o or t runs.
 * Loading decrypts through a CipherInputStream into memory and parses it; saving encrypts into a
 * ".tmp" sibling and replaces the target only when writing and closing both succeeded. Errors are
 * logged, never rethrown: a failed load yields null.
 */
package app.storage;

import androidx.compose.ui.platform.b_2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.account.Account;
import app.account.AccountJson;
import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.util.JsonUtil;
import app.util.LogUtil;

import com.sap.sports.mobile.android.util.IoUtils;

public final class EncryptedAccountSerializer extends b_2 {
  /**
   * The same key and iv are used for both directions, so a file only loads with the values it was
   * saved with.
   */
  public SecretKeySpec key;
  public IvParameterSpec iv;

  @Override // androidx.compose.ui.platform.b_2
  public final Object o(File file) {
    // A missing file is an expected case and returns null without logging.
    if (!file.exists()) {
      return null;
    } else {
      StringBuilder stringBuilder;
      CipherInputStream cipherInputStream;
      FileInputStream fileInputStream = null;
      cipherInputStream = null;
      Cipher cipher = null;

      try {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE; a failure here is only logged and execution continues to
        // the read below.
        cipher.init(2, key, iv);
      } catch (Exception e) {
        stringBuilder = new StringBuilder("Error creating cipher for decryption: ");
        LogUtil.logErrorMessage(stringBuilder.toString() + e.getMessage(), EncryptedAccountSerializer.class);
      }

      try {
        fileInputStream = new FileInputStream(file);
        cipherInputStream = new CipherInputStream(fileInputStream, cipher);

        // The whole file is decrypted into memory before JSON parsing.
        JSONObject jsonObject = new JSONObject(new String(IoUtils.readBytes(cipherInputStream), StandardCharsets.UTF_8));
        AccountManager2.Companion.getClass();
        CachedAccount cachedAccount = new CachedAccount(jsonObject);
        cachedAccount.status = 0;
        // The stored "apiLevel" value becomes the account's status, as in the plain serializer.
        cachedAccount.status = JsonUtil.optInt(jsonObject, "apiLevel");
        return cachedAccount;
      } catch (final Exception e) {
        LogUtil.logErrorMessage("Error loading account: " + e.getMessage(), EncryptedAccountSerializer.class);
      } finally {
        try {
          if (fileInputStream != null) {
            // Closing the cipher stream also closes the file stream it wraps, so only the
            // outermost existing stream is closed.
            if (cipherInputStream != null) {
              cipherInputStream.close();
            } else {
              fileInputStream.close();
            }
          }
        } catch (final Exception closeException) {
          LogUtil.logErrorMessage("Error closing stream: " + closeException.getMessage(), EncryptedAccountSerializer.class);
        }
      }
      // Reached only after a logged load failure.
      return null;
    }
  }

  @Override // androidx.compose.ui.platform.b_2
  public final void t(File file, Object obj) {
    StringBuilder stringBuilder;
    Account account= (Account)obj;
    // Written to a temporary file first, so a failed save leaves the previous account in place
    File tempFile = new File(file.getPath() + ".tmp");
    boolean saved = false;
    Cipher cipher = null;
    BufferedOutputStream bufferedOutputStream = null;

    try {
      cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      // Mode 1 is Cipher.ENCRYPT_MODE.
      cipher.init(1, key, iv);
    } catch (final Exception e) {
      stringBuilder = new StringBuilder("Error creating cipher for encryption: ");
      LogUtil.logErrorMessage(stringBuilder.toString() + e.getMessage(), EncryptedAccountSerializer.class);
    }

    FileOutputStream fileOutputStream = null;
    CipherOutputStream cipherOutputStream = null;
    try {
      fileOutputStream = new FileOutputStream(tempFile);
      cipherOutputStream = new CipherOutputStream(fileOutputStream, cipher);
      bufferedOutputStream = new BufferedOutputStream(cipherOutputStream);

      CachedAccount cachedAccount = (CachedAccount) account;
      cachedAccount.getClass();
      JSONObject jsonObject = new AccountJson(cachedAccount);
      jsonObject.put("apiLevel", cachedAccount.status);

      byte[] bytes = jsonObject.toString().getBytes(StandardCharsets.UTF_8);
      bufferedOutputStream.write(bytes, 0, bytes.length);
      // This marks only that the bytes were handed over; the final padded block reaches the file
      // on close, which is why a close failure below resets it.
      saved = true;
    } catch (final Exception e) {
      stringBuilder = new StringBuilder("Error saving account: ");
      LogUtil.logErrorMessage(stringBuilder.toString() + e.getMessage(), EncryptedAccountSerializer.class);
    } finally {
      try {
        // Closing the outermost stream flushes the buffer through the cipher and into the file,
        // and closes every stream it wraps.
        if (bufferedOutputStream != null) {
          bufferedOutputStream.close();
        } else if (cipherOutputStream != null) {
          cipherOutputStream.close();
        } else if (fileOutputStream != null) {
          fileOutputStream.close();
        }
      } catch (final Exception closeException) {
        saved = false;
        stringBuilder = new StringBuilder("Error closing stream: ");
        LogUtil.logErrorMessage(stringBuilder.toString() + closeException.getMessage(), EncryptedAccountSerializer.class);
      }
    }
    // If writing failed or the rename returns false, the temp file is removed and whatever was at
    // the target path stays untouched.
    if (!saved || !tempFile.renameTo(file)) {
      tempFile.delete();
    }
  }

  public EncryptedAccountSerializer(File file, String str, KeyValueStore keyValueStore) {
    super(file, str, keyValueStore);
  }
}
