/*
 * Writes the given view-model factory straight into the external activity's viewModelFactory
 * field.
 */
package com.melmeren.strong4k.activities;

import viewmodel.ViewModelFactory;

public final class ExternalActivityInjector {
  public static void injectDependency(ExternalActivity instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
