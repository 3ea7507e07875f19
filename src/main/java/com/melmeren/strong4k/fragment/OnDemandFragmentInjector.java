/*
 * Static helper that places the ViewModelFactory into OnDemandFragment's viewModelFactory field.
 */
package com.melmeren.strong4k.fragment;

import viewmodel.ViewModelFactory;

public final class OnDemandFragmentInjector {
  public static void injectDependency(OnDemandFragment instance, ViewModelFactory dependency) {
    instance.viewModelFactory = dependency;
  }
}
