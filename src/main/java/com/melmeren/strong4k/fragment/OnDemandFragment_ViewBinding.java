/*
 * Assigns the archive list RecyclerView from the inflated layout to the fragment's bound field and
 * clears it on unbind. Because the target is cleared on the first call, unbinding twice throws.
 */
package com.melmeren.strong4k.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

public class OnDemandFragment_ViewBinding implements Unbinder {
  private OnDemandFragment target;

  @UiThread
  public OnDemandFragment_ViewBinding(OnDemandFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.movies_list_recycler, NPStringFog.decode(""), RecyclerView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    OnDemandFragment target = this.target;
    if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.mRecyclerView = null;

  }
}
