/*
 * Computes MD5 digests as lowercase hex strings from an app asset, a file on disk or a caller's
 * stream. All three read in 1024-byte chunks into one MessageDigest and share toHex for the
 * output. Every failure, including a missing asset or an unreadable file, yields null rather than
 * an exception.
 */
package com.renvozo.secret;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
   /**
    * Index i holds the hex digit for the 4-bit value i, so index 10 gives 'a'.
    */
   private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   /**
    * Returns null for a null context or an empty name, or when opening or reading the asset fails.
    */
   public static String hashAsset(Context context, String assetName) {
      if(context != null && !TextUtils.isEmpty(assetName)) {
         byte[] buffer = new byte[1024];
         InputStream stream = null;
         try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            stream = context.getAssets().open(assetName);
            while(true) {
               int read = stream.read(buffer, 0, 1024);
               if(read == -1) {
                  break;
               }

               digest.update(buffer, 0, read);
            }

            // Closed here on success; the catch closes it only if open had succeeded.
            stream.close();
            return toHex(digest.digest());
         } catch (Exception e) {
            if(stream != null) {
               try {
                  stream.close();
               } catch (IOException closeError) {
                  closeError.printStackTrace();
               }
            }

            return null;
         }
      }

      return null;
   }

   /**
    * Only existing regular files are hashed; directories and missing paths give null without
    * logging.
    */
   public static String hashFile(File file) {
      if(file != null && file.exists() && file.isFile()) {
         byte[] buffer = new byte[1024];
         FileInputStream stream = null;
         try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            stream = new FileInputStream(file);
            while(true) {
               int read = stream.read(buffer, 0, 1024);
               if(read == -1) {
                  break;
               }

               digest.update(buffer, 0, read);
            }

            stream.close();
            return toHex(digest.digest());
         } catch (Exception e) {
            Log.e("zxb", "getFileMD5, fail");
            if(stream != null) {
               try {
                  stream.close();
               } catch (IOException closeError) {
                  Log.e("zxb", "getFileMD5, file close fail");
                  closeError.printStackTrace();
               }
            }

            return null;
         }
      }

      return null;
   }

   /**
    * The stream is read to its end. When closeStream is false it stays open and the caller still
    * owns it, even after a failure.
    */
   public static String hashStream(InputStream stream, boolean closeStream) {
      if(stream == null) {
         return null;
      }

      byte[] buffer = new byte[1024];
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         while(true) {
            int read = stream.read(buffer, 0, 1024);
            if(read == -1) {
               break;
            }

            digest.update(buffer, 0, read);
         }

         if(closeStream && stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               Log.e("zxb", "getInputStreamMD5, e, file close fail");
               e.printStackTrace();
            }
         }

         return toHex(digest.digest());
      } catch (Exception e) {
         if(closeStream) {
            Log.e("zxb", "getInputStreamMD5 fail");
            if(stream != null) {
               try {
                  stream.close();
               } catch (IOException closeError) {
                  Log.e("zxb", "getInputStreamMD5, exception, file close fail");
                  closeError.printStackTrace();
               }
            }
         }

         return null;
      }
   }

   /**
    * Each byte becomes two digits, high nibble first, so a 16-byte MD5 gives 32 characters; byte
    * 0x3F gives "3f".
    */
   private static String toHex(byte[] bytes) {
      StringBuilder builder = new StringBuilder(bytes.length * 2);

      for(int i = 0; i < bytes.length; ++i) {
         char[] digits = HEX_DIGITS;
         // Masking with 240 before shifting keeps the index in 0..15 for negative bytes: byte -1
         // gives (0xFF & 0xF0) >>> 4 = 15.
         builder.append(digits[(bytes[i] & 240) >>> 4]);
         builder.append(digits[bytes[i] & 15]);
      }

      return builder.toString();
   }
}
