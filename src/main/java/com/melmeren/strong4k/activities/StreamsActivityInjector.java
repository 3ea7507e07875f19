/*
 * Writes the given fragment-dispatching injector straight into the streams activity's
 * fragmentInjector field, replacing whatever that field held.
 */
package com.melmeren.strong4k.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class StreamsActivityInjector {
  public static void injectDependency(StreamsActivity instance, DispatchingAndroidInjector<Fragment> dependency) {
    instance.fragmentInjector = dependency;
  }
}
