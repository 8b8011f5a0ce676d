/*
 * Typed, read-only lookups over channel configuration by resource name, with getChannel for the
 * bare channel value and getEntries listing every stored item as a ConfigEntry. Scalar getters
 * take a default for absent keys, while the array and string getters are marked nullable instead.
 */
package com.renvozo.library.channel;

import android.util.DisplayMetrics;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

public interface ConfigResources {

    interface ConfigEntry {
        /**
         * These type names match the key prefixes ChannelReader accepts in JSON, which also
         * accepts string-array.
         */
        String DIMEN_TYPE = "dimen";
        String ARRAY_TYPE = "array";
        String INTEGER_TYPE = "integer";
        String BOOL_TYPE = "bool";
        String STRING_TYPE = "string";
        String FRACTION_TYPE = "fraction";
        String COLOR_TYPE = "color";
        String INTEGER_ARRAY_TYPE = "integer-array";

        String getKey();

        String getType();

        boolean isEnabled();

        <T> T getValue();
    }

    /**
     * The dimension getters take DisplayMetrics because MapResourceConfig converts stored values
     * to pixels at lookup time.
     */
    int getDimensionPixelOffset(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics);

    @Nullable
    String[] getStringArray(@NonNull String key);

    @Nullable
    int[] getIntArray(@NonNull String key);

    float getDimension(@NonNull String key, float defValue, @NonNull DisplayMetrics metrics);

    /**
     * Get field value of "channel".
     *
     * @return null if not found.
     * @see #getEntries()
     */
    @Nullable
    String getChannel();

    int getDimensionPixelSize(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics);

    float getFraction(@NonNull String key, int base, int pbase, float defValue);

    boolean getBoolean(@NonNull String key, boolean defValue);

    int getInt(@NonNull String key, int defValue);

    @ColorInt
    int getColor(@NonNull String key, @ColorInt int defValue);

    @Nullable
    String getString(@NonNull String key);

    Collection<ConfigEntry> getEntries();
}
