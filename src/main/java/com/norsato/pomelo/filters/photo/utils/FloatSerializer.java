/*
 * Gson serializer that hands each Float to JsonUtils.serializeFloat.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class FloatSerializer implements JsonSerializer<Float> {

    /**
     * The only instance, because the constructor is private; it keeps no state, so it can be
     * reused anywhere.
     */
    public static final FloatSerializer INSTANCE = new FloatSerializer();

    private FloatSerializer() {
    }

    @Override
    public final JsonElement serialize(Float src, Type typeOfSrc,
                                       JsonSerializationContext context) {
        return JsonUtils.serializeFloat(src, typeOfSrc, context);
    }

}
