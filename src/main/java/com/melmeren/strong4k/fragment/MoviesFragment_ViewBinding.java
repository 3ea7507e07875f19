/*
 * Assigns the movie screen's grid, category group and search view from the inflated layout to the
 * fragment's bound fields, and sets them back to null on unbind.
 */
package com.melmeren.strong4k.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

public class MoviesFragment_ViewBinding implements Unbinder {
  private MoviesFragment target;

  @UiThread
  public MoviesFragment_ViewBinding(MoviesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so layout mismatches fail at bind time.
    target.mMoviesRV = Utils.findRequiredViewAsType(source, R.id.rv_movies, NPStringFog.decode(""), RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pac_content, NPStringFog.decode(""), RadioGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, NPStringFog.decode(""), SearchView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    MoviesFragment target = this.target;
    // The target is cleared on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.mMoviesRV = null;
    target.radioGroup = null;
    target.searchView = null;

  }
}
