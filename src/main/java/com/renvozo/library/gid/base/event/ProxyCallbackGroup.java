/*
 * Builds, on first request, a dynamic proxy of the callback interface named as the subclass's type
 * argument. Each call on the proxy is forwarded to every registered callback in the order they
 * were added. The proxy is cached, and add or remove change which callbacks it reaches without
 * rebuilding it.
 */
package com.renvozo.library.gid.base.event;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A CallbackGroup whose proxy is made for the callback interface named by the subclass's type
 * argument, so it is made as an (anonymous) subclass: {@code new ProxyCallbackGroup<X>() {}}.
 */
public abstract class ProxyCallbackGroup<T> extends CallbackGroup<T> {

    private T proxy;

    @SuppressWarnings("unchecked")
    @Override
    public synchronized T getProxy() {
        if (proxy == null) {
            // Reads the type argument from the direct superclass, so the concrete class must name
            // the interface itself. A type variable there makes the casts throw
            // ClassCastException. An argument such as Foo<Bar> is reduced to its raw interface
            // Foo.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
            proxy = (T) Proxy.newProxyInstance(raw.getClassLoader(), new Class<?>[]{raw}, new InvocationHandler() {
                @Override
                public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                    // equals, hashCode and toString on the proxy answer for this group and are not
                    // passed to the callbacks.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(ProxyCallbackGroup.this, args);
                    }
                    List<T> copy;
                    synchronized (callbacks) {
                        // The copy lets a callback add or remove callbacks while it is being
                        // called, without a ConcurrentModificationException.
                        copy = new ArrayList<>(callbacks);
                    }
                    for (T callback : copy) {
                        // An exception from one callback ends the loop, so the callbacks after it
                        // are not called.
                        method.invoke(callback, args);
                    }
                    // Return values are dropped, so the callbacks' results never reach the proxy's
                    // caller.
                    return null;
                }
            });
        }
        return proxy;
    }
}
