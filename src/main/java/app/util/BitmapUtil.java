/*
 * Utility code for bitmaps and themed resources: saving bitmaps as PNG or JPEG, decoding bytes and
 * rotating the result from the JPEG EXIF orientation, turning drawables into bitmaps, and cropping
 * a region into a square or sized bitmap with an optional alpha mask. Colors, the tint filter and
 * drawables are memoised in static maps keyed by getThemeKey, so one resource id gets separate
 * entries for day and night mode. The Paint objects and the DisplayMetrics instance are static and
 * shared by every caller; maskPaint gets its transfer mode on its first masked crop.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifReader;

import app.diagnostics.DiagnosticsReporter;

import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;

public abstract class BitmapUtil {

    public static final DisplayMetrics displayMetrics = new DisplayMetrics();
    public static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public static final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public static final HashMap filterCache = new HashMap();
    public static final HashMap colorCache = new HashMap();
    public static final HashMap drawableCache = new HashMap();

    /**
     * Writes PNG when the bitmap has alpha so transparency survives, otherwise JPEG at quality 96.
     * Failures are only logged and nothing tells the caller. Errors from close are ignored.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null)
            return;

        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            if (bitmap.hasAlpha())
                bitmap.compress(Bitmap.CompressFormat.PNG, 96, outputStream);
            else
                bitmap.compress(Bitmap.CompressFormat.JPEG, 96, outputStream);
        } catch (Exception exception) {
            LogUtil.logError(BitmapUtil.class, "cannot copy bitmap to " + file.getAbsolutePath(), exception);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * Decodes the full bitmap first, then reads the EXIF orientation from the same bytes and
     * returns a transformed copy when a transform applies. Returns null for null data or bytes the
     * factory cannot decode.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        if (data == null)
            return null;

        int length = data.length;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        Object orientationTag = null;
        BufferedInputStream inputStream = new BufferedInputStream(new ByteArrayInputStream(data));
        try {
            byte[] header = new byte[2];
            // mark/reset rewinds to the first byte after the two-byte check, so the metadata
            // reader sees the stream from the start-of-image marker.
            inputStream.mark(header.length);
            int read = inputStream.read(header);
            inputStream.reset();
            // JPEG start-of-image marker
            if (read == header.length && (header[0] == (byte) 0xff) && (header[1] == (byte) 0xd8)) {
                Metadata metadata = JpegMetadataReader.readMetadata(inputStream, Collections.singleton(new ExifReader()));
                for (Directory directory : metadata.getDirectories()) {
                    if (directory.containsTag(ExifIFD0Directory.TAG_ORIENTATION)) {
                        orientationTag = directory.getObject(ExifIFD0Directory.TAG_ORIENTATION);
                        break;
                    }
                }
            }
        } catch (Exception exception) {
            // An EXIF failure is logged and decoding goes on as if no orientation tag were
            // present.
            LogUtil.logError(LogUtil.class, "cannot get EXIF tag " + ExifIFD0Directory.TAG_ORIENTATION, exception);
        }

        Integer orientation = (Integer) orientationTag;
        // A missing tag becomes 0, which falls to the default case and returns the decoded bitmap
        // unchanged, as does ORIENTATION_NORMAL.
        int orientationCode = orientation == null ? 0 : orientation;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            switch (orientationCode) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // Rotating by -90 degrees is the same as rotating by 270.
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    // A 180-degree turn followed by a horizontal mirror gives a vertical flip.
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                default:
                    return bitmap;
            }
            // Filtering is on. For 90-degree cases the copy's width and height are swapped, e.g.
            // 4000x3000 becomes 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Fills the shared metrics from the default display on the first call, which is detected by
     * widthPixels being 0. Later calls return the same instance, so a caller that changes it
     * changes it for all callers.
     */
    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics.widthPixels == 0)
            DiagnosticsReporter.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * A BitmapDrawable gives back its own backing bitmap. Any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size. A non-positive size, such as -1 from a drawable with
     * no intrinsic size, becomes 1 pixel. The drawable's bounds are left changed.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        int width = drawable.getIntrinsicWidth();
        if (width <= 0)
            width = 1;
        int height = drawable.getIntrinsicHeight();
        if (height <= 0)
            height = 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Resolves the color once per id and night mode, then serves it from colorCache.
     */
    public static int getColor(Context context, int color) {
        int key = getThemeKey(context, color);
        Integer value = ((Integer) (colorCache.get(key)));
        if (value == null) {
            value = ContextCompat.getColor(context, color);
            colorCache.put(key, value);
        }
        return value;
    }

    /**
     * Builds a MULTIPLY filter from the tint color and caches it per night mode, so repeated calls
     * return one shared instance.
     */
    public static ColorFilter getColorFilter(Context context) {
        // color resource used for tinting
        int key = getThemeKey(context, 2131099784);
        ColorFilter filter = (ColorFilter) filterCache.get(key);
        if (filter == null) {
            filter = new PorterDuffColorFilter(getColor(context, 2131099784), PorterDuff.Mode.MULTIPLY);
            filterCache.put(key, filter);
        }
        return filter;
    }

    /**
     * Every caller gets the same cached Drawable instance for an id and night mode, so a change to
     * its state or bounds is seen by all of them.
     */
    public static Drawable getDrawable(Context context, int drawableId) {
        int key = getThemeKey(context, drawableId);
        Drawable drawable = (Drawable) drawableCache.get(key);
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, drawableId);
            drawableCache.put(key, drawable);
        }
        return drawable;
    }

    // cache key combining the night-mode bits of the configuration with the resource id
    public static int getThemeKey(Context context, int id) {
        // Masking uiMode with 0x30 keeps only the night-mode bits. Shifting by 24 puts them at
        // bits 28 and 29, above the 28 id bits that are kept. Example: id 0x01234567 in night mode
        // (0x20) gives 0x21234567.
        int themeCode = 0x30 & context.getResources().getConfiguration().uiMode;
        return (id & 0xfffffff) | (themeCode << 24);
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. Example: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    public static Bitmap drawCropped(Bitmap imageBitmap, int dx1, int dy1, int dx2, int dy2, int result_dx, int result_dy, Bitmap mask) {
        // small results are drawn at double size and scaled down for smoother output
        boolean scaleImage = (result_dx * result_dy <= 262144);
        int newImageDx = scaleImage ? (result_dx << 1) : result_dx;
        int newImageDy = scaleImage ? (result_dy << 1) : result_dy;
        Bitmap bitmap = Bitmap.createBitmap(newImageDx, newImageDy, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // Stretches the source rectangle (dx1,dy1)-(dx2,dy2) over the whole target bitmap, so
        // aspect ratio is kept only when the caller passes matching proportions.
        canvas.drawBitmap(imageBitmap, new Rect(dx1, dy1, dx2, dy2), new RectF(0, 0, newImageDx, newImageDy), paint);
        if (scaleImage)
            bitmap = Bitmap.createScaledBitmap(bitmap, result_dx, result_dy, true);
        if (mask != null) {
            // DST_IN keeps the result's pixels only where the mask is opaque. The mask is drawn
            // unscaled at the origin, so it must already be the result's size.
            if (maskPaint.getXfermode() == null)
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas = new Canvas();
            canvas.setBitmap(bitmap);
            canvas.drawBitmap(mask, 0, 0, maskPaint);
        }
        return bitmap;
    }

    /**
     * Cuts the largest centred square from imageFromRect, or from the whole bitmap when it is
     * null, and renders it at resultDx x resultDx.
     */
    public static Bitmap centerSquareCrop(Bitmap imageBitmap, Rect imageFromRect, int resultDx, Bitmap mask) {
        int x1 = imageFromRect == null ? 0 : imageFromRect.left;
        int x2 = imageFromRect == null ? imageBitmap.getWidth() : imageFromRect.right;
        int y1 = imageFromRect == null ? 0 : imageFromRect.top;
        int y2 = imageFromRect == null ? imageBitmap.getHeight() : imageFromRect.bottom;

        int width = imageFromRect == null ? imageBitmap.getWidth() : imageFromRect.width();
        int height = imageFromRect == null ? imageBitmap.getHeight() : imageFromRect.height();
        if (height < width) {
            // Example: for a 400x300 area at the origin, centerX = 200 and the half side is 150,
            // giving x from 50 to 350 over the full 300 height. Halving with a shift rounds down,
            // so an odd side becomes even.
            int centerX = (x1 + x2) >> 1;
            width = height >> 1;
            x1 = centerX - width;
            x2 = centerX + width;
        } else if (height > width) {
            int centerY = (y1 + y2) >> 1;
            width >>= 1;
            y1 = centerY - width;
            y2 = centerY + width;
        }
        return drawCropped(imageBitmap, x1, y1, x2, y2, resultDx, resultDx, mask);
    }
}
