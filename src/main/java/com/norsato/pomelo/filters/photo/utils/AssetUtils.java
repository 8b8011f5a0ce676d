/*
 * Wraps Android asset access: opening a file descriptor, checking whether an asset can be opened,
 * and reading a text asset into one string. Each method catches IOException and reports failure as
 * null or false instead of throwing.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class AssetUtils {
    public static final String FILE_ASSET_PREFIX = "file://android_assets/";

    /**
     * Returns null when openFd throws, after printing the stack trace, so callers must check the
     * descriptor for null.
     */
    public static AssetFileDescriptor openAssetFd(Context context,
                                                  String assetPath) {
        AssetFileDescriptor fd = null;
        try {
            fd = context.getAssets().openFd(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fd;
    }

    public static boolean assetExists(Context context, String assetPath) {
        boolean isExists = false;
        try {
            // An asset counts as present when open succeeds; the flag is set before close, so a
            // failing close still yields true.
            InputStream inputStream = context.getAssets().open(assetPath);
            isExists = true;
            inputStream.close();
        } catch (IOException e1) {
        }
        return isExists;
    }

    /**
     * 读取Asset字符串
     *
     * @param context 上下文
     * @param path    路径
     * @return 文件内容
     */
    public static String readAssetText(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }

        StringBuilder builder = new StringBuilder("");

        InputStreamReader fr = null;
        BufferedReader br = null;

        try {
            // Decodes with the platform default charset, not a fixed one.
            fr = new InputStreamReader(context.getResources().getAssets().open(path),
                    Charset.defaultCharset());

            br = new BufferedReader(fr);

            String newLine;

            // readLine drops line terminators, so lines are joined with no separator: an asset
            // holding "a\nb" returns "ab".
            while ((newLine = br.readLine()) != null) {
                builder.append(newLine);
            }

            br.close();

            return builder.toString();
        } catch (IOException ex) {
            Debug.logException(ex);
        } finally {

            // On the failure path the finally block closes the readers; closing the BufferedReader
            // also closes the wrapped InputStreamReader.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Debug.logException(e);
                }
            }


            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    Debug.logException(e);
                }
            }
        }
        // Reached only after an IOException, so null means either missing arguments or a read
        // failure.
        return null;
    }
}
