/*
 * Declares a registry that counts, adds and removes observers and exposes a single proxy of the
 * observer type.
 */
package com.renvozo.library.analytics.observer;

/**
 * 观察者注册表
 */
public interface ObserverRegistry<Observer> {

    public int getObserverCount();

    public Observer getProxy();

    public void addObserver(Observer observer);

    public void removeObserver(Observer observer);
}
