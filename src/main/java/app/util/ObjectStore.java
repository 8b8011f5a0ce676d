/*
 * Saves and loads one object per file with Java serialization. The object and everything it
 * references must be Serializable, or the write fails. Errors are printed and turned into false or
 * null rather than thrown, so a null read can mean a missing file, unreadable data or a stored
 * null.
 */
package app.util;

import com.nordadex.apm.core.trace.MethodTrace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStore {

    public static boolean writeObjectToFile(String path, Object data) {

        try {
            MethodTrace.enter(7739);

            FileOutputStream fos = null;

            boolean result = true;

            try {

                File file = new File(path);
                // Overwrites any existing file. The close in finally runs even when writing fails,
                // and any error from that close is caught and printed.
                fos = new FileOutputStream(file);
                ObjectOutputStream oos = new ObjectOutputStream(fos);

                // Data written here is read back by readObjectFromFile, which needs the same
                // classes available to deserialize it.
                oos.writeObject(data);
                oos.close();
            } catch (Exception e) {

                e.printStackTrace();

                result = false;
            } finally {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        } finally {
            MethodTrace.exit(7739);
        }
    }

    public static Object readObjectFromFile(String path) {

        try {
            MethodTrace.enter(7740);

            FileInputStream fis = null;

            Object result = null;

            try {

                File file = new File(path);
                // A missing file returns null before any stream is opened.
                if (!file.exists()) {
                    return null;
                }
                fis = new FileInputStream(file);
                ObjectInputStream oos = new ObjectInputStream(fis);

                // The result is a plain Object; the caller must cast it to the expected type.
                result = oos.readObject();

                oos.close();
            } catch (Exception e) {

                e.printStackTrace();

            } finally {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }

            return result;
        } finally {
            MethodTrace.exit(7740);
        }
    }
}
