/*
 * Plays one video through LibVLC behind a custom on-screen control bar. onCreate binds the views,
 * installs the shared cookie manager and builds the player, then reads the intent extras, which
 * start playback. startPlayback wires the event listeners, seek bar and video surface, so the
 * player and the bound views must already exist. Player events pass through one outer listener: it
 * hands buffering and errors to playbackListener, then refreshes the time labels and the seek bar.
 * A single Handler runs the delayed hide and seek tasks, and the lifecycle methods pause, stop,
 * reattach and release the player.
 */
package com.melmeren.strong4k.activities;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import com.bumptech.glide.request.RequestOptions;
import com.melmeren.strong4k.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

import utils.DeviceChecker;

public class VodVlcActivity extends base.BaseActivity {
    @BindView(R.id.loading)
    ProgressBar loadingProgress;
    @BindView(R.id.control_bar)
    ConstraintLayout controlLayout;
    @BindView(R.id.exo_play)
    Button btnPlay;
    @BindView(R.id.exo_pause)
    Button btnPause;
    @BindView(R.id.exo_position)
    TextView txtPosition;
    @BindView(R.id.exo_duration)
    TextView txtDuration;
    @BindView(R.id.seekbar)
    SeekBar seekPlayerProgress;
    @BindView(R.id.md_movie_name)
    TextView movieNameTxtView;
    @BindView(R.id.video_layout)
    VLCVideoLayout mVideoLayout;
    @BindView(R.id.imageBackground)
    ImageView imageBackground;
    @BindView(R.id.player_root)
    View mRootView;

    /**
     * Video output of mediaPlayer, kept so that onPause and onResume can detach the views and
     * check whether they are attached.
     */
    private IVLCVout vlcVout;
    private LibVLC libVlc   = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Runs the delayed hide and seek tasks on the thread that builds the activity, since those
     * tasks touch views and the player.
     */
    private Handler handler = new Handler();
    public DisplayManager displayManager;


    /**
     * Shared by every instance of this activity; ACCEPT_ORIGINAL_SERVER keeps only cookies set by
     * the host that was actually contacted.
     */
    private static final CookieManager cookieManager;
    static {
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    /**
     * Filled from the intent extras; each field stays null when its key is missing.
     */
    private String videoUrl, movieName, imageUrl,streamType;
    private final static String EMPTY_STRING = "";
    /**
     * Pending Handler tasks, kept so that a newer request can cancel the older one before posting
     * its own.
     */
    private Runnable hideControlsTask, seekTask;
    /**
     * Fixed length used for the fixed-duration stream type, set in onCreate to 23 hours
     * (82,800,000 ms).
     */
    private long durationMillis;
    /**
     * Buffering and error handling, built in startPlayback and called by the outer listener
     * registered in setupPlayerListeners.
     */
    private MediaPlayer.EventListener playbackListener;

    private void hideLoading() {
        if(loadingProgress.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Reads each key only when it is present, with the current field value as the fallback, so a
     * missing key leaves that field unchanged; playback starts at the end, so the extras must be
     * read first.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey(NPStringFog.decode("movie_name")))
            movieName = bundle.getString(NPStringFog.decode("movie_name"), movieName);

        if(bundle != null && bundle.containsKey(NPStringFog.decode("image_url")))
            imageUrl = bundle.getString(NPStringFog.decode("image_url"), imageUrl);

        if(bundle != null && bundle.containsKey(NPStringFog.decode("video_url")))
            videoUrl = bundle.getString(NPStringFog.decode("video_url"), videoUrl);

        if(bundle != null && bundle.containsKey(NPStringFog.decode("stream_type")))
            streamType = bundle.getString(NPStringFog.decode("stream_type"), streamType);

        startPlayback();
    }

    private void setupPlayerListeners() {
        // Refreshes the labels and the seek bar on every event that reports the media as seekable;
        // playbackListener runs first, so startPlayback must assign it before any event arrives.
        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                // the player keeps one listener: this one also hands the event to the buffering and error handling
                playbackListener.onEvent(event);

                if (event.getSeekable()) {
                    long currentDuration, currentPosition;
                    currentPosition = mediaPlayer.getTime();

                    // for one stream type use the fixed duration, otherwise the player's length
                    currentDuration = streamType.equals(NPStringFog.decode("ondemand")) ? durationMillis : mediaPlayer.getLength();
                    // Hours first, then the minutes and seconds left over: 3,725,000 ms gives 1 h,
                    // 62 − 60 = 2 min and 3,725 − 3,720 = 5 s, shown as 01:02:05.
                    String timeFormat = NPStringFog.decode("%02d:%02d:%02d");
                    // time format
                    String videoDuration = String.format(Locale.US, timeFormat,
                            TimeUnit.MILLISECONDS.toHours(currentDuration),
                            TimeUnit.MILLISECONDS.toMinutes(currentDuration) - TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(currentDuration)),
                            TimeUnit.MILLISECONDS.toSeconds(currentDuration) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(currentDuration))
                    );

                    // time format
                    String videoPosition = String.format(Locale.US, timeFormat,
                            TimeUnit.MILLISECONDS.toHours(currentPosition),
                            TimeUnit.MILLISECONDS.toMinutes(currentPosition) - TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(currentPosition)),
                            TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(currentPosition))
                    );

                    // The bar counts milliseconds cast to int; 23 hours is 82,800,000, far below
                    // the int limit.
                    seekPlayerProgress.setMax((int) currentDuration);
                    seekPlayerProgress.setProgress((int) currentPosition);
                    txtDuration.setText(videoDuration);
                    txtPosition.setText(videoPosition);
                }


            }
        });

        seekPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag by the user seeks; otherwise the progress that player events set
                // would feed back into setTime.
                if (!fromUser) {
                    return;
                }
                // Each change cancels the pending seek and schedules a new one 1 s later, so a
                // burst of changes ends in a single setTime with the last progress value.
                handler.removeCallbacks(seekTask);
                seekTask = () -> mediaPlayer.setTime(progress);
                handler.postDelayed(seekTask, 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // for one stream type use the fixed duration, otherwise the player's length
        int maxVideoTime = (int) (streamType.equals(NPStringFog.decode("ondemand")) ? durationMillis : mediaPlayer.getLength());
        int videoPosition = (int) mediaPlayer.getTime();

        // Sets the starting range and position before any seekable event refreshes them.
        seekPlayerProgress.setMax(maxVideoTime);
        seekPlayerProgress.setProgress(videoPosition);

    }

    /**
     * A tap anywhere on the player root shows the controls and restarts their hide timer.
     */
    private void setRootClickListener() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControls();
            }
        });
    }

    /**
     * Builds the delegated listener, loads and starts the media, shows the title and the
     * background image, then wires the listeners and attaches the surface; in this order
     * playbackListener exists before the outer listener that calls it is registered.
     */
    private void startPlayback() {
        Uri uri = Uri.parse(videoUrl);
        playbackListener = new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {

                switch (event.type) {
                    case MediaPlayer.Event.Playing:
                        break;
                    case MediaPlayer.Event.Buffering:
                        // Playback is held while buffering: at 100% the spinner goes away and play
                        // resumes, below that the spinner shows.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }

                        if (event.getBuffering() >= 100.0F) {
                            hideLoading();
                            mediaPlayer.play();
                        } else {

                            showLoading();
                        }

                        break;

                    // On an error the player stops and the spinner gives way to a long toast.
                    case MediaPlayer.Event.EncounteredError:
                        mediaPlayer.stop();
                        hideLoading();
                        Toast.makeText(VodVlcActivity.this, NPStringFog.decode("Playback failed"), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        };
        Media media = new Media(libVlc, uri);
        mediaPlayer.setMedia(media);
        mediaPlayer.play();

        btnPause.requestFocus();
        movieNameTxtView.setText(movieName);
        // A failed image load shows the app logo, and any exception thrown here is dropped so that
        // playback setup goes on.
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo);

            com.bumptech.glide.Glide.with(VodVlcActivity.this).load(imageUrl).apply(requestOptions).into(imageBackground);
        } catch (Exception ignored){}

        showControls();
        setupPlayerListeners();
        setRootClickListener();
        attachVideoViews();
    }

    private void hideControls() { controlLayout.setVisibility(View.GONE); }

    private void applyVideoScale(MediaPlayer.ScaleType scaleType) {
        mediaPlayer.setVideoScale(scaleType);
    }


    /**
     * Shows the bar if it is hidden and focuses whichever of play or pause is visible, then
     * restarts the 8 s timer, so each call puts off hiding by a full 8 s.
     */
    private void showControls() {
        if (controlLayout.getVisibility() == View.GONE) {
            controlLayout.setVisibility(View.VISIBLE);
            if (btnPlay.getVisibility() == View.VISIBLE) {
                btnPlay.requestFocus();
            } else {
                btnPause.requestFocus();
            }

        }
        handler.removeCallbacks(hideControlsTask);
        hideControlsTask = () -> hideControls();
        handler.postDelayed(hideControlsTask, 8000);
    }

    private void showLoading() {
        if(loadingProgress.getVisibility() == View.GONE) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the surface inside mVideoLayout, keeps the screen on and fills the surface with the
     * video.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void attachVideoViews() {
        mediaPlayer.attachViews(mVideoLayout, displayManager, true, false);
        mRootView.setKeepScreenOn(true);
        applyVideoScale(MediaPlayer.ScaleType.SURFACE_FILL);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press counts as activity: the bar appears or its timer restarts, and the key
        // still goes through normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            showControls();

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back leaves only when a player exists; playback stops and the views are detached before
        // the activity finishes.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.getVLCVout().detachViews();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_vlc);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        {
            // The manager becomes the process-wide default, so cookies from later HTTP connections
            // anywhere in the app pass through it; it is set only when a different handler is
            // installed.
            CookieHandler currentHandler = CookieHandler.getDefault();
            if (currentHandler != cookieManager) {
                CookieHandler.setDefault(cookieManager);
            }
        }
        durationMillis = TimeUnit.HOURS.toMillis(23);
        final ArrayList<String> args = new ArrayList<>();
        args.add(NPStringFog.decode(""));

        displayManager = new DisplayManager(this, null, false,
                false, false);
        if (DeviceChecker.isTv(this))
            libVlc   = new LibVLC(this, args);

        // The player must exist before readIntentExtras, because that call starts playback through
        // it.
        mediaPlayer = new MediaPlayer(libVlc);
        vlcVout = mediaPlayer.getVLCVout();

        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player first, then the LibVLC instance it was built on.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            libVlc.release();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing player is paused and detached; a player that is already paused keeps its
        // views attached.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            vlcVout.detachViews();
        }
    }

    @OnClick
    public void onPauseClick() {
        // Swaps the buttons so the visible one matches what the next click would do, and moves
        // focus onto it.
        mediaPlayer.pause();
        btnPause.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
        btnPlay.requestFocus();
    }

    @OnClick
    public void onPlayClick() {
        mediaPlayer.play();
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
        btnPause.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause/onStop detached the video views: the picture needs them again
        if (!vlcVout.areViewsAttached())
            attachVideoViews();
        mediaPlayer.play();

    }

    @OnClick
    public void onRewClicked() {
        long currentPosition = mediaPlayer.getTime();
        // The jump is 120 s for the fixed-duration type and 10 s otherwise. It happens only when
        // the position is past the jump, so at 90,000 ms with a 120,000 ms jump nothing happens,
        // rather than going to 0.
        long timeJump = streamType.equals(NPStringFog.decode("ondemand")) ? 120000 : 10000;
        if (currentPosition > timeJump)
            mediaPlayer.setTime(mediaPlayer.getTime() - timeJump);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this stop, onResume reattaches the views and calls play again.
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
    }

    @OnClick
    public void onffwdClicked() {
        long currentDuration = streamType.equals(NPStringFog.decode("ondemand")) ? durationMillis : mediaPlayer.getLength();
        long timeJump = streamType.equals(NPStringFog.decode("ondemand")) ? 120000 : 10000;
        // Moves forward only while the target stays before the end: with the 23 h length,
        // 82,700,000 + 120,000 = 82,820,000 passes 82,800,000, so nothing happens.
        if ((mediaPlayer.getTime() + timeJump) < currentDuration)
            mediaPlayer.setTime(mediaPlayer.getTime() + timeJump);
    }

}
