/*
 * Binds the player activity's views from a layout root and connects its four buttons to the
 * activity's handlers. The constructor looks up each required view by id and casts it into the
 * matching activity field. For pause, play, fast-forward and rewind it attaches a debouncing click
 * listener and keeps the view, so unbind can remove that listener later. unbind clears the
 * activity fields and the listeners, and it may run only once per binding.
 */
package com.melmeren.strong4k.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeren.strong4k.R;

import obfuse.NPStringFog;

import org.videolan.libvlc.util.VLCVideoLayout;

public class VodVlcActivity_ViewBinding implements Unbinder {
  private VodVlcActivity target;

  private View pauseView;

  private View playView;

  private View ffwdView;

  private View rewView;

  public VodVlcActivity_ViewBinding(VodVlcActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent, so every bound view must exist in the
    // inflated source.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading, NPStringFog.decode(""), ProgressBar.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_bar, NPStringFog.decode(""), ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.exo_pause, NPStringFog.decode(""));
    target.btnPause =Utils.castView(view, R.id.exo_pause, NPStringFog.decode(""), Button.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_play, NPStringFog.decode(""));
    target.btnPlay = Utils.castView(view, R.id.exo_play, NPStringFog.decode(""), Button.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });

    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.imageBackground, NPStringFog.decode(""), ImageView.class);
    target.movieNameTxtView = Utils.findRequiredViewAsType(source, R.id.md_movie_name, NPStringFog.decode(""), TextView.class);
    target.seekPlayerProgress = Utils.findRequiredViewAsType(source, R.id.seekbar, NPStringFog.decode(""), SeekBar.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.exo_duration, NPStringFog.decode(""), TextView.class);
    target.txtPosition = Utils.findRequiredViewAsType(source, R.id.exo_position, NPStringFog.decode(""), TextView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, NPStringFog.decode(""), VLCVideoLayout.class);
    target.mRootView = Utils.findRequiredView(source, R.id.player_root, NPStringFog.decode(""));
    // Fast-forward and rewind serve only as click sources; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.exo_ffwd, NPStringFog.decode(""));
    ffwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onffwdClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.exo_rew, NPStringFog.decode(""));
    rewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VodVlcActivity target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException(NPStringFog.decode(""));
    this.target = null;

    target.loadingProgress = null;
    target.controlLayout = null;
    target.btnPause = null;
    target.btnPlay = null;
    target.imageBackground = null;
    target.movieNameTxtView = null;
    target.seekPlayerProgress = null;
    target.txtDuration = null;
    target.txtPosition = null;
    target.mVideoLayout = null;
    target.mRootView = null;

    // Removing the listeners drops their references to the activity, along with the view
    // references.
    pauseView.setOnClickListener(null);
    pauseView = null;
    playView.setOnClickListener(null);
    playView = null;
    ffwdView.setOnClickListener(null);
    ffwdView = null;
    rewView.setOnClickListener(null);
    rewView = null;
  }
}
