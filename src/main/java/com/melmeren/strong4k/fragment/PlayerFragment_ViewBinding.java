/*
 * Assigns the four spinner fields of the player settings screen from the inflated layout and sets
 * them to null on unbind. Each lookup is a required-view call that fails if the id is missing or
 * the view has another type.
 */
package com.melmeren.strong4k.fragment;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.mLiveSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_live, NPStringFog.decode(""), Spinner.class);
    target.mMoviesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_movies, NPStringFog.decode(""), Spinner.class);
    target.mSeriesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_series, NPStringFog.decode(""), Spinner.class);
    target.mOnDemandSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_ondemand, NPStringFog.decode(""), Spinner.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views of the old layout.
    target.mLiveSpinner = null;
    target.mMoviesSpinner = null;
    target.mSeriesSpinner = null;
    target.mOnDemandSpinner = null;

  }
}
