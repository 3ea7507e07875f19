/*
 * Binds the season number and name TextViews of a SeasonAdapter.ViewHolder, found by id in the row
 * view, and clears them on unbind. unbind nulls the held target first, so it can run only once per
 * binding.
 */
package com.melmeren.strong4k.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

import butterknife.internal.Utils;

public class SeasonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeasonAdapter.ViewHolder target;

  public SeasonAdapter$ViewHolder_ViewBinding(SeasonAdapter.ViewHolder target, View source) {
    this.target = target;

    target.seasonNum = Utils.findRequiredViewAsType(source, R.id.group_num, NPStringFog.decode(""), TextView.class);
    target.seasonName = Utils.findRequiredViewAsType(source, R.id.group_name, NPStringFog.decode(""), TextView.class);
  }

  @Override
  public void unbind() {
    SeasonAdapter.ViewHolder target = this.target;
    // A null target means the binding was already released, so a second call throws
    // IllegalStateException.
    if (target == null)
      throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.seasonNum = null;
    target.seasonName = null;
  }
}
