/*
 * Static helpers that move bytes between files and Base64 text. Base64 uses NO_WRAP, so encoded
 * output has no line breaks. decodeToFile and fileToBase64 chain the decode or encode step with
 * writeBytesToFile or readFileBytes, and both of those copy through a 1,024-byte buffer.
 */
package com.renvozo.webview.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final int BUFFER_SIZE = 1024;

    /**
     * Creates missing parent directories first, so fullName must include a directory part. An
     * existing file is overwritten from the start, because FileOutputStream opens it without
     * append. Errors propagate to the caller as exceptions.
     */
    public static void writeBytesToFile(byte[] content, String fullName) throws Exception {
        InputStream is = new ByteArrayInputStream(content);

        File file = new File(fullName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        file.createNewFile();

        OutputStream os = new FileOutputStream(file);
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int read = is.read(buffer);
            if (read == -1) {
                break;
            }
            os.write(buffer, 0, read);
            os.flush();
        }
        os.close();
        is.close();
    }

    /**
     * Turns the string into bytes with the platform default charset before decoding; malformed
     * Base64 throws IllegalArgumentException.
     */
    public static byte[] base64Decode(String base64String) throws Exception {
        return Base64.decode(base64String.getBytes(), Base64.NO_WRAP);
    }

    public static void decodeToFile(String fullName, String base64String) throws Exception {
        writeBytesToFile(base64Decode(base64String), fullName);
    }

    public static String base64Encode(byte[] content) throws Exception {
        byte[] data = Base64.encode(content, Base64.NO_WRAP);
        return new String(data);
    }

    public static String fileToBase64(String fullName) throws Exception {
        return base64Encode(readFileBytes(fullName));
    }

    /**
     * A missing file yields an empty array rather than an error; the output buffer starts at 2,048
     * bytes and grows as needed.
     */
    public static byte[] readFileBytes(String fullName) throws Exception {
        File target = new File(fullName);
        byte[] picData = new byte[0];
        if (target.exists()) {
            InputStream is = new FileInputStream(target);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(2 * BUFFER_SIZE);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                baos.write(buffer, 0, read);
                baos.flush();
            }
            baos.close();
            is.close();
            picData = baos.toByteArray();
        }
        return picData;
    }
}
