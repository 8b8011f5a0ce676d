/*
 * Loads an optional GidConfig.xml from the external storage root into a string map, and switches
 * GidConfig.debug on once that file is found. Each element that has attributes becomes one entry,
 * keyed by its first attribute value, with the element's text as the value. A missing root or
 * file, or any error while opening or parsing, gives null rather than a partial map.
 */
package com.renvozo.library.gid.config;

import android.util.Xml;

import com.renvozo.library.statistics.core.utils.IoUtils;
import com.renvozo.library.gid.base.GidConfig;
import com.renvozo.library.gid.base.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 测试配置文件帮助类
 */
public class ConfigFileReader {

    private static final String TAG = "ConfigFileHelper";

    public static Map<String, String> readTestConfig() {
        // no StorageUtils instance is available here, so this call throws NullPointerException
        String externalStorageRoot = ((GidConfig.StorageUtils) null).getExternalRoot();
        if (externalStorageRoot == null) {
            return null;
        } else {
            String path = externalStorageRoot + File.separator + "GidConfig.xml";
            File testConfigFile = new File(path);
            if (!testConfigFile.exists()) {
                LogUtil.logDebug(TAG, "testConfigFile not exist");
                return null;
            }
            // Debug mode goes on as soon as the file exists, before parsing, so it stays on even
            // when parsing then fails and null is returned.
            GidConfig.debug = true;
            BufferedInputStream bufferedInputStream = null;

            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(testConfigFile));
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(bufferedInputStream, "UTF-8");
                Map<String, String> stringStringMap = new HashMap<>(16);
                int eventType = xmlPullParser.getEventType();

                // 1 and 2 are XmlPullParser.END_DOCUMENT and START_TAG; every other event is
                // skipped.
                while (eventType != 1) {
                    String nodeName;
                    switch (eventType) {
                        case 2:
                            // Elements without attributes, such as a bare root, add nothing; an
                            // element whose first attribute is a and whose text is b adds a -> b,
                            // and a repeated key keeps the last text read.
                            if (xmlPullParser.getAttributeCount() > 0) {
                                nodeName = xmlPullParser.getAttributeValue(0);
                                stringStringMap.put(nodeName, xmlPullParser.nextText());
                            }
                            break;
                        default:
                            break;
                    }

                    eventType = xmlPullParser.next();
                }

                return stringStringMap;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logWarn(TAG, e.toString());
            } finally {
                IoUtils.close(bufferedInputStream);
            }

            return null;
        }
    }
}
