/*
 * Connects a LiveAdapter.ViewHolder to the five views of a channel row. The constructor finds the
 * number and name TextViews and the logo, favourite and lock ImageViews by id in the source view
 * and assigns them to the holder. unbind drops the holder reference first and then nulls each
 * field. Calling unbind a second time throws IllegalStateException.
 */
package com.melmeren.strong4k.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

import butterknife.internal.Utils;

public class LiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveAdapter.ViewHolder target;

  public LiveAdapter$ViewHolder_ViewBinding(LiveAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // class, so the layout must contain all five ids with these types.
    target.channelNumber = Utils.findRequiredViewAsType(source, R.id.tv_channel_number, NPStringFog.decode(""), TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, NPStringFog.decode(""), TextView.class);
    target.channelImage = Utils.findRequiredViewAsType(source, R.id.iv_channel_image, NPStringFog.decode(""), ImageView.class);
    target.channelFav = Utils.findRequiredViewAsType(source, R.id.iv_channel_fav, NPStringFog.decode(""), ImageView.class);
    target.channelLock = Utils.findRequiredViewAsType(source, R.id.iv_channel_lock, NPStringFog.decode(""), ImageView.class);
  }

  @Override
  public void unbind() {
    LiveAdapter.ViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.channelNumber = null;
    target.channelName = null;
    target.channelImage = null;
    target.channelFav = null;
    target.channelLock = null;
  }
}
