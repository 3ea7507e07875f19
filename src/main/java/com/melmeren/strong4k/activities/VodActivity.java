/*
 * Plays video full-screen: one PlayerView is the whole content, a SimpleExoPlayer made in onCreate
 * plays the intent's URL, onStop pauses it and onDestroy releases it.
 */
package com.melmeren.strong4k.activities;

import android.os.Bundle;

import base.BaseActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import dagger.android.AndroidInjection;

/** The VOD player on ExoPlayer: plays the intent's video_url in a PlayerView with its own controls. */
public class VodActivity extends BaseActivity {
    /**
     * Created in onCreate; onStop and onDestroy rely on it being set.
     */
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        PlayerView playerView = new PlayerView(this);
        setContentView(playerView);
        setTitle(getIntent().getStringExtra("movie_name"));
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("video_url")));
        // Because playWhenReady is set first, playback starts by itself once prepare() has
        // buffered enough.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; the player cannot be used after this.
        player.release();
        super.onDestroy();
    }
}
