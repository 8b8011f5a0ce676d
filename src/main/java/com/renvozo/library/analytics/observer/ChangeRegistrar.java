/*
 * Declares a single method that takes an EventHolder of String so an implementer can register a
 * callback on it.
 */
package com.renvozo.library.analytics.observer;

public interface ChangeRegistrar {

    public void registerCallback(EventHolder<String> eventHolder);
}
