package com.renvozo.library.channel;

import android.graphics.Color;
import android.util.Pair;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Keys of the channel configuration ("type/name", as in the JSON payload) and the reader of
 * assets' channel/appconfig.xml, a resources file whose elements give the same entries.
 */
final class ResourceUtils {
    private static final String CHANNEL_KEY = "channel";
    /** Dimension and fraction units at the index of their TypedValue COMPLEX_UNIT_ value. */
    private static final List<String> DIMEN_UNITS = Arrays.asList("px", "dp", "sp", "pt", "in", "mm");
    private static final List<String> FRACTION_UNITS = Arrays.asList("%", "%p");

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
                    outResult.put(key, Integer.decode(text));
                    break;
                case "color":
                    outResult.put(key, Color.parseColor(text));
                    break;
                case "dimen":
                case "fraction":
                    outResult.put(key, toComplex(text));
                    break;
                case "string":
                    outResult.put(key, text);
                    break;
            }
        } catch (IllegalArgumentException ignore) {
        }
    }

    /**
     * "16dp", "1.5sp", "50%" or "50%p" as the TypedValue complex int that the readers decode, in
     * the finest radix that holds the value; a number without a unit is taken as that int already.
     */
    private static int toComplex(String text) {
        String number = text.replaceFirst("[a-z%]+$", "");
        String suffix = text.substring(number.length());
        if (suffix.isEmpty()) {
            return Integer.decode(text);
        }
        boolean fraction = suffix.startsWith("%");
        int unit = fraction ? FRACTION_UNITS.indexOf(suffix) : DIMEN_UNITS.indexOf(suffix.equals("dip") ? "dp" : suffix);
        if (unit < 0) {
            throw new NumberFormatException(text);
        }
        float value = Float.parseFloat(number) / (fraction ? 100 : 1);
        long bits = Math.round(Math.abs(value) * (double) (1 << 23));
        int radix = bits < 1L << 23 ? TypedValue.COMPLEX_RADIX_0p23 : bits < 1L << 31 ? TypedValue.COMPLEX_RADIX_8p15
                : bits < 1L << 39 ? TypedValue.COMPLEX_RADIX_16p7 : TypedValue.COMPLEX_RADIX_23p0;
        int mantissa = (int) (bits >> new int[]{23, 16, 8, 0}[radix]);
        return (value < 0 ? -mantissa : mantissa) << TypedValue.COMPLEX_MANTISSA_SHIFT
                | radix << TypedValue.COMPLEX_RADIX_SHIFT | unit;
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
