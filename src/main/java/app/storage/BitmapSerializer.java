/*
 * Stores bitmaps as files for the b_2 base class: o decodes a file with BitmapFactory, t hands the
 * bitmap to BitmapUtil.saveBitmap. Exceptions are logged, with loading then returning null.
 */
package app.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.ui.platform.b_2;
import app.util.LogUtil;

import java.io.File;

import app.util.BitmapUtil;

public final class BitmapSerializer extends b_2 {
  @Override // androidx.compose.ui.platform.b_2
  public final Object o(File file) {
    try {
      // BitmapFactory also returns null, without throwing, when the file cannot be decoded, so
      // that case is not logged.
      return BitmapFactory.decodeFile(file.getPath());
    } catch (Exception e) {
      LogUtil.logErrorMessage("Error loading bitmap: " + e.getMessage(), BitmapSerializer.class);
      return null;
    }
  }

  @Override // androidx.compose.ui.platform.b_2
  public final void t(File file, Object obj) {
    Bitmap bitmap = (Bitmap) obj;
    try {
      BitmapUtil.saveBitmap(bitmap, file);
    } catch (Exception e) {
      LogUtil.logErrorMessage("Error saving bitmap: " + e.getMessage(), BitmapSerializer.class);
    }
  }

  public BitmapSerializer(File file, String str, KeyValueStore keyValueStore) {
    super(file, str, keyValueStore);
  }

  /** True if a picture is stored under this id. */
  public final boolean hasPicture(String pictureId) {
    return contains(pictureId);
  }
}
