/*
 * Static helper that assigns the Dagger activity injector to the app's package-private field.
 */
package com.melmeren.strong4k;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class QuickPlayerAppInjector {
  public static void injectDependency(QuickPlayerApp instance, DispatchingAndroidInjector<Activity> dependency) {
    instance.activityInjector = dependency;
  }
}
