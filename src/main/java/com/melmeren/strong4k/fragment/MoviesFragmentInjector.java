/*
 * Static helper that places the ViewModelFactory into MoviesFragment's viewModelFactory field.
 */
package com.melmeren.strong4k.fragment;

import viewmodel.ViewModelFactory;

public final class MoviesFragmentInjector {
  public static void injectDependency(MoviesFragment instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
