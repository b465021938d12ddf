/*
 * Reads and writes one Java-serialized object per file, encrypted with AES in CBC mode with PKCS5
 * padding under the public key and iv fields. Loading decrypts the file through a cipher stream
 * into an object stream, and returns null when the file is absent or reading fails. Saving
 * encrypts into a sibling ".tmp" file and renames it onto the target only after both writing and
 * closing succeed. Each call builds a fresh Cipher from key and iv, so both fields must be set
 * before either method runs. Errors are logged, not thrown.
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

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedObjectStore extends b_2 {

    /**
     * Must hold the same value for o and t, or a file saved by t cannot be decrypted by o.
     */
    public SecretKeySpec key;
    /**
     * CBC needs this vector for both encryption and decryption; a different one garbles the first
     * block of a saved file.
     */
    public IvParameterSpec iv;

    public EncryptedObjectStore(File storageDir, String objectIdProperty, KeyValueStore storage) {
        super(storageDir, objectIdProperty, storage);
    }

    @Override
    public final Object o(File file) {

        // Silently skip if file does not exist
        if (!file.exists()) {
            return null;
        }

        // Create cipher
        Cipher cipher = null;
        try {
            // The transformation must match the one in t exactly, or the padding check fails on
            // read.
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
        } catch (Exception e) {
            LogUtil.logErrorMessage("Error creating cipher for decryption: " + e.getMessage(), EncryptedObjectStore.class);
        }

        // Deserialize payload
        FileInputStream fileInputStream = null;
        CipherInputStream cipherInputStream = null;
        ObjectInputStream inputStream = null;
        Serializable object;
        try {
            fileInputStream = new FileInputStream(file);
            cipherInputStream = new CipherInputStream(fileInputStream, cipher);
            // ObjectInputStream reads its stream header here, so a wrong key or a corrupt file can
            // fail before readObject and ends in the catch below.
            inputStream = new ObjectInputStream(cipherInputStream);
            object = (Serializable) inputStream.readObject();
        } catch (Exception e) {
            LogUtil.logErrorMessage("Error loading serializable: " + e.getMessage(), EncryptedObjectStore.class);
            // The finally block still runs after this return, so whatever streams were opened get
            // closed.
            return null;
        } finally {
            try {

                // Only the outermost opened stream is closed, because closing a wrapper also
                // closes the stream it wraps. The else branches cover a failure partway through
                // building the chain.
                if (inputStream != null) {
                    inputStream.close();
                } else if (cipherInputStream != null) {
                    cipherInputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                LogUtil.logErrorMessage("Error closing stream: " + e.getMessage(), EncryptedObjectStore.class);
            }
        }

        return object;
    }

    @Override
    public final void t(File file, Object object) {

        // A non-Serializable argument throws ClassCastException here, before any file is touched,
        // and this method does not catch it.
        Serializable serializable = (Serializable) object;

        // Write to a temporary file first, so a failed write leaves the earlier copy in place
        File tempFile = new File(file.getPath() + ".tmp");
        // Removes a leftover from an earlier interrupted save before writing the new one.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        // Create cipher
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        } catch (Exception e) {
            LogUtil.logErrorMessage("Error creating cipher for encryption: " + e.getMessage(), EncryptedObjectStore.class);
        }

        // Serialize object
        FileOutputStream fileOutputStream = null;
        CipherOutputStream cipherOutputStream = null;
        ObjectOutputStream outputStream = null;
        boolean saved = false;
        try {
            fileOutputStream = new FileOutputStream(tempFile);
            // The cipher stream holds back the last partial block and emits the padded final block
            // only on close.
            cipherOutputStream = new CipherOutputStream(fileOutputStream, cipher);
            outputStream = new ObjectOutputStream(cipherOutputStream);
            outputStream.writeObject(serializable);
            saved = true;
        } catch (Exception e) {
            LogUtil.logErrorMessage("Error saving serializable: " + e.getMessage(), EncryptedObjectStore.class);
        } finally {
            try {

                if (outputStream != null) {
                    outputStream.close();
                } else if (cipherOutputStream != null) {
                    cipherOutputStream.close();
                } else if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                // A failed close may leave the final cipher block unwritten, so the temp file is
                // not complete enough to replace the target.
                saved = false;
                LogUtil.logErrorMessage("Error closing stream: " + e.getMessage(), EncryptedObjectStore.class);
            }
        }

        // Replace the old file only once the new one is complete
        if (!saved || !tempFile.renameTo(file)) {
            LogUtil.logErrorMessage("Error replacing file: " + file.getPath(), EncryptedObjectStore.class);
            tempFile.delete();
        }
    }
}
