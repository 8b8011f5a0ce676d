/*
 * Reads generic type information by reflection; each method prints the stack trace and returns
 * null when the lookup or a cast fails.
 */
package com.norsato.pomelo.filters.photo.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Utils for obtain generic types
 */
public class GenericTypes {

    public static Class getSuperTypeArgument(Class clazz, int index) {
        try {
            ParameterizedType type= (ParameterizedType) clazz.getGenericSuperclass();
            return (Class) type.getActualTypeArguments()[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Class getTypeParameter(Class clazz, int index) {
        try {
            Type bound = clazz.getTypeParameters()[index].getBounds()[0];
            // A parameterized bound such as List<String> is reduced to its raw class, while a
            // type-variable bound fails the cast and yields null.
            return (Class) (bound instanceof ParameterizedType ? ((ParameterizedType) bound).getRawType() : bound);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
