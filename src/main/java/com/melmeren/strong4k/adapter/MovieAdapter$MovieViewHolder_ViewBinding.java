/*
 * Fills a MovieAdapter.MovieViewHolder with the poster ImageView and title TextView found by id in
 * the item view, and empties both again on unbind. unbind is single-use: it nulls the held target
 * before clearing the fields, and a repeat call throws IllegalStateException.
 */
package com.melmeren.strong4k.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

import butterknife.internal.Utils;

public class MovieAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  private MovieAdapter.MovieViewHolder target;

  public MovieAdapter$MovieViewHolder_ViewBinding(MovieAdapter.MovieViewHolder target,
      View source) {
    this.target = target;

    target.movieTitle = Utils.findRequiredViewAsType(source, R.id.movie_name, NPStringFog.decode(""), TextView.class);
    target.movieImageView = Utils.findRequiredViewAsType(source, R.id.iv_poster, NPStringFog.decode(""), ImageView.class);
  }

  @Override
  public void unbind() {
    MovieAdapter.MovieViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.movieTitle = null;
    target.movieImageView = null;
  }
}
