/*
 * Writes the given view-model factory straight into the series details activity's viewModelFactory
 * field.
 */
package com.melmeren.strong4k.activities;

import viewmodel.ViewModelFactory;

public final class SeriesDetailsActivityInjector {
  public static void injectDependency(SeriesDetailsActivity instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
