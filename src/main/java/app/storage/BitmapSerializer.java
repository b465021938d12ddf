package app.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.ui.platform.b_2;
import androidx.compose.ui.text.input.s_2;

import java.io.File;

import app.util.BitmapUtil;

public final class BitmapSerializer extends b_2 {
  @Override // androidx.compose.ui.platform.b_2
  public final Object o(File file) {
    try {
      // BitmapFactory returns null for an undecodable file instead of throwing, so callers must
      // handle null from either path.
      return BitmapFactory.decodeFile(file.getPath());
    } catch (Exception e) {
      s_2.q(e, new StringBuilder("Error loading bitmap: "), BitmapSerializer.class);
      return null;
    }
  }

  @Override // androidx.compose.ui.platform.b_2
  public final void t(File file, Object obj) {
    Bitmap bitmap = (Bitmap) obj;
    try {
      // Save errors are only logged; the caller is not told the write failed.
      BitmapUtil.saveBitmap(bitmap, file);
    } catch (Exception e) {
      s_2.q(e, new StringBuilder("Error saving bitmap: "), BitmapSerializer.class);
    }
  }

  public BitmapSerializer(File file, String str, KeyValueStore keyValueStore) {
    super(file, str, keyValueStore);
  }
}
