/*
 * Writes the given view-model factory straight into the splash screen's viewModelFactory field.
 */
package com.melmeren.strong4k.activities;

import viewmodel.ViewModelFactory;

public final class SplashScreenInjector {
  public static void injectDependency(SplashScreen instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
