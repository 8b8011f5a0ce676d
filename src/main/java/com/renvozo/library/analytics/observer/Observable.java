/*
 * Declares a single method through which an ObserverRegistry is handed to the implementer.
 */
package com.renvozo.library.analytics.observer;

/**
 * 被观察者
 */
public interface Observable<Observer> {
    public void attach(ObserverRegistry<Observer> observer);
}
