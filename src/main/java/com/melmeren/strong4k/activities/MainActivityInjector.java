/*
 * Writes the given view-model factory straight into the main activity's viewModelFactory field.
 */
package com.melmeren.strong4k.activities;

import viewmodel.ViewModelFactory;

public final class MainActivityInjector {
  public static void injectDependency(MainActivity instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
