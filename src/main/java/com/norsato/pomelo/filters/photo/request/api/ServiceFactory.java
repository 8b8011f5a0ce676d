package com.norsato.pomelo.filters.photo.request.api;

/**
 * Makes one instance of an API class through its no-argument constructor, which the API classes
 * keep protected so that instances come from ApiManager.create.
 */
public class ServiceFactory {

    public static <T> T create(Class<T> service) {
        try {
            java.lang.reflect.Constructor<T> constructor = service.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create service " + service.getName(), e);
        }
    }
}
