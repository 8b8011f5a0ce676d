/*
 * Keeps a list of observers and exposes one lazily built dynamic proxy of the observer interface,
 * so a call on the proxy is replayed on each registered observer in registration order. Adding,
 * removing and proxy dispatch all lock on the registry instance, so the list cannot change while a
 * call is being fanned out. The observer interface is read from the generic superclass, so the
 * registry has to be subclassed with a concrete type argument, for example as an anonymous
 * subclass.
 */
package com.renvozo.library.analytics.observer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 观察者注册表实现
 */
public class ObserverRegistryImpl<Observer> implements ObserverRegistry<Observer> {

    /**
     * Volatile so that a thread passing the unlocked null check in getProxy sees a fully built
     * proxy.
     */
    private volatile Observer proxy;
    protected final List<Observer> observers = new ArrayList<Observer>();

    @Override
    public int getObserverCount() {
        return observers.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observer getProxy() {
        if (proxy == null) {
            synchronized (this) {
                if (proxy == null) {
                    ObserverProxyHandler proxyHandler = new ObserverProxyHandler();
                    ClassLoader proxyLoader = proxyHandler.getClass().getClassLoader();
                    // Takes the first type argument of the direct superclass: for new
                    // ObserverRegistryImpl<IntListener>(){} that is IntListener. A plain new
                    // ObserverRegistryImpl<...>() has Object as its superclass, which is not a
                    // ParameterizedType, so this cast throws.
                    Class[] proxyInterface = new Class[]{(Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]};
                    proxy = (Observer) Proxy.newProxyInstance(proxyLoader, proxyInterface, proxyHandler);
                }
            }
        }
        return proxy;
    }

    private class ObserverProxyHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] arg) throws Throwable {
            // Holding the registry lock for the whole loop keeps addObserver and removeObserver
            // from altering the list mid-iteration. The handler always returns null, so proxied
            // methods are expected to return void, and an exception from one observer stops
            // delivery to the ones after it.
            synchronized (ObserverRegistryImpl.this) {
                for (Observer observer : observers) {
                    method.invoke(observer, arg);
                }
                return null;
            }
        }
    }

    @Override
    public void addObserver(Observer observer) {
        Objects.requireNonNull(observer, "observer == null");
        synchronized (this) {
            // contains uses equals, so adding an equal observer a second time is ignored and it is
            // notified only once.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    @Override
    public void removeObserver(Observer observer) {
        synchronized (this) {
            observers.remove(observer);
        }
    }
}
