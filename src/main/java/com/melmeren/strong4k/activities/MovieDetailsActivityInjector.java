/*
 * Writes the given view-model factory straight into the movie details activity's viewModelFactory
 * field.
 */
package com.melmeren.strong4k.activities;

import viewmodel.ViewModelFactory;

public final class MovieDetailsActivityInjector {
  public static void injectDependency(MovieDetailsActivity instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
