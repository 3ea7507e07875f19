/*
 * Static helper that places the ViewModelFactory into SeriesFragment's viewModelFactory field.
 */
package com.melmeren.strong4k.fragment;

import viewmodel.ViewModelFactory;

public final class SeriesFragmentInjector {
  public static void injectDependency(SeriesFragment instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
