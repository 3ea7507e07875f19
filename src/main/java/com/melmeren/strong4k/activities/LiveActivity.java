/*
 * Plays live channels full screen with ExoPlayer and lays a category list and a channel list over
 * the video, driven by remote keys, taps and item clicks. Categories come from a view model, and
 * their LiveData observer loads the channels of the category at categoryIndex. The first channel
 * list to arrive plays channelIndex through selectChannel, which either plays the channel or asks
 * for the parental password. playChannel releases the old player and builds a new one each time,
 * carrying track-selector parameters across rebuilds, and the lifecycle methods release and
 * rebuild it around stop and start. One main-thread Handler runs the delayed jobs (typed channel
 * numbers, the EPG fetch and the banner's hide timer), while favorite, lock and order changes go
 * to a channel or category view model and, as FavoriteEntry rows, to the order view model.
 */
package com.melmeren.strong4k.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import api.ApiService;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import vod.CategoryViewModel;

import stream.ChannelViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;
import com.melmeren.strong4k.QuickPlayerApp;
import com.melmeren.strong4k.R;
import com.melmeren.strong4k.adapter.LiveAdapter;
import com.melmeren.strong4k.adapter.LiveCatAdapter;
import com.melmeren.strong4k.remote.RetrofitClient;
import com.melmeren.strong4k.utils.PlayerUtils;

import viewmodel.ViewModelFactory;

import utils.ApiUrls;
import utils.DeviceChecker;
import utils.Prefs;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import model.Category;
import model.Channel;
import model.FavoriteEntry;

import obfuse.NPStringFog;

import user.ChannelOrderViewModel;

import responses.EpgResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dagger.android.AndroidInjection;

public class LiveActivity extends BaseActivity {
    /**
     * One cookie store for the whole process, shared by every instance of the activity. The static
     * block limits it to cookies from the server that set them, and onCreate installs it as the
     * default CookieHandler, which HttpURLConnection consults for its requests.
     */
    private static final CookieManager cookieManager = new CookieManager();
    @BindView(R.id.channels_items) ListView channelsRV;
    @BindView(R.id.categories) ListView packagesRV;
    @BindView(R.id.player) PlayerView playerView;
    @Inject ViewModelFactory viewModelFactory;
    @BindView(R.id.menu) ConstraintLayout menuLayout;
    @BindView(R.id.menu2) ConstraintLayout menuLayout2;
    @BindView(R.id.channelDetails) ConstraintLayout channelDetailsLayout;
    @BindView(R.id.selectTracks) Button selectTracksButton;
    @BindView(R.id.mChannelImage) ImageView mChannelImage;
    @BindView(R.id.mChannelNumber) TextView mChannelNumber;
    @BindView(R.id.mChannelGroup) TextView mChannelGroup;
    @BindView(R.id.mChannelName) TextView mChannelName;
    @BindView(R.id.searchView) SearchView searchView;
    @BindView(R.id.search_key) TextView search_key;
    @BindView(R.id.epg_start) TextView epgStart;
    @BindView(R.id.epg_end) TextView epgEnd;
    @BindView(R.id.epg_title) TextView epgTitle;
    @BindView(R.id.epg_description) TextView epgDescription;
    EditText searchEditText;
    DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer player;
    private ApiService apiService;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private MediaSource mediaSource;
    private ChannelViewModel channelViewModel;
    private LiveAdapter channelAdapter;
    private LiveCatAdapter categoryAdapter;
    private CategoryViewModel categoryViewModel;
    /**
     * Position of the playing or selected channel in channelAdapter. Item clicks and the number
     * keys set it, and the D-pad up and down keys step it with wrap-around.
     */
    private int channelIndex = 0;
    /**
     * Position in categoryAdapter of the category whose channels are listed. onCreate sets it to
     * 1, so the first load lists the second category. showChannelDetails reads it for the banner's
     * group name, and an empty search submit reads it to reload.
     */
    private int categoryIndex = 0;
    /**
     * True while the track dialog is open, so a second click does not open another.
     * onTrackDialogDismissed resets it.
     */
    private boolean trackDialogShown;
    private GestureDetector gestureDetector;
    /**
     * Built once by initChannelSettings and reused for every channel; the channel unlock dialog
     * also dismisses it on success.
     */
    private PopupWindow channelPopup;
    /**
     * Built once by initCategorySettings; the category unlock dialog and the lock toggle dismiss
     * it.
     */
    private PopupWindow categoryPopup;
    /**
     * Counts the one-second ticks since the last accepted digit; selectChannelByNumber acts once
     * it passes 3.
     */
    private int numberInputCount;
    Button favoriteButton;
    Button lockButton;
    Button categoryLockButton;
    Button categoryUpButton;
    Button categoryDownButton;
    /**
     * Digits typed on the remote so far. selectChannel and the out-of-range checks reset it, and a
     * reset makes any pending number timer stop at its next tick.
     */
    private String numberInput = NPStringFog.decode("");
    /**
     * Slot shared by two delayed jobs: the number timer and the 8-second banner hide timer.
     * removeCallbacks cancels only the object currently held here, so replacing it without
     * removing it first leaves the old job queued.
     */
    private Runnable numberSelectRunnable;
    /**
     * Pending EPG fetch for the banner's channel; showChannelDetails cancels it before posting a
     * new one.
     */
    private Runnable loadEpgRunnable;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * the main thread's looper and every delayed job here runs on the UI thread.
     */
    private Handler handler = new Handler();
    private ChannelOrderViewModel channelOrderViewModel;
    /**
     * Stays true until the first channel list arrives. Only that first delivery auto-plays
     * channelIndex; later deliveries, such as category switches or refreshes, only fill the list.
     */
    private boolean initialLoad = true;
    /**
     * The last channel handed to playChannel, kept even after its player is released, so onStart
     * can replay it once onStop has released the player.
     */
    private Channel playingChannel;

    static {
        // ACCEPT_ORIGINAL_SERVER rejects cookies whose domain does not match the host that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Asks for the parental password before playing a locked channel. On a match it runs the same
     * steps as the unlocked branch of selectChannel, including closing search and reloading the
     * channel's category when the pick came from search results. The dialog closes after any
     * attempt, right or wrong.
     */
    private void showChannelPasswordDialog(Channel channel, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText editTextPassword = dialogView.findViewById(R.id.password);
        // Focus alone does not raise the soft keyboard, and the window mode set below keeps it
        // hidden too. A click on the field raises it through showKeyboard.
        editTextPassword.setShowSoftInputOnFocus(false);
        editTextPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button enterButton = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        enterButton.setOnClickListener(v1 -> {
            String password = editTextPassword.getText().toString();
            String savedPassword = Prefs.getString(NPStringFog.decode("parental_password"));
            // Empty input is refused before the comparison, whatever is saved.
            if (!password.isEmpty() && password.equals(savedPassword)) {
                playChannel(channel);
                showChannelDetails(position);
                hideMenu();
                numberInput = NPStringFog.decode("");
                if (isSearchVisible()) {
                    hideSearch();
                    loadChannels(channel.getCategoryId());
                }
            } else {
                showToast(NPStringFog.decode("Wrong password"));
            }
            dialog.dismiss();
        });

    }

    /**
     * Password gate for opening a locked category. On success it switches category exactly as
     * onPackageItemClick does for an unlocked one: channelIndex goes back to 0, the channels
     * reload and focus moves to the first row.
     */
    private void showCategoryPasswordDialog(Category category, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText editTextPassword = dialogView.findViewById(R.id.password);
        editTextPassword.setShowSoftInputOnFocus(false);
        editTextPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button enterButton = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        enterButton.setOnClickListener(v1 -> {
            String password = editTextPassword.getText().toString();
            String savedPassword = Prefs.getString(NPStringFog.decode("parental_password"));
            if (!password.isEmpty() && password.equals(savedPassword)) {
                categoryIndex = position;
                channelIndex = 0;
                loadChannels(category.getId());
                onChannelChanged();
                channelsRV.requestFocus();
                channelsRV.setSelection(0);
            } else {
                showToast(NPStringFog.decode("Wrong password"));
            }
            dialog.dismiss();
        });

    }

    /**
     * True when no parental password has been saved; callers then offer showSetPasswordDialog
     * instead of a password prompt.
     */
    private boolean hasNoPassword() {
        String pass = Prefs.getString(NPStringFog.decode("parental_password"));
        return pass.length() == 0;
    }

    /**
     * Creates the parental password. Both fields must be non-empty, at least 5 characters long and
     * equal: "1234" twice fails the length check, and "12345" against "12346" fails the match.
     * Only a successful save stores it under "parental_password" and closes the dialog; every
     * failure shows a toast and leaves the dialog open for another try.
     */
    public void showSetPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText(getResources().getString(R.string.create_pass));
        final EditText passwordEditText = dialogView.findViewById(R.id.password);
        final EditText confirmPasswordEditText = dialogView.findViewById(R.id.confirm_password);

        passwordEditText.setShowSoftInputOnFocus(false);
        confirmPasswordEditText.setShowSoftInputOnFocus(false);
        passwordEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        confirmPasswordEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button saveButton = dialogView.findViewById(R.id.save_password);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        // The first field takes focus so D-pad input starts there.
        passwordEditText.requestFocus();
        saveButton.setOnClickListener(v -> {
            String password = passwordEditText.getText().toString();
            String confirmPassword = confirmPasswordEditText.getText().toString();
            if (!password.isEmpty() && !confirmPassword.isEmpty()) {
                if (password.length() >= 5 && confirmPassword.length() >= 5) {
                    if (!password.equals(confirmPassword)) {
                        showToast(getString(R.string.pass_must_be_same));
                    } else {
                        showToast(getString(R.string.password_saved));
                        Prefs.putString(NPStringFog.decode("parental_password"), password);
                        dialog.dismiss();
                    }
                } else {
                    showToast(getString(R.string.pass_only_5_digits));
                }
            } else {
                showToast(getString(R.string.pass_not_empty));
            }
        });

    }

    /**
     * Removes a category's lock once the password matches. updateCategoryLock persists the change
     * and redraws the list, and the category settings popup closes as well. A wrong password
     * closes only the password dialog.
     */
    private void showUnlockCategoryDialog(Category category) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText editTextPassword = dialogView.findViewById(R.id.password);
        editTextPassword.setShowSoftInputOnFocus(false);
        editTextPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button enterButton = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        enterButton.setOnClickListener(v -> {
            String password = editTextPassword.getText().toString();
            String savedPassword = Prefs.getString(NPStringFog.decode("parental_password"));
            if (!password.isEmpty() && password.equals(savedPassword)) {
                category.setLocked(false);
                updateCategoryLock(category);
                categoryPopup.dismiss();
            } else {
                showToast(NPStringFog.decode("Wrong password"));
            }
            dialog.dismiss();
        });

    }

    /**
     * Channel counterpart of showUnlockCategoryDialog: on success it clears the lock, persists it
     * through updateChannel and closes the channel popup.
     */
    private void showUnlockChannelDialog(Channel channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText editTextPassword = dialogView.findViewById(R.id.password);
        editTextPassword.setShowSoftInputOnFocus(false);
        editTextPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button enterButton = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        enterButton.setOnClickListener(v1 -> {
            String password = editTextPassword.getText().toString();
            String savedPassword = Prefs.getString(NPStringFog.decode("parental_password"));
            if (!password.isEmpty() && password.equals(savedPassword)) {
                channel.setLocked(false);
                updateChannel(channel);
                channelPopup.dismiss();
            } else {
                showToast(NPStringFog.decode("Wrong password"));
            }
            dialog.dismiss();
        });
    }

    /**
     * Picks the MediaSource for a stream URI. A download known to the app's tracker plays from its
     * stored request. Otherwise Util.inferContentType judges the format from the URI (a path
     * ending in .m3u8 gives HLS, .mpd gives DASH), and TYPE_OTHER goes to the progressive factory.
     * Every branch uses dataSourceFactory, so playChannel must build it first.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DownloadRequest media = ((QuickPlayerApp) getApplication()).getDownloadTracker().getDownloadRequest(uri);
        if (media != null)return DownloadHelper.createMediaSource(media, dataSourceFactory);
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException(NPStringFog.decode("") + type);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Injection must come before the ViewModelProviders calls below, which need the injected
        // viewModelFactory, and ButterKnife.bind needs the layout set just above.
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        // Set the api service
        apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Install the shared cookie manager as the default handler
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        try {
            channelIndex = 0;
            categoryIndex = 1;
        }catch (Exception ignored){}
        // Default track-selector parameters. playChannel applies them to each new selector, and
        // captureParameters replaces them with the user's choices before a player is released.
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        channelViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
        if (DeviceChecker.isTv(this)) {
            categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        }
        channelOrderViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelOrderViewModel.class);
        channelAdapter = new LiveAdapter(this);
        categoryAdapter = new LiveCatAdapter(this);
        channelsRV.setAdapter(channelAdapter);
        packagesRV.setAdapter(categoryAdapter);
        // Taps and flings reach this detector through onTouchEvent.
        gestureDetector = new GestureDetector(this, new GestureListener());
        // LiveData delivers values only once the activity is started, so the category observer
        // registered here first runs after onCreate returns, when the popups and search view below
        // are ready.
        loadCategories();
        initChannelSettings();
        initCategorySettings();
        setupSearchView();
    }

    /**
     * Turns playback errors into the text PlayerView shows. Renderer errors caused by a decoder
     * failing to initialise get specific text; all other errors keep the generic message. A null
     * codecInfo means no decoder was chosen, so the message names a failed decoder query, a
     * missing secure decoder, or no decoder for the MIME type. A non-null codecInfo names the
     * decoder that failed to start.
     */
    private class PlaybackErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
            // The first element is an error code; this provider always gives 0.
            return Pair.create(0, errorString);
        }
    }

    /**
     * Opens a category. An unlocked one resets channelIndex to 0, loads its channels and focuses
     * the first row. A locked one goes through the password dialog. When no password exists yet it
     * opens the create-password dialog instead, and a second click is needed to open the category.
     */
    @OnItemClick(R.id.rv_packages)
    public void onPackageItemClick(AdapterView<?> adapterView, int position) {
        Category category = categoryAdapter.getCategory(position);

        if (!category.isLocked()) {
            categoryIndex = position;
            channelIndex = 0;
            loadChannels(category.getId());
            onChannelChanged();
            channelsRV.requestFocus();
            channelsRV.setSelection(0);
        } else {
            // Category is locked, ask for password
            if (!hasNoPassword()) {
                showCategoryPasswordDialog(category,position);
            }else{
                showSetPasswordDialog();
            }

        }
    }

    @OnItemClick(R.id.rv_channels)
    public void onChannelItemClick(AdapterView<?> adapterView, int position) {
        // channelIndex is set before selectChannel so later D-pad steps start from the clicked
        // row.
        channelIndex = position;
        onChannelChanged();
        selectChannel(position);
    }

    @OnItemLongClick(R.id.rv_channels)
    public boolean onLongChannelItemClick(AdapterView<?> adapterView, int position) {
        // Returning true below consumes the long press, so the normal item click does not fire as
        // well.
        Channel channel = channelAdapter.getChannel(position);
        showChannelMenu(channel);
        return true;
    }

    @OnItemLongClick(R.id.rv_packages)
    public boolean onLongCategoryItemClick(AdapterView<?> adapterView, int position) {
        showCategoryMenu(position);
        return true;
    }

    /**
     * Toggles a category's lock from the settings popup. With no password saved it only offers to
     * create one. Locking needs no password; unlocking does.
     */
    private void onCategoryLockClick(int position, View v) {
        if (hasNoPassword()) {
            showSetPasswordDialog();
        } else {
            if (categoryAdapter.getCategory(position).isLocked()) {
                showUnlockCategoryDialog(categoryAdapter.getCategory(position));
            } else {
                categoryAdapter.getCategory(position).setLocked(true);
                updateCategoryLock(categoryAdapter.getCategory(position));
                categoryPopup.dismiss();
            }
        }
    }

    /**
     * Builds the channel settings popup once; showChannelMenu reuses it and rebinds its buttons
     * for each channel. The last constructor argument makes the popup focusable, so remote keys
     * can reach its buttons.
     */
    private void initChannelSettings() {
        View overflowOptionsView = getLayoutInflater().inflate(R.layout.channel_settings, null, false);
        channelPopup = new PopupWindow(overflowOptionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        channelPopup.setOutsideTouchable(true);
        channelPopup.setTouchable(true);
        channelPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        favoriteButton = overflowOptionsView.findViewById(R.id.btn_favorite);
        lockButton = overflowOptionsView.findViewById(R.id.btn_lock);
    }

    /**
     * Category settings popup, built once like the channel one, with up and down buttons for
     * reordering and a lock button.
     */
    private void initCategorySettings() {
        View overflowOptionsView = getLayoutInflater().inflate(R.layout.category_settings, null, false);
        categoryPopup = new PopupWindow(overflowOptionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setTouchable(true);
        categoryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryLockButton = overflowOptionsView.findViewById(R.id.btn_lock);
        categoryUpButton = overflowOptionsView.findViewById(R.id.button_up);
        categoryDownButton = overflowOptionsView.findViewById(R.id.button_down);
    }

    /**
     * One tick of the number timer. Each tick with a count of 3 or less reschedules itself a
     * second later. The digit's own call runs with count 0, and ticks follow at 1, 2, 3 and 4
     * seconds; only the tick at 4 seconds has a count above 3, so a channel is picked about four
     * seconds after the last digit.
     */
    private void selectChannelByNumber() {
        if (numberInput.isEmpty()) return; // the number was played or cleared: this timer ends

        if (numberInputCount > 3 && !numberInput.isEmpty()) {
            // Typed numbers are 1-based and list positions 0-based: typing 1 then 2 with 50
            // channels picks index 11, while a lone 0 gives -1, fails the range check and clears
            // the input.
            int channelNumber = Integer.parseInt(numberInput) - 1;
            if (channelNumber >= 0 && channelNumber < channelAdapter.getCount()) {
                search_key.setVisibility(View.GONE);
                channelIndex = channelNumber;
                onChannelChanged();
                selectChannel(channelIndex);
            } else {
                numberInput = NPStringFog.decode("");
                search_key.setVisibility(View.GONE);
            }
        } else {
            scheduleNumberSelection();
        }
    }

    /**
     * Runs after every accepted digit. Resetting the count makes the four-second wait start from
     * the latest digit, and the first check runs at once on this thread instead of after a delay.
     */
    private void startNumberSelection() {
        // one timer: a later digit restarts it (its first digit leaves the banner's hide timer in this slot)
        if (numberInput.length() > 1) handler.removeCallbacks(numberSelectRunnable);
        numberInputCount = 0;
        numberSelectRunnable = () -> selectChannelByNumber();
        numberSelectRunnable.run();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Flips the favorite flag, persists it through updateChannel and closes the popup; no password
     * is involved.
     */
    private void onFavoriteClick(Channel channel, View view) {
        channel.setFavorite(!channel.isFavorite());
        updateChannel(channel);
        channelPopup.dismiss();
    }

    /**
     * Channel lock toggle. Locking needs no password and unlocking does; with no password saved
     * the user is asked to create one first.
     */
    private void onLockClick(Channel channel, View view) {
        if (hasNoPassword()) {
            showSetPasswordDialog();
        } else {
            if (channel.isLocked()) {
                showUnlockChannelDialog(channel);
            } else {
                channel.setLocked(true);
                updateChannel(channel);
                channelPopup.dismiss();
            }
        }
    }

    /**
     * Shows both list panels and moves focus and scroll to the current channel, so remote
     * navigation starts from the channel that is playing.
     */
    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout2.setVisibility(View.VISIBLE);
        channelsRV.requestFocus();
        channelsRV.setSelection(channelIndex);
        channelsRV.smoothScrollToPosition(channelIndex);
    }

    private void onTrackDialogDismissed(DialogInterface dialogInterface) {
        trackDialogShown = false;
    }

    /**
     * While visible, the search box takes the place of the category list.
     */
    private void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        searchView.requestFocus();
        packagesRV.setVisibility(View.GONE);
    }

    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
        menuLayout2.setVisibility(View.GONE);
    }

    /**
     * Restores the category list and clears the query. searchEditText is set only by
     * setupSearchView, which onCreate calls.
     */
    private void hideSearch() {
        searchView.setVisibility(View.GONE);
        searchEditText.setText(NPStringFog.decode(""));
        searchView.clearFocus();
        packagesRV.setVisibility(View.VISIBLE);
    }

    private boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isSearchVisible() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.btn_search)
    public void onSearchButtonClick() {
        showSearch();
    }

    private void hideChannelDetails() {
        channelDetailsLayout.setVisibility(View.GONE);
    }

    private void hideChannelDetailsDelayed() {
        channelDetailsLayout.setVisibility(View.GONE);
    }

    /**
     * Counts the tick and posts the current numberSelectRunnable one second from now. The same
     * object is posted each time, so startNumberSelection's removeCallbacks can cancel it.
     */
    private void scheduleNumberSelection() {
        numberInputCount++;
        long selectAt = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(numberSelectRunnable, selectAt);
    }

    /**
     * Saves a category's lock in two places: the category view model, and a FavoriteEntry keeping
     * its position, with the favorite flag passed as true and last argument 2. It then redraws the
     * list.
     */
    private void updateCategoryLock(Category category) {
        categoryViewModel.updateCategory(category);
        FavoriteEntry favoriteEntry = new FavoriteEntry(category.getId(), category.getPosition(), true, category.isLocked(), 2);
        channelOrderViewModel.saveEntry(favoriteEntry);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Channel counterpart of updateCategoryLock. The entry's id is the stream id as text, its last
     * argument is 1, and it carries the channel's current favorite and lock flags.
     */
    private void updateChannel(Channel channel) {
        channelViewModel.updateChannel(channel);
        FavoriteEntry favoriteEntry = new FavoriteEntry(channel.getStreamId().toString(), channel.getPosition(), channel.isFavorite(), channel.isLocked(), 1);
        channelOrderViewModel.saveEntry(favoriteEntry);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Each new category list refills the adapter and reloads the channels of the category at
     * categoryIndex; the first load uses index 1, the second category.
     */
    private void loadCategories() {
        categoryViewModel.loadCategories();
        categoryViewModel.getCategories().observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categories) {
                categoryAdapter.setCategories(categories);
                loadChannels(categoryAdapter.getCategory(categoryIndex).getId());
            }
        });
    }

    /**
     * Plays the channel at a list position, or asks for the password if it is locked. After
     * playing it shows the banner, closes the menu and clears the typed digits. If the pick came
     * from search results, search closes and the channel's own category reloads so the list
     * matches it. A null channel does nothing, and exceptions thrown inside are swallowed.
     */
    private void selectChannel(int position) {
        Channel channel = channelAdapter.getChannel(position);
        if (channel != null) {
            try {
                if (!channel.isLocked()) {
                    playChannel(channel);
                    showChannelDetails(position);
                    hideMenu();
                    numberInput = NPStringFog.decode("");
                    if (isSearchVisible()) {
                        hideSearch();
                        loadChannels(channel.getCategoryId());
                    }
                } else {
                    // Channel is locked, ask for pin
                    showChannelPasswordDialog(channel, position);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Persists the adapter's current category order, giving each category an entry whose position
     * is its list index. After the category at index 3 moves up, the two swapped rows get
     * positions 2 and 3. Positions and lock flags are then copied back onto the Category objects
     * by id, and the whole list is written to the category view model.
     */
    private void saveCategoryOrder() {
        List<FavoriteEntry> favoriteEntries = new ArrayList<>();
        List<Category> categories = categoryAdapter.getCategories();

        for (int i = 0; i < categories.size(); i++) {
            favoriteEntries.add(new FavoriteEntry(categories.get(i).getId(), i, true, categories.get(i).isLocked(), 2));

        }

        channelOrderViewModel.saveEntries(favoriteEntries);

        // The id match is a nested loop, quadratic in the number of categories; each entry was
        // built from the category at the same index, so it writes back the same values.
        for (FavoriteEntry entry : favoriteEntries) {
            for (Category category : categories) {

                if (entry.getId().equals(category.getId())) {
                    category.setPosition(entry.getPosition());
                    category.setLocked(entry.isLocked());
                }
            }
        }

        categoryViewModel.updateCategories(categories);
    }

    /**
     * Enabled only while a player exists and the current selector has tracks to choose from; it
     * runs after each player build and each state change.
     */
    private void updateTracksButton() {
        selectTracksButton.setEnabled(player != null && PlayerUtils.hasSelectableTracks(trackSelector));
    }

    /**
     * Shows the shared channel popup centred on the player and rebinds its buttons to this
     * channel, replacing the previous channel's listeners. The labels reflect the flags at the
     * moment it opens.
     */
    private void showChannelMenu(Channel channel) {

        channelPopup.showAtLocation(playerView, Gravity.CENTER, 0, 0);

        favoriteButton.setText(channel.isFavorite() ? getResources().getString(R.string.remove_fav) : getResources().getString(R.string.add_fav));
        lockButton.setText(channel.isLocked() ? getResources().getString(R.string.remove_lock) : getResources().getString(R.string.add_lock));

        favoriteButton.setOnClickListener(view -> onFavoriteClick(channel, view));
        lockButton.setOnClickListener(view -> onLockClick(channel, view));

    }

    private void showCategoryMenu(int position) {

        // A one-element array lets the button lambdas update the index. Each move swaps the
        // category with its neighbour, follows it to the new index, saves the order and moves the
        // list selection, so repeated presses keep moving the same category. Up stops at index 0
        // and down at the last index.
        final int[] currentIndex = {position};
        categoryPopup.showAtLocation(playerView, Gravity.CENTER, 0, 0);

        categoryUpButton.setOnClickListener(view -> {

            if (currentIndex[0] > 0) {
                categoryAdapter.moveUp(currentIndex[0]);
                currentIndex[0]--;
                saveCategoryOrder();
                packagesRV.setSelection(currentIndex[0]);
            }

        });

        categoryDownButton.setOnClickListener(view -> {

            if (currentIndex[0] < categoryAdapter.getCount() - 1) {
                categoryAdapter.moveDown(currentIndex[0]);
                currentIndex[0]++;
                saveCategoryOrder();
                packagesRV.setSelection(currentIndex[0]);
            }

        });

        // The label comes from the category at the opening position, while the lock button acts on
        // the category's current index after any moves.
        categoryLockButton.setText(categoryAdapter.getCategory(position).isLocked() ? getResources().getString(R.string.remove_lock) : getResources().getString(R.string.add_lock));

        categoryLockButton.setOnClickListener(view -> onCategoryLockClick(currentIndex[0], view));

    }

    /**
     * Shows the channel banner for a list position: the number (position + 1, so row 0 shows 1),
     * the name, the current category's name and the logo, with a placeholder while it loads or on
     * error. It cancels the previous number or banner timer and the pending EPG fetch, then clears
     * the EPG fields. It fetches EPG after 1.5 s and hides the banner after 8 s, so zapping
     * through three channels within a second fetches EPG for the last one only.
     */
    private void showChannelDetails(int position) {
        // Hide previous channel detail first
        channelDetailsLayout.setVisibility(View.GONE);
        // Cancel previous handlers
        handler.removeCallbacks(numberSelectRunnable);
        handler.removeCallbacks(loadEpgRunnable);
        // Set text to channel details
        mChannelNumber.setText(String.format(Locale.ENGLISH, NPStringFog.decode("%d"), position + 1));
        mChannelName.setText(channelAdapter.getChannel(position).getName());
        mChannelGroup.setText(categoryAdapter.getCategory(categoryIndex).getName());
        // Download image logo
        String logoUrl = channelAdapter.getChannel(position).getLogoUrl();
        RequestOptions requestOptions = new RequestOptions().dontAnimate().
                placeholder(R.drawable.no_image).
                error(R.drawable.no_image).dontAnimate();
        Glide.with(getApplicationContext()).load(logoUrl).apply(requestOptions).into(mChannelImage);
        // Show channel details
        channelDetailsLayout.setVisibility(View.VISIBLE);
        // Load epg for channel, wait a while
        loadEpgRunnable = () -> loadEpgForChannel(position);
        epgStart.setText(NPStringFog.decode(""));
        epgEnd.setText(NPStringFog.decode(""));
        epgTitle.setText(NPStringFog.decode(""));
        epgDescription.setText(NPStringFog.decode(""));
        handler.postDelayed(loadEpgRunnable, 1500);
        // Hide the details after 8 seconds
        numberSelectRunnable = () -> hideChannelDetailsDelayed();
        handler.postDelayed(numberSelectRunnable, 8000);
    }

    /**
     * The channel is looked up when the timer fires, by its position in the adapter at that
     * moment.
     */
    private void loadEpgForChannel(int position) {
        // Get stream id
        String streamId = channelAdapter.getChannel(position).getStreamId().toString();
        // Load epg
        loadEpg(streamId);
    }

    /**
     * Fetches EPG asynchronously with Retrofit, whose callbacks run on the main thread on Android,
     * so the views are set directly. Only the first event is shown: its start and end as HH:mm,
     * and its Base64-encoded title and description decoded with the platform default charset. An
     * empty body, an empty event list or a failure leaves the fields as showChannelDetails cleared
     * them.
     */
    private void loadEpg(String streamId) {
        apiService.getEpg(ApiUrls.getEpgUrl(streamId)).enqueue(new Callback<EpgResponse>() {
            @Override
            public void onResponse(Call<EpgResponse> call, Response<EpgResponse> response) {
                if (response.body() != null && response.body().getEvents().size() > 0) {
                    epgStart.setText(SplashScreen.formatTimestamp(response.body().getEvents().get(0).getStart(), NPStringFog.decode("HH:mm")));
                    epgEnd.setText(SplashScreen.formatTimestamp(response.body().getEvents().get(0).getEnd(), NPStringFog.decode("HH:mm")));
                    byte[] titleData = Base64.decode(response.body().getEvents().get(0).getTitle(), Base64.DEFAULT);
                    epgTitle.setText(new String(titleData));
                    byte[] descData = Base64.decode(response.body().getEvents().get(0).getDescription(), Base64.DEFAULT);
                    epgDescription.setText(new String(descData));
                }
            }

            @Override
            public void onFailure(Call<EpgResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Back works outward: it closes search first, then the menu, and only then releases the player
     * and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isSearchVisible()) {
            hideSearch();
        } else {
            if (isMenuVisible()) {
                hideMenu();
            } else {
                if (playerView != null) {
                    releasePlayer();
                }
                finish();
            }
        }
    }

    /**
     * Handles remote keys on key-down only; key-up events and unhandled cases go to the default
     * dispatch. With the menu closed, OK or Enter opens it, up and down zap through the list with
     * wrap-around, and digits build a channel number. With the menu open, those keys fall through
     * so the lists get normal D-pad navigation.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (isSearchVisible()) {
                        hideSearch();
                        return true;
                    } else {
                        if (isMenuVisible()) {
                            hideMenu();
                            return true;
                        } else {
                            if (playerView != null) {
                                releasePlayer();
                            }
                            finish();
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (!isMenuVisible()) {
                        showMenu();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // With the menu closed and no banner showing, Right brings the banner back for
                    // 8 s, replacing whatever job sits in numberSelectRunnable.
                    if (!isMenuVisible() && channelDetailsLayout.getVisibility() == View.GONE) {
                        channelDetailsLayout.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(numberSelectRunnable);
                        numberSelectRunnable = () -> hideChannelDetails();
                        handler.postDelayed(numberSelectRunnable, 8000);
                    }
                    // Right, like left, also moves focus from the channels to the categories
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (channelsRV.isFocused()) {
                        packagesRV.requestFocus();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (!isMenuVisible()) {
                        // Down steps to the previous row and wraps from the first to the last:
                        // with 10 channels, index 0 becomes 10 and then 9.
                        channelIndex = channelIndex == 0 ? channelAdapter.getCount() : channelIndex;
                        channelIndex--;
                        selectChannel(channelIndex);
                        onChannelChanged();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (!isMenuVisible()) {
                        // Up steps to the next row and wraps from the last to the first: with 10
                        // channels, index 9 becomes 0.
                        if (channelIndex == channelAdapter.getCount() - 1) {
                            channelIndex = 0;
                        } else {
                            channelIndex++;
                        }
                        selectChannel(channelIndex);
                        onChannelChanged();
                        return true;
                    }
                    break;
                // Each digit key repeats this block with its own digit, and only while the menu is
                // closed. The digit is appended and shown. A number beyond the list clears the
                // input and the display; for "35" with 20 channels, index 34 is above 19. A
                // pending timer then ends at its next tick; otherwise the four-second selection
                // timer restarts.
                case KeyEvent.KEYCODE_0:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("0");
                        search_key.setText(numberInput);
                        // Any number beyond the list is cleared at once, so numberInput never has
                        // more digits than the channel count and parseInt cannot overflow.
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_1:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("1");
                        search_key.setText(numberInput);
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_2:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("2");
                        search_key.setText(numberInput);
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_3:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("3");
                        search_key.setText(numberInput);
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_4:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("4");
                        search_key.setText(numberInput);
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_5:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("5");
                        search_key.setText(numberInput);
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_6:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("6");
                        search_key.setText(numberInput);
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_7:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("7");
                        search_key.setText(numberInput);
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_8:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("8");
                        search_key.setText(numberInput);
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_9:
                    if (!isMenuVisible()) {
                        if (search_key.getVisibility() == View.GONE) {
                            search_key.setVisibility(View.VISIBLE);
                        }
                        numberInput += NPStringFog.decode("9");
                        search_key.setText(numberInput);
                        int userInput = (Integer.parseInt(numberInput) - 1);
                        if (userInput > (channelAdapter.getCount() - 1)) {
                            search_key.setText(NPStringFog.decode(""));
                            numberInput = NPStringFog.decode("");
                        } else {
                            startNumberSelection();
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void onChannelChanged() {

    }

    @Override
    public void onStart() {
        // Rebuilds the player for the last channel when onStop has released it. From API 24 on,
        // player work follows start and stop because a paused activity can still be visible in
        // multi-window mode.
        super.onStart();
        // onStop released the player: coming back plays the channel that played
        if (player == null && playingChannel != null) {
            playChannel(playingChannel);
        }
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 the player is paused and released on pause instead of on stop.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every queued job here, including a pending EPG fetch, a number tick and the
        // banner hide timer.
        handler.removeCallbacksAndMessages(null); // no number, EPG or banner timer runs once the screen is gone
    }

    /**
     * Replaces the channel list with one category's channels, or with all channels for the id
     * "all". The view model loads them. The observer fills the adapter, selects the first row,
     * makes Left from the channel list go to the categories and focuses the list. On the very
     * first delivery it also plays channelIndex. Exceptions while loading or subscribing are
     * swallowed.
     */
    private void loadChannels(String categoryId) {
        boolean loadAll = categoryId.equals(NPStringFog.decode("all"));
        channelViewModel.getAllChannels().removeObservers(this); // one observer of the channel list at a time
        try {
            if (loadAll) {
                channelViewModel.loadAllChannels();
                channelViewModel.getAllChannels().observe(this, new Observer<List<Channel>>() {
                    @Override
                    public void onChanged(List<Channel> channels) {
                        channelAdapter.setChannels(channels);
                        channelsRV.setSelectionAfterHeaderView();
                        channelsRV.setNextFocusLeftId(packagesRV.getId());
                        channelsRV.requestFocus(); // Get focus on channel list
                        if (initialLoad) {
                            selectChannel(channelIndex);
                            initialLoad = false;
                        }
                    }
                });
            } else {
                channelViewModel.loadCategoryChannels(categoryId);
                channelViewModel.getCategoryChannels().observe(this, new Observer<List<Channel>>() {
                    @Override
                    public void onChanged(List<Channel> channels) {
                        channelAdapter.setChannels(channels);
                        channelsRV.setSelectionAfterHeaderView();
                        channelsRV.setNextFocusLeftId(packagesRV.getId());
                        channelsRV.requestFocus(); // Get focus on channel list
                        if (initialLoad) {
                            selectChannel(channelIndex);
                            initialLoad = false;
                        }
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Starts a channel. It records the channel for onStart and releases any current player, so the
     * null check below always passes, then builds a fresh player, track selector and data source
     * factory. The stream URL comes from the stream id plus ".ts" under the "live" type. The
     * player repeats its item and retries on errors, the view fills the screen with no controls
     * and keeps it on, and the saved track parameters carry over to the new selector.
     */
    private void playChannel(Channel channel) {
        playingChannel = channel;
        releasePlayer();
        if (player == null) {
            String file = channel.getStreamId().toString() + NPStringFog.decode(".ts");
            Uri mediaUri = Uri.parse(ApiUrls.buildStreamUrl(NPStringFog.decode("live"), file));
            ExoTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // A field because buildMediaSource reads it, so it must be set before the call below.
            dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, NPStringFog.decode("")));
            RenderersFactory renderersFactory = ((QuickPlayerApp) getApplication()).buildRenderersFactory(true);
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            trackSelector.setParameters(trackSelectorParameters);
            player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(true);
            // The view is bound to the player only on devices DeviceChecker reports as TVs; the
            // view settings below apply on every device.
            if (DeviceChecker.isTv(this)) {
                playerView.setPlayer(player);
            }
            playerView.setUseController(false);
            playerView.setErrorMessageProvider(new PlaybackErrorMessageProvider());
            playerView.setKeepScreenOn(true);
            // Each new channel resets the resize mode to FILL, undoing any aspect change made with
            // setVideoAspectSize.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            mediaSource = buildMediaSource(mediaUri);
            player.prepare(mediaSource);
            updateTracksButton();
        }
    }

    /**
     * Saves the track choices before release so the next player starts with them, then drops the
     * player, media source and selector; with no player it does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            captureParameters();
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    /**
     * A single tap toggles the menu. A fling becomes one of the four onSwipe calls when its
     * dominant axis moves more than 100 px at more than 100 px/s.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claims every down event, so onTouchEvent reports the start of each gesture as
            // handled.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!isMenuVisible()) {
                showMenu();
            } else {
                hideMenu();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float diffY;

            float diffX;

            boolean result = false;

            try {

                diffY = e2.getY() - e1.getY();

                diffX = e2.getX() - e1.getX();

                // The larger displacement picks the axis. A move of -150 px in x and 40 px in y at
                // -300 px/s counts as a left swipe, while an 80 px move counts as nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {

                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {

                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }

                        result = true;

                    }

                } else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {

                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }

                    result = true;

                }

            } catch (Exception exception) {

                exception.getMessage();

                exception.printStackTrace();

            }

            return result;

        }

    }

    /**
     * Keeps playback going. Each state change updates the tracks button. Any error, or a position
     * jump while an error is still set, triggers retry, which prepares the current media source
     * again. With REPEAT_MODE_ONE the single live item loops.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            updateTracksButton();

        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {

            player.retry();

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

            if (player.getPlaybackError() != null) {

                player.retry();

            }

        }

    }

    @OnClick(R.id.track_selector)
    public void onSelectTracksButtonClick(View view) {

        // Opens the track selection dialog only for the tracks button, only when the current
        // selector offers choices, and only when one is not already open; the dismiss callback
        // clears the flag.
        if (view == selectTracksButton && !trackDialogShown && PlayerUtils.hasSelectableTracks(trackSelector)) {

            trackDialogShown = true;

            PlayerUtils.showTrackSelectionDialog(trackSelector, this::onTrackDialogDismissed).show(getSupportFragmentManager(), null);

        }

    }

    /**
     * Cycles the resize mode by stepping its integer constant. With ExoPlayer's numbering from FIT
     * (0) to ZOOM (4), FILL goes to ZOOM and ZOOM wraps back to FIT.
     */
    @OnClick(R.id.aspect_ratio)
    public void setVideoAspectSize() {

        int aspectRatio = playerView.getResizeMode();

        if (aspectRatio == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        } else {

            playerView.setResizeMode(++aspectRatio);

        }

    }

    /**
     * Copies the user's track choices out of the current selector; playChannel applies them to the
     * next one.
     */
    private void captureParameters() {

        if (trackSelector != null) {

            trackSelectorParameters = trackSelector.getParameters();

        }

    }

    /**
     * Styles the SearchView's inner text field and icons, found by their AppCompat view ids, and
     * expands the view without giving it focus. A non-empty submit sets the query on the view
     * model and replaces the search-results observer, which fills the channel list. An empty
     * submit reloads the current category. Returning false leaves the SearchView's default submit
     * handling in place.
     */
    private void setupSearchView() {
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white_color));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Soft input on focus is switched on only after an explicit click on the field.
                searchEditText.setShowSoftInputOnFocus(true);
                showKeyboard(v);
            }
        });

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_white_24dp);
        ImageView searchIcon = searchView.findViewById(R.id.search_button);
        searchIcon.setImageResource(R.drawable.ic_search_white_24dp);

        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!query.isEmpty()) {
                    channelViewModel.setSearchQuery(query);
                    channelViewModel.getSearchResults().removeObservers(LiveActivity.this);
                    channelViewModel.getSearchResults().observe(LiveActivity.this, new Observer<List<Channel>>() {
                        @Override
                        public void onChanged(List<Channel> channels) {
                            channelAdapter.setChannels(channels);
                        }
                    });
                } else {
                    loadChannels(categoryAdapter.getCategory(categoryIndex).getId());
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * Shows the soft keyboard for a view. It asks the input method service with flags 0 and does
     * nothing if the service is unavailable.
     */
    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(NPStringFog.decode("input_method"));
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not taken by a child view go to the gesture detector first; only events it does
        // not handle fall through to the default handling.
        if (gestureDetector.onTouchEvent(event))
            return true;
        return super.onTouchEvent(event);
    }

    public void onSwipeLeft() {

    }

    public void onSwipeRight() {

    }

    public void onSwipeUp() {

    }

    public void onSwipeDown() {

    }

}
