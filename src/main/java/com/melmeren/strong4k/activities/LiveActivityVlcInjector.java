/*
 * Writes the given view-model factory straight into the VLC live activity's viewModelFactory
 * field.
 */
package com.melmeren.strong4k.activities;

import viewmodel.ViewModelFactory;

public final class LiveActivityVlcInjector {
  public static void injectDependency(LiveActivityVlc instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
