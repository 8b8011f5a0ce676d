/*
 * Loads the mtcrypt native library with System.loadLibrary. On any failure it retries through
 * ReLinker when ContextHolder has a context, and logs instead of throwing if that also fails.
 */
package com.renvozo.secret;

import android.content.Context;
import android.util.Log;

public class SecretLibLoader {
   public static void loadSecretLibrary() {
      try {
         System.loadLibrary("mtcrypt");
      } catch (Throwable e) {
         Log.e("loadSecretLibrary", " System load mtcrypt error");
         e.printStackTrace();
         Context context = ContextHolder.appContext;
         if(context != null) {
            try {
               com.getkeepsafe.relinker.ReLinker.loadLibrary(context, "mtcrypt");
            } catch (UnsatisfiedLinkError linkError) {
               Log.e("loadSecretLibrary", "ReLinker load mtcrypt error");
               linkError.printStackTrace();
            }
         } else {
            Log.e("MtSecret", "loadSecretLibrary, mContext == null");
         }

      }
   }
}
