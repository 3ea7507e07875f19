/*
 * Connects SeriesFragment's three view fields to views found by id under the given root, and
 * clears them again. The constructor fills each field with Utils.findRequiredViewAsType, which
 * throws when a view is missing or of another type. unbind nulls its own reference and then the
 * fields, so a second unbind finds target null and throws IllegalStateException.
 */
package com.melmeren.strong4k.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

public class SeriesFragment_ViewBinding implements Unbinder {
  private SeriesFragment target;

  public SeriesFragment_ViewBinding(SeriesFragment target, View source) {
    this.target = target;

    target.mSeriesRV = Utils.findRequiredViewAsType(source, R.id.rv_movies, NPStringFog.decode(""), RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pac_content, NPStringFog.decode(""), RadioGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, NPStringFog.decode(""), SearchView.class);
  }

  @Override
  public void unbind() {
    SeriesFragment target = this.target;
    if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.mSeriesRV = null;
    target.radioGroup = null;
    target.searchView = null;
  }
}
