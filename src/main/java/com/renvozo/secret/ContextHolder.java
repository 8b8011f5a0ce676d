/*
 * Holds the app context that library loading and failure reports read.
 */
package com.renvozo.secret;

import android.content.Context;

public class ContextHolder {
   protected static Context appContext;

   public static void setAppContext(Context context) {
      appContext = context;
   }
}
