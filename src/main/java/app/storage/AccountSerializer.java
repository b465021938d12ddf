/*
 * Loads and saves an account as UTF-8 JSON in a plain file through the b_2 hooks o (read) and t
 * (write). Reading builds a CachedAccount from the whole file and restores its status from the
 * "apiLevel" key; writing serializes the account with AccountJson and adds status under that same
 * key. Any exception on either side is logged rather than thrown, so a failed load yields null and
 * a failed save leaves the caller uninformed.
 */
package app.storage;

import androidx.compose.ui.platform.b_2;
import app.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.account.Account;
import app.account.AccountJson;
import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.util.JsonUtil;

import com.sap.sports.mobile.android.util.IoUtils;

public final class AccountSerializer extends b_2 {
  @Override // androidx.compose.ui.platform.b_2
  public final Object o(File file) {
    int i;
    FileInputStream fileInputStream;
    try {
      i = IoUtils.NONE;
      fileInputStream = new FileInputStream(file);
      byte[] bytes;
      try {
        bytes = IoUtils.readBytes(fileInputStream);
      } finally {
        // Closing in finally releases the file even when reading throws.
        fileInputStream.close();
      }
      JSONObject jsonObject = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
      AccountManager2.Companion.getClass();
      CachedAccount cachedAccount = new CachedAccount(jsonObject);
      cachedAccount.status = 0;
      // The status field is persisted under the "apiLevel" key, matching what t writes.
      cachedAccount.status = JsonUtil.optInt(jsonObject, "apiLevel");
      return cachedAccount;
    } catch (Exception e) {
      LogUtil.logErrorMessage("Error loading account: " + e.getMessage(), AccountSerializer.class);
      return null;
    }
  }

  @Override // androidx.compose.ui.platform.b_2
  public final void t(File file, Object obj) {
    Account account = (Account) obj;
    try {
      // An object that is not a CachedAccount throws here and is logged as a save error.
      CachedAccount cachedAccount = (CachedAccount) account;
      cachedAccount.getClass();
      JSONObject jsonObject = new AccountJson(cachedAccount);
      jsonObject.put("apiLevel", cachedAccount.status);
      String jsonString = jsonObject.toString();
      Charset charset = StandardCharsets.UTF_8;
      byte[] bytes = jsonString.getBytes(charset);
      IoUtils.writeBytesQuietly(bytes, file);
    } catch (Exception e) {
      LogUtil.logErrorMessage("Error saving account: " + e.getMessage(), AccountSerializer.class);
    }
  }

  public AccountSerializer(File file, String str, KeyValueStore keyValueStore) {
    super(file, str, keyValueStore);
  }
}
