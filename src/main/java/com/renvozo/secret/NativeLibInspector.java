/*
 * Builds diagnostic text about where a native library is found: in the app's extracted native
 * library directory, and inside each installed APK under lib/<abi>/ for every ABI the device
 * supports. Each copy found gets an MD5 from Md5Utils. reportLibrary returns that text, while
 * logApkLibraries only logs entry names. Both open APKs from getApkPaths with up to MAX_RETRY
 * attempts each. getSupportedAbis picks the ABI list by SDK level, and is64BitVm reads the
 * runtime's bitness by reflection.
 */
package com.renvozo.secret;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibInspector {
   /**
    * Number of times an APK is tried with ZipFile before it is skipped.
    */
   private static final int MAX_RETRY = 30;

   /**
    * Close failures are printed, not thrown, so cleanup cannot abort a report.
    */
   private static void closeQuietly(Closeable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Matches by substring of the full path or entry name, so any name containing libName counts as
    * a copy.
    */
   public static String reportLibrary(Context context, String libName) {
      StringBuilder builder = new StringBuilder();
      String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
      builder.append("nativeLibraryDir is " + nativeLibraryDir + "\n");
      File libDir = new File(nativeLibraryDir);
      // A missing directory, or an empty one, adds no line at all, not even the has-no-lib line.
      if(libDir.exists()) {
         File[] files = libDir.listFiles();
         if(files != null && files.length > 0) {
            boolean found = false;
            for(File libFile : files) {
               if(libFile.getAbsolutePath().contains(libName)) {
                  builder.append("has lib " + libName + " in nativeLibraryDir md5: " + Md5Utils.hashFile(libFile) + "\n");
                  found = true;
               }
            }

            if(!found) {
               builder.append("has no lib " + libName + " in nativeLibraryDir\n");
            }
         }
      }

      // The base APK comes first, then any split APKs.
      String[] apkPaths = getApkPaths(context);
      int count = apkPaths.length;
      int index = 0;
      ZipFile zipFile = null;
      while(index < count) {
         String apkPath = apkPaths[index];
         int attempt = 0;
         // Each pass either opens the zip and falls through, or retries on IOException. After
         // MAX_RETRY failures zipFile stays null and the path is skipped.
         while(true) {
            int nextAttempt = attempt + 1;
            if(attempt < MAX_RETRY) {
               try {
                  // Appended before each attempt, so a path opened on its third try appears three
                  // times in the report.
                  builder.append(apkPath + "\n");
                  zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
               } catch (IOException e) {
                  e.printStackTrace();
                  attempt = nextAttempt;
                  continue;
               }
            }

            if(zipFile != null) {
               for(String abi : getSupportedAbis()) {
                  // The entry list is walked again for each ABI, so an APK checked for three ABIs
                  // is scanned three times.
                  Enumeration<? extends ZipEntry> entries = zipFile.entries();
                  boolean found;
                  if(entries != null) {
                     found = false;
                     while(entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        String name = entry.getName();
                        // File.separatorChar is '/' on Android, matching zip entry names; abi
                        // "arm64-v8a" gives the prefix "lib/arm64-v8a/".
                        String prefix = "lib" + File.separatorChar + abi + File.separatorChar;
                        if(!TextUtils.isEmpty(name) && name.contains(prefix) && name.contains(libName)) {
                           builder.append(abi + " has lib " + libName + " in apk");
                           InputStream stream = null;
                           try {
                              stream = zipFile.getInputStream(entry);
                              // Passing false leaves closing the stream to the finally block
                              // below.
                              builder.append(" md5: " + Md5Utils.hashStream(stream, false));
                           } catch (Throwable e) {
                              e.printStackTrace();
                           } finally {
                              if(stream != null) {
                                 try {
                                    stream.close();
                                 } catch (IOException e) {
                                    e.printStackTrace();
                                 }
                              }
                           }

                           builder.append("\n");
                           found = true;
                        }
                     }
                  } else {
                     found = false;
                  }

                  if(!found) {
                     builder.append(abi + " has no lib " + libName + " in apk\n");
                  }
               }

               closeQuietly(zipFile);
               zipFile = null;
            }

            // Reached once per APK, after a successful scan or after all retries fail, so break
            // moves on to the next path.
            ++index;
            break;
         }
      }

      // The VM bitness line comes last, after all directory and APK lines.
      return builder.append("isVM64: " + is64BitVm() + "\n").toString();
   }

   /**
    * Logs every entry under lib/<abi>/ for each supported ABI, with no name filter, no MD5s and no
    * returned text.
    */
   public static void logApkLibraries(Context context) {
      String[] apkPaths = getApkPaths(context);
      ZipFile zipFile = null;

      for(String apkPath : apkPaths) {
         int attempt = 0;
         while(true) {
            int nextAttempt = attempt + 1;
            if(attempt >= MAX_RETRY) {
               break;
            }

            try {
               Log.e("zdf", "sourceDir = " + apkPath);
               zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException e) {
               e.printStackTrace();
               attempt = nextAttempt;
               continue;
            }

            break;
         }

         if(zipFile != null) {
            for(String abi : getSupportedAbis()) {
               String prefix = "lib" + File.separatorChar + abi + File.separatorChar;
               Enumeration<? extends ZipEntry> entries = zipFile.entries();

               while(entries.hasMoreElements()) {
                  ZipEntry entry = entries.nextElement();
                  // Uses a prefix match, unlike the contains test in reportLibrary.
                  if(entry.getName().startsWith(prefix)) {
                     Log.e("zdf", "" + entry.getName());
                  }
               }
            }

            closeQuietly(zipFile);
            zipFile = null;
         }
      }

   }

   /**
    * Calls VMRuntime.getRuntime() and is64Bit() reflectively; any throw, a null runtime or a
    * non-Boolean result gives false.
    */
   public static boolean is64BitVm() {
      try {
         Class<?> runtimeClass = Class.forName("dalvik.system.VMRuntime");
         Object runtime = runtimeClass.getDeclaredMethod("getRuntime").invoke(null);
         if(runtime == null) {
            return false;
         }

         Object is64Bit = runtimeClass.getDeclaredMethod("is64Bit").invoke(runtime);
         if(is64Bit instanceof Boolean) {
            return (Boolean) is64Bit;
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return false;
   }

   /**
    * Split APK paths are read only on Lollipop and later; otherwise, or with no splits, only
    * sourceDir is returned.
    */
   private static String[] getApkPaths(Context context) {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         String[] splitSourceDirs = applicationInfo.splitSourceDirs;
         if(splitSourceDirs != null && splitSourceDirs.length != 0) {
            String[] paths = new String[splitSourceDirs.length + 1];
            paths[0] = applicationInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
            return paths;
         }
      }

      return new String[]{applicationInfo.sourceDir};
   }

   /**
    * Prefers SUPPORTED_ABIS on Lollipop and later. Older devices, or an empty list, fall back to
    * CPU_ABI, plus CPU_ABI2 when that is non-empty.
    */
   private static String[] getSupportedAbis() {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         String[] abis = Build.SUPPORTED_ABIS;
         if(abis.length > 0) {
            return abis;
         }
      }

      String secondaryAbi = Build.CPU_ABI2;
      if(!TextUtils.isEmpty(secondaryAbi)) {
         return new String[]{Build.CPU_ABI, secondaryAbi};
      } else {
         return new String[]{Build.CPU_ABI};
      }
   }
}
