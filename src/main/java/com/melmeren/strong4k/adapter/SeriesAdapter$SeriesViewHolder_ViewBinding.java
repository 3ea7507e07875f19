/*
 * Gives a SeriesAdapter.SeriesViewHolder its poster ImageView and title TextView, found by id in
 * the item view, and nulls them again in unbind. unbind releases the held target before clearing
 * the fields, and calling it twice throws IllegalStateException.
 */
package com.melmeren.strong4k.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

import butterknife.internal.Utils;

public class SeriesAdapter$SeriesViewHolder_ViewBinding implements Unbinder {
  private SeriesAdapter.SeriesViewHolder target;

  public SeriesAdapter$SeriesViewHolder_ViewBinding(SeriesAdapter.SeriesViewHolder target,
      View source) {
    this.target = target;

    target.movieTitle = Utils.findRequiredViewAsType(source, R.id.movie_name, NPStringFog.decode(""), TextView.class);
    target.movieImageView = Utils.findRequiredViewAsType(source, R.id.iv_poster, NPStringFog.decode(""), ImageView.class);
  }

  @Override
  public void unbind() {
    SeriesAdapter.SeriesViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.movieTitle = null;
    target.movieImageView = null;
  }
}
