/*
 * Declares a final class whose private constructor blocks creating instances.
 */
package com.renvozo.secret;

public final class NonInstantiable {
   private NonInstantiable() {
   }
}
