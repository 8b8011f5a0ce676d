/*
 * Empty class declaring no fields, constructors or methods.
 */
package com.renvozo.library.analytics.sdk.db;

public class EventDbPlaceholder {
}
