/*
 * Stores one Java-serialized object per file without encryption, along the same read and write
 * paths as the encrypted store. o returns null when the file is missing or deserialization fails.
 * t writes into a ".tmp" sibling and moves it onto the target only after writing and closing
 * succeed. If the first rename fails, the existing target is deleted and the rename is tried once
 * more. Failures are logged, not thrown.
 */
package app.storage;

import androidx.compose.ui.platform.b_2;

import app.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class PlainObjectStore extends b_2 {

    public PlainObjectStore(File storageDir, String objectIdProperty, KeyValueStore storage) {
        super(storageDir, objectIdProperty, storage);
    }

    @Override
    public final Object o(File file) {

        // Silently skip if file does not exist
        if (!file.exists()) {
            return null;
        }

        // Deserialize payload
        FileInputStream inputStreamFile = null;
        ObjectInputStream inputStream = null;
        Serializable object;
        try {
            inputStreamFile = new FileInputStream(file);
            // The constructor reads the stream header, so an empty or corrupt file already fails
            // here and returns null through the catch.
            inputStream = new ObjectInputStream(inputStreamFile);
            object = (Serializable) inputStream.readObject();
        } catch (Exception e) {
            LogUtil.logErrorMessage("Error loading serializable: " + e.getMessage(), PlainObjectStore.class);
            return null;
        } finally {
            try {

                // Closing the outer stream also closes the file stream, so only one close runs.
                if (inputStream != null) {
                    inputStream.close();
                } else if (inputStreamFile != null) {
                    inputStreamFile.close();
                }
            } catch (Exception e) {
                LogUtil.logErrorMessage("Error closing stream: " + e.getMessage(), PlainObjectStore.class);
            }
        }

        return object;
    }

    @Override
    public final void t(File file, Object object) {

        // The cast throws ClassCastException for a non-Serializable argument, and this method does
        // not catch it.
        Serializable serializable = (Serializable) object;
        // For "data/user.ser" this gives "data/user.ser.tmp", in the same directory as the target.
        File tempFile = new File(file.getPath() + ".tmp");
        boolean written = false;

        // Serialize object
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream outputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tempFile);
            outputStream = new ObjectOutputStream(fileOutputStream);
            outputStream.writeObject(serializable);
            written = true;
        } catch (Exception e) {
            LogUtil.logErrorMessage("Error saving serializable: " + e.getMessage(), PlainObjectStore.class);
        } finally {
            try {

                if (outputStream != null) {
                    outputStream.close();
                } else if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                LogUtil.logErrorMessage("Error closing stream: " + e.getMessage(), PlainObjectStore.class);
                // Close flushes buffered bytes, so a failed close can leave the temp file
                // truncated, and it must not replace the target.
                written = false;
            }
        }

        // Errors above are only logged; a failed write leaves the old file in place.
        if (!written) {
            tempFile.delete();
            return;
        }

        // Replace old file
        if (!tempFile.renameTo(file)) {
            // Delete old file
            if (file.exists()) {
                file.delete();
            }
            // If this second attempt also fails, the target has already been deleted and the new
            // data remains only in the ".tmp" file.
            if (!tempFile.renameTo(file)) {
                LogUtil.logErrorMessage("Error saving serializable: could not replace " + file.getName(), PlainObjectStore.class);
            }
        }
    }
}
