/*
 * Binds the two text views of an EpisodeAdapter.ViewHolder and releases them again. The
 * constructor finds the number and name TextViews by id in the row view and stores them on the
 * holder. unbind clears that holder's fields.
 */
package com.melmeren.strong4k.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

import butterknife.internal.Utils;

public class EpisodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EpisodeAdapter.ViewHolder target;

  public EpisodeAdapter$ViewHolder_ViewBinding(EpisodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.episodeNum = Utils.findRequiredViewAsType(source, R.id.group_num, NPStringFog.decode(""), TextView.class);
    target.episodeName = Utils.findRequiredViewAsType(source, R.id.group_name, NPStringFog.decode(""), TextView.class);
  }

  @Override
  public void unbind() {
    EpisodeAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails with IllegalStateException
    // instead of passing silently.
    if (target == null)
      throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.episodeNum = null;
    target.episodeName = null;
  }
}
