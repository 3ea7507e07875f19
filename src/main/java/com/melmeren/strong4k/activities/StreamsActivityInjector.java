package com.melmeren.strong4k.activities;

import androidx.fragment.app.Fragment;

public final class StreamsActivityInjector {
  public static void injectDependency(StreamsActivity instance, b6.c_2<Fragment> dependency) {
    instance.fragmentInjector = dependency;
  }
}
