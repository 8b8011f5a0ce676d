/*
 * ConfigResources backed by the map ChannelReader fills. Each getter forms a key from a type and a
 * name, reads the stored object, and either decodes it or falls back to the default. Dimension and
 * fraction entries hold raw packed integers that TypedValue converts using the given metrics or
 * bases. The map is read on every call, while the channel is captured once at construction.
 */
package com.renvozo.library.channel;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

class MapResourceConfig extends ResourceConfigBase {
    private final Map<String, Object> values;
    private final String channel;

    MapResourceConfig(@NonNull Map<String, Object> values) {
        this.values = values;
        // Read once, so later changes to the map's channel entry are not reflected, whereas the
        // other lookups see the map as it stands at each call.
        this.channel = (String) values.get("channel");
    }

    private <T> T resolveResource(@NonNull String type, @NonNull String key, T defValue) {
        // Unchecked cast: the declared type is only enforced where the result is assigned, so the
        // stored object must match the getter's type.
        final T value = (T) values.get(ResourceUtils.buildKey(type, key));
        return value != null ? value : defValue;
    }

    @Override
    public int getDimensionPixelOffset(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics) {
        final Integer raw = resolveResource(ConfigEntry.DIMEN_TYPE, key, null);
        return raw != null
                ? TypedValue.complexToDimensionPixelOffset(raw, metrics)
                : defValue;
    }

    @Override
    @Nullable
    public String[] getStringArray(@NonNull String key) {
        // The copy keeps callers from changing the array held in the map, which later calls would
        // otherwise see.
        final String[] array = resolveResource(ConfigEntry.ARRAY_TYPE, key, null);
        // 返回副本
        return array != null ? Arrays.copyOf(array, array.length) : null;
    }

    @Override
    @Nullable
    public int[] getIntArray(@NonNull String key) {
        final int[] array = resolveResource(ConfigEntry.INTEGER_ARRAY_TYPE, key, null);
        // 返回副本
        return array != null ? Arrays.copyOf(array, array.length) : null;
    }

    @Override
    public float getDimension(@NonNull String key, float defValue, @NonNull DisplayMetrics metrics) {
        final Integer raw = resolveResource(ConfigEntry.DIMEN_TYPE, key, null);
        return raw != null
                ? TypedValue.complexToDimension(raw, metrics)
                : defValue;
    }

    @Override
    @Nullable
    public String getChannel() {
        return channel;
    }

    @Override
    public int getDimensionPixelSize(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics) {
        final Integer raw = resolveResource(ConfigEntry.DIMEN_TYPE, key, null);
        return raw != null
                ? TypedValue.complexToDimensionPixelSize(raw, metrics)
                : defValue;
    }

    @Override
    public float getFraction(@NonNull String key, int base, int pbase, float defValue) {
        final Integer raw = resolveResource(ConfigEntry.FRACTION_TYPE, key, null);
        return raw != null
                ? TypedValue.complexToFraction(raw, base, pbase)
                : defValue;
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        // defValue is boxed so resolveResource can return it when the key is absent; the result is
        // then unboxed.
        return resolveResource(ConfigEntry.BOOL_TYPE, key, defValue);
    }

    @Override
    public int getInt(@NonNull String key, int defValue) {
        return resolveResource(ConfigEntry.INTEGER_TYPE, key, defValue);
    }

    @Override
    @ColorInt
    public int getColor(@NonNull String key, @ColorInt int defValue) {
        // JSON parsed value, raw integer
        final Integer raw = resolveResource(ConfigEntry.COLOR_TYPE, key, null);
        // Unlike the dimension getters, the stored integer is returned as is, with no TypedValue
        // conversion.
        return raw != null
                ? raw
                : defValue;
    }

    @Override
    @Nullable
    public String getString(@NonNull String key) {
        return resolveResource(ConfigEntry.STRING_TYPE, key, null);
    }

    @Override
    public Collection<ConfigEntry> getEntries() {
        // extended is passed as true to every ChannelEntry built.
        return super.collectEntries(values, true);
    }
}
