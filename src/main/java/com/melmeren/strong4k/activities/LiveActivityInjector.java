/*
 * Writes the given view-model factory straight into the live activity's viewModelFactory field.
 */
package com.melmeren.strong4k.activities;

import viewmodel.ViewModelFactory;

public final class LiveActivityInjector {
  public static void injectDependency(LiveActivity instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
