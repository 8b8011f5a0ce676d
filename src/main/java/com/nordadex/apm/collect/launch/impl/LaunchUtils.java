/*
 * Declares no members beyond a private constructor, so other code cannot create one.
 */
package com.nordadex.apm.collect.launch.impl;

/**
 * Prevent instantiation.
 */
public final class LaunchUtils {

  private LaunchUtils() {
  }
}
