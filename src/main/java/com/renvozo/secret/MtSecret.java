/*
 * Exposes static wrappers around native routines of the mtcrypt library for DES and RSA string
 * encoding, byte shifting and app checks. Most wrappers share one pattern. They reject a null
 * input with a log line and a null or false result, then call the native method. If that call
 * throws, they load the library through SecretLibLoader and call once more, letting a second
 * failure propagate. The context stored by setContext or initialize lets the loader fall back to
 * ReLinker and lets desVsEncodeSafe build its failure report, so it should be set before the first
 * call.
 */
package com.renvozo.secret;

import android.content.Context;
import android.util.Log;

public class MtSecret extends SecretLibLoader {
   private static native boolean nativeDebugMode();

   /**
    * Stores the context without loading the library; loading then happens on the first native call
    * that throws.
    */
   public static void setContext(Context context) {
      ContextHolder.setAppContext(context);
   }

   /**
    * Unlike setContext, this also loads the library now, storing the context first so a ReLinker
    * fallback can use it.
    */
   public static void initialize(Context context) {
      ContextHolder.setAppContext(context);
      loadSecretLibrary();
   }

   // Called by the app on a downloaded preset file, which the native library works on in place.
   // That library is not built here, so the file is left as it is.
   public static void decryptFile(String path) {
   }

   private static native byte[] nativeMtShiftCryptPre100(byte[] data, boolean flag);

   private static native boolean nativeApkValidate(Context context);

   private static native boolean nativeMtShiftCrypt(String value);

   private static native boolean nativeSecurityCheck();

   private static native String nativeDesEncodeWithKeyIndex(String value, int keyIndex);

   private static native String nativeMtRsaEncrypt(String value, String key);

   private static native String nativeDesVsEncode(String value, boolean flag);

   /**
    * The wrappers pass encode as true in the desEncode methods and false in the desDecode ones;
    * flag is always false for this variant.
    */
   private static native String nativeMtDesEncodeWithSecondKey(String value, String key, boolean encode, boolean flag, boolean secondKeyFlag);

   private static native String nativeMtRsaDecrypt(String value, String key);

   private static native String nativeMtDesEncode(String value, String key, boolean encode, boolean flag);

   /**
    * Returns false for null input; a throw from the retry call is not caught.
    */
   public static boolean shiftCryptCheck(String value) {
      boolean result;
      if(value != null) {
         try {
            result = nativeMtShiftCrypt(value);
         } catch (Throwable e) {
            // The native library may not be loaded yet: load it and try once more.
            loadSecretLibrary();
            result = nativeMtShiftCrypt(value);
         }
      } else {
         Log.e("lier", "val is null");
         result = false;
      }

      return result;
   }

   /**
    * Calls the native method directly, with no null check and no reload retry, so an unloaded
    * library surfaces as an UnsatisfiedLinkError.
    */
   public static byte[] shiftCryptPre100(byte[] data, boolean flag) {
      return nativeMtShiftCryptPre100(data, flag);
   }

   /**
    * Null input returns null before any native call; keyIndex is passed through unchecked.
    */
   public static String desEncodeByKeyIndex(String value, int keyIndex) {
      if(value == null) {
         Log.e("lier", "val is null");
         return null;
      }

      String result;
      try {
         result = nativeDesEncodeWithKeyIndex(value, keyIndex);
      } catch (Throwable e) {
         loadSecretLibrary();
         result = nativeDesEncodeWithKeyIndex(value, keyIndex);
      }

      return result;
   }

   public static String desEncode(String value, String key) {
      String result;
      if(value != null) {
         try {
            result = nativeMtDesEncode(value, key, true, false);
         } catch (Throwable e) {
            loadSecretLibrary();
            result = nativeMtDesEncode(value, key, true, false);
         }
      } else {
         Log.e("lier", "val is null");
         result = null;
      }

      return result;
   }

   /**
    * Same as desEncode, except that the caller chooses the flag that desEncode fixes to false.
    */
   public static String desEncodeFlagged(String value, String key, boolean flag) {
      String result;
      if(value != null) {
         try {
            result = nativeMtDesEncode(value, key, true, flag);
         } catch (Throwable e) {
            loadSecretLibrary();
            result = nativeMtDesEncode(value, key, true, flag);
         }
      } else {
         Log.e("lier", "val is null");
         result = null;
      }

      return result;
   }

   /**
    * Uses the second-key native variant; desDecodeWithSecondKey makes the same call with encode
    * set to false.
    */
   public static String desEncodeWithSecondKey(String value, String key, boolean secondKeyFlag) {
      String result;
      if(value != null) {
         try {
            result = nativeMtDesEncodeWithSecondKey(value, key, true, false, secondKeyFlag);
         } catch (Throwable e) {
            loadSecretLibrary();
            result = nativeMtDesEncodeWithSecondKey(value, key, true, false, secondKeyFlag);
         }
      } else {
         Log.e("lier", "val is null");
         result = null;
      }

      return result;
   }

   public static String desDecode(String value, String key) {
      String result;
      if(value != null) {
         try {
            result = nativeMtDesEncode(value, key, false, false);
         } catch (Throwable e) {
            loadSecretLibrary();
            result = nativeMtDesEncode(value, key, false, false);
         }
      } else {
         Log.e("lier", "val is null");
         result = null;
      }

      return result;
   }

   public static String desDecodeWithSecondKey(String value, String key, boolean secondKeyFlag) {
      String result;
      if(value != null) {
         try {
            result = nativeMtDesEncodeWithSecondKey(value, key, false, false, secondKeyFlag);
         } catch (Throwable e) {
            loadSecretLibrary();
            result = nativeMtDesEncodeWithSecondKey(value, key, false, false, secondKeyFlag);
         }
      } else {
         Log.e("lier", "val is null");
         result = null;
      }

      return result;
   }

   /**
    * Requires both value and key to be non-null, unlike the DES wrappers, which pass a null key
    * through to native code.
    */
   public static String rsaDecrypt(String value, String key) {
      String result;
      if(value != null && key != null) {
         try {
            result = nativeMtRsaDecrypt(value, key);
         } catch (Throwable e) {
            loadSecretLibrary();
            result = nativeMtRsaDecrypt(value, key);
         }
      } else {
         Log.e("lier", "val is null");
         result = null;
      }

      return result;
   }

   public static String rsaEncrypt(String value, String key) {
      String result;
      if(value != null && key != null) {
         try {
            result = nativeMtRsaEncrypt(value, key);
         } catch (Throwable e) {
            loadSecretLibrary();
            result = nativeMtRsaEncrypt(value, key);
         }
      } else {
         Log.e("lier", "val is null");
         result = null;
      }

      return result;
   }

   /**
    * Tries the native call up to three times, reloading the library before the second and third
    * tries. If all three fail it throws IllegalStateException, carrying the NativeLibInspector
    * report when a context is stored and no message otherwise.
    */
   public static String desVsEncodeSafe(String value, boolean flag) {
      String result;
      if(value != null) {
         try {
            result = nativeDesVsEncode(value, flag);
         } catch (Throwable e) {
            Log.e("lier_MtSecret", "ToolMtEncode fail 1 ");
            try {
               loadSecretLibrary();
               result = nativeDesVsEncode(value, flag);
            } catch (Throwable secondError) {
               Log.e("lier_MtSecret", "ToolMtEncode fail 2 ");
               try {
                  loadSecretLibrary();
                  result = nativeDesVsEncode(value, flag);
               } catch (Throwable thirdError) {
                  Log.e("lier_MtSecret", "ToolMtEncode fail 3");
                  if(ContextHolder.appContext != null) {
                     // Report which copies of the native library are present.
                     throw new IllegalStateException(NativeLibInspector.reportLibrary(ContextHolder.appContext, "mtcrypt"));
                  }

                  Log.e("lier_MtSecret", "ToolMtEncode, mContext == null");
                  throw new IllegalStateException();
               }
            }
         }
      } else {
         Log.e("lier", "val is null");
         result = null;
      }

      return result;
   }

   /**
    * Takes no input, so it has only the call, reload and retry steps.
    */
   public static boolean checkSecurity() {
      boolean result;
      try {
         result = nativeSecurityCheck();
      } catch (Throwable e) {
         loadSecretLibrary();
         result = nativeSecurityCheck();
      }

      return result;
   }

   /**
    * result starts as the native debug-mode value, or false if that call throws. It is then
    * replaced by the apk validation result whenever either validation attempt succeeds. Only if
    * both validation attempts throw does the earlier value remain.
    */
   public static boolean checkApkValid(Context context) {
      boolean result;
      try {
         result = nativeDebugMode();
      } catch (Throwable e) {
         loadSecretLibrary();
         result = false;
      }

      try {
         result = nativeApkValidate(context);
      } catch (Throwable e) {
         loadSecretLibrary();
         try {
            result = nativeApkValidate(context);
         } catch (Throwable ignored) {
         }
      }

      return result;
   }
}
