/*
 * Static file and stream helpers. Directory deletion and clearing call each other recursively,
 * copyStream is the chunked copy loop behind readBytes, and writeBytes underlies
 * writeBytesQuietly, which logs failures instead of throwing. moveFile clears and deletes an
 * existing target before renaming, and it logs each failure and reports it through its boolean
 * result.
 */
package com.sap.sports.mobile.android.util;

import tools.AppLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IoUtils
{
   public static final int NONE = 0;

   /**
    * Recursively deletes a directory.
    * 
    * @param directory - The directory to delete.
    * @return - true if the directory was deleted or is null.
    */
   public static boolean deleteDirectory(File directory)
   {
      // Short-circuit order: the directory itself is deleted only after clearDirectory succeeds,
      // since a non-empty directory can't be deleted; a failed clear skips the delete and returns
      // false.
      return directory == null || clearDirectory(directory) && directory.delete();
   }

   public static void copyStream(InputStream is, OutputStream os) throws IOException
   {
      byte[] buf = new byte[2097152]; // 2 MB
      int len;
      // Copies in chunks of up to 2 MB until read signals end of stream; neither stream is closed
      // here, so callers own both.
      while ((len = is.read(buf, 0, buf.length)) > 0)
         os.write(buf, 0, len);
   }

   public static void closeQuietly(Closeable closeable)
   {
      if (closeable != null)
         try
         {
            closeable.close();
         }
         catch (Exception ex)
         {
            // ignore
         }
   }

   public static byte[] readBytes(InputStream is) throws IOException
   {
      // A null stream yields null, not an empty array.
      if (is == null)
         return null;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      copyStream(is, out);
      // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray still returns the
      // collected bytes.
      out.close();
      return out.toByteArray();
   }

   /**
    * Recursively clears a directory (i.e., it deletes all regular files and all sub-directories).
    */
   public static boolean clearDirectory(File directory)
   {
      boolean success = true;
      if (directory != null && directory.exists() && directory.isDirectory())
      {
         File[] children = directory.listFiles();
         if (children != null)
         {
            for (File child : children)
            {
               // success is combined with &= instead of returning early, so one failed deletion
               // doesn't stop the rest, and the result is false if any child failed. A missing or
               // non-directory argument returns true untouched.
               if (child.isDirectory())
                  success &= deleteDirectory(child);
               else if (child.isFile())
                  success &= child.delete();
            }
         }
      }
      return success;
   }

   public static boolean moveFile(File srcFile, File tgtFile)
   {
      // A missing source counts as nothing to move and returns true.
      if (srcFile.exists())
      {
         AppLog.logInfo("Attempting to move " + srcFile.getAbsolutePath() + " to " + tgtFile.getAbsolutePath(), IoUtils.class);
         if (tgtFile.exists())
         {
            // The target is emptied and removed first so the rename goes to a free path; for a
            // plain-file target clearDirectory does nothing and returns true, then delete removes
            // the file.
            if (!clearDirectory(tgtFile))
            {
               AppLog.logErrorMessage("Cannot wipe " + tgtFile.getAbsolutePath(), IoUtils.class);
               return false;
            }

            if (!tgtFile.delete())
            {
               AppLog.logErrorMessage("Cannot delete " + tgtFile.getAbsolutePath(), IoUtils.class);
               return false;
            }
         }

         if (!srcFile.renameTo(tgtFile))
         {
            AppLog.logErrorMessage("Cannot rename " + srcFile.getAbsolutePath() + " to " + tgtFile.getAbsolutePath(), IoUtils.class);
            return false;
         }
      }
      return true;
   }

   /**
    * Stores the given content in the specified file. If the file already exists, the old content is deleted.
    */
   public static void writeBytes(byte[] content, File targetFile) throws IOException
   {
      // Deleting first means null content leaves no file behind.
      if (targetFile.exists())
         targetFile.delete();

      if (content == null)
         return;

      String dirStr = targetFile.getParent();
      // A target without a parent path is created relative to the working directory.
      {
         File dir = new File(dirStr != null ? dirStr : ".");
         dir.mkdirs();
         FileOutputStream output = null;
         BufferedOutputStream buffer = null;
         try
         {
            output = new FileOutputStream(targetFile);
            buffer = new BufferedOutputStream(output);
            buffer.write(content, 0, content.length);
         }
         finally
         {
            // Closing the buffer flushes it and closes the underlying FileOutputStream; output is
            // closed directly only when the buffer was never created.
            if (buffer != null)
               buffer.close();
            else if (output != null)
               output.close();
         }
      }
   }

   public static void writeBytesQuietly(byte[] content, File targetFile)
   {
      // Null content or target is ignored; any write failure is logged, not thrown.
      if (content == null || targetFile == null)
         return;
      try
      {
         writeBytes(content, targetFile);
         if (AppLog.isDebugEnabled())
            AppLog.logDebug("did copy content to " + targetFile.getAbsolutePath(), IoUtils.class);
      }
      catch (Exception e)
      {
         AppLog.logError(IoUtils.class, "cannot copy content to " + targetFile.getAbsolutePath(), e);
      }
   }
}
