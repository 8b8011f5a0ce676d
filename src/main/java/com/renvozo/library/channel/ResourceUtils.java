package com.renvozo.library.channel;

import android.util.Pair;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keys of the channel configuration ("type/name", as in the JSON payload) and the reader of
 * assets' channel/appconfig.xml, a resources file whose elements give the same entries.
 */
final class ResourceUtils {
    private static final String CHANNEL_KEY = "channel";

    private ResourceUtils() {
    }

    static String buildKey(@NonNull String type, @NonNull String name) {
        return type + "/" + name;
    }

    /** "string/app_name" gives (string, app_name); a key without a type or a name gives null. */
    @Nullable
    static Pair<String, String> parseKey(@Nullable String key) {
        if (key == null) {
            return null;
        }
        int slashIndex = key.indexOf('/');
        if (slashIndex <= 0 || slashIndex == key.length() - 1) {
            return null;
        }
        return new Pair<>(key.substring(0, slashIndex), key.substring(slashIndex + 1));
    }

    /**
     * Reads {@code <resources>} with {@code <string|bool|integer|color|dimen|fraction name="...">}
     * values, {@code <string-array|array|integer-array name="...">} of {@code <item>}s, and a
     * bare {@code <channel>} element, into the same keys and value types as the JSON payload.
     */
    static void parseXml(@NonNull InputStream is, @NonNull Map<String, Object> outResult) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        String type = null;
        String name = null;
        List<String> items = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                if (event == XmlPullParser.END_TAG && items != null && parser.getName().equals(type)) {
                    putArray(outResult, type, name, items);
                    items = null;
                }
                continue;
            }
            String tag = parser.getName();
            if (CHANNEL_KEY.equals(tag)) {
                outResult.put(CHANNEL_KEY, parser.nextText().trim());
            } else if ("item".equals(tag)) {
                if (items != null) {
                    items.add(parser.nextText().trim());
                }
            } else if (!"resources".equals(tag)) {
                type = tag;
                name = parser.getAttributeValue(null, "name");
                if (name == null) {
                    continue;
                }
                if (tag.endsWith("array")) {
                    items = new ArrayList<>();
                } else {
                    putValue(outResult, tag, name, parser.nextText().trim());
                }
            }
        }
    }

    private static void putValue(Map<String, Object> outResult, String type, String name, String text) {
        String key = buildKey(type, name);
        try {
            switch (type) {
                case "bool":
                    outResult.put(key, Boolean.parseBoolean(text));
                    break;
                case "integer":
                case "color":
                case "dimen":
                case "fraction":
                    outResult.put(key, Integer.decode(text));
                    break;
                case "string":
                    outResult.put(key, text);
                    break;
            }
        } catch (NumberFormatException ignore) {
        }
    }

    private static void putArray(Map<String, Object> outResult, String type, String name, List<String> items) {
        if (items.isEmpty()) {
            return;
        }
        String key = buildKey(type, name);
        if ("integer-array".equals(type)) {
            int[] ints = new int[items.size()];
            try {
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = Integer.decode(items.get(i));
                }
            } catch (NumberFormatException e) {
                return;
            }
            outResult.put(key, ints);
        } else {
            outResult.put(key, items.toArray(new String[0]));
        }
    }
}
