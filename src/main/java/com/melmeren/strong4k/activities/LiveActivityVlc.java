package com.melmeren.strong4k.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.bumptech.glide.Glide;
import com.melmeren.strong4k.R;
import com.melmeren.strong4k.adapter.LiveAdapter;
import com.melmeren.strong4k.adapter.LiveCatAdapter;
import com.melmeren.strong4k.remote.RetrofitClient;

import dagger.android.AndroidInjection;
import base.BaseActivity;
import user.ChannelOrderViewModel;
import stream.ChannelViewModel;
import vod.CategoryViewModel;
import viewmodel.ViewModelFactory;
import model.Category;
import model.Channel;
import model.FavoriteEntry;
import com.bumptech.glide.request.RequestOptions;
import api.ApiService;
import responses.EpgResponse;
import utils.ApiUrls;
import utils.DeviceChecker;
import utils.Prefs;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import obfuse.NPStringFog;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveActivityVlc extends BaseActivity {
    // --- Playback & VLC ---
    private LibVLC libVlc = null;
    private MediaPlayer mediaPlayer = null;
    private Media media;
    private IVLCVout vlcOut;
    public DisplayManager displayManager;

    // --- Navigation state ---
    private int channelIndex = 0;
    private int categoryIndex = 0;
    private String channelNumberInput = NPStringFog.decode("");
    private int keyPressCount;
    private boolean firstLoad = true;
    private boolean played; // a channel has played (a locked one only after its password)

    // --- Handlers & timers ---
    private Handler handler = new Handler();
    private Runnable pendingRunnable;

    // --- Cached strings ---
    private static final String emptyString = "";

    // --- ViewModels ---
    ViewModelFactory viewModelFactory;
    private ChannelViewModel channelViewModel;
    private CategoryViewModel categoryViewModel;
    private ChannelOrderViewModel recordViewModel;
    private ApiService epgApi;

    // --- Popups ---
    private PopupWindow categoryPopup;
    private PopupWindow channelPopup;
    Button favoriteButton;
    Button channelLockButton;
    Button categoryLockButton;
    Button categoryUpButton;
    Button categoryDownButton;

    // --- All bound views (main layout) ---
    @BindView(R.id.video_layout) VLCVideoLayout mVideoLayout;
    @BindView(R.id.root_view) View mRootView;
    @BindView(R.id.epgTitle) TextView epgTitle;
    @BindView(R.id.epgDescription) TextView epgDescription;
    @BindView(R.id.epgStart) TextView epgStart;
    @BindView(R.id.epgEnd) TextView epgEnd;
    @BindView(R.id.search_key) TextView search_key;
    @BindView(R.id.channel_name) TextView mChannelName;
    @BindView(R.id.channel_group) TextView mChannelGroup;
    @BindView(R.id.channel_num) TextView mChannelNumber;
    @BindView(R.id.channel_image) ImageView mChannelImage;
    @BindView(R.id.searchView) SearchView searchView;
    EditText searchEditText;
    @BindView(R.id.channel_rv) ListView channelsRV;
    @BindView(R.id.packages_rv) ListView packagesRV;
    @BindView(R.id.channel_details) ConstraintLayout channelDetailsLayout;
    @BindView(R.id.menu_layout) ConstraintLayout menuLayout;
    @BindView(R.id.menu_layout2) ConstraintLayout menuLayout2;
    @BindView(R.id.progress_bar) ProgressBar loadingProgress;
    @BindView(R.id.select_tracks) Button selectTracksButton;

    // --- Adapters ---
    private LiveAdapter channelAdapter;
    private LiveCatAdapter categoryAdapter;

    // --- Gesture ---
    private GestureDetector gestureDetector;

    // --- Cookies ---
    private static final CookieManager cookieManager = new CookieManager();
    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /** Prompt for password then play channel. */
    private void promptPasswordAndPlayChannel(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View cv = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText txt = (EditText) cv.findViewById(R.id.password);
        Button pass = (Button) cv.findViewById(R.id.enter_password);
        builder.setView(cv);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        pass.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String input = txt.getText().toString();
                String stored = Prefs.getString(NPStringFog.decode("parental_password"));
                if (!input.isEmpty() && input.equals(stored)) {
                    mediaPlayer.play(Uri.parse(ApiUrls.buildStreamUrl(NPStringFog.decode("live"), channelAdapter.getChannel(index).getStreamId() + NPStringFog.decode(".ts"))));
                    played = true;
                    showChannelInfo(index);
                    hideMenu();
                    channelNumberInput = NPStringFog.decode("");
                } else {
                    showToast(NPStringFog.decode("Wrong password"));
                }
                dialog.dismiss();
            }
        });
    }

    /** Prompt password to open locked category. */
    private void promptPasswordForCategory(final Category category, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View cv = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText txt = (EditText) cv.findViewById(R.id.password);
        Button pass = (Button) cv.findViewById(R.id.enter_password);
        builder.setView(cv);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        pass.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String input = txt.getText().toString();
                String stored = Prefs.getString(NPStringFog.decode("parental_password"));
                if (!input.isEmpty() && input.equals(stored)) {
                    categoryIndex = pos;
                    channelIndex = 0;
                    loadChannels(category.getId());
                    onChannelSelectionChanged();
                    channelsRV.requestFocus();
                    channelsRV.setSelection(0);
                } else {
                    showToast(NPStringFog.decode("Wrong password"));
                }
                dialog.dismiss();
            }
        });
    }

    /** Prompt password to unlock a locked category. */
    private void promptPasswordToUnlockCategory(final Category category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View cv = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText txt = (EditText) cv.findViewById(R.id.password);
        Button pass = (Button) cv.findViewById(R.id.enter_password);
        builder.setView(cv);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        pass.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String input = txt.getText().toString();
                String stored = Prefs.getString(NPStringFog.decode("parental_password"));
                if (!input.isEmpty() && input.equals(stored)) {
                    category.setLocked(false);
                    updateCategory(category);
                    categoryPopup.dismiss();
                } else {
                    showToast(NPStringFog.decode("Wrong password"));
                }
                dialog.dismiss();
            }
        });
    }

    /** Prompt password to unlock a locked channel. */
    private void promptPasswordToUnlockChannel(final Channel channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View cv = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        final EditText txt = (EditText) cv.findViewById(R.id.password);
        Button pass = (Button) cv.findViewById(R.id.enter_password);
        builder.setView(cv);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        pass.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String input = txt.getText().toString();
                String stored = Prefs.getString(NPStringFog.decode("parental_password"));
                if (!input.isEmpty() && input.equals(stored)) {
                    channel.setLocked(false);
                    updateChannel(channel);
                    channelPopup.dismiss();
                } else {
                    showToast(NPStringFog.decode("Wrong password"));
                }
                dialog.dismiss();
            }
        });
    }

    /** Load EPG for channel. */
    private void loadEpg(String streamId) {
        String blank = NPStringFog.decode("");
        epgStart.setText(blank);
        epgEnd.setText(blank);
        epgTitle.setText(blank);
        epgDescription.setText(blank);
        epgApi.getEpg(ApiUrls.getEpgUrl(streamId)).enqueue(new Callback<EpgResponse>() {
            @Override public void onResponse(Call<EpgResponse> call, Response<EpgResponse> resp) {
                if (resp.body() != null && resp.body().getEvents().size() > 0) {
                    String timeFormat = NPStringFog.decode("HH:mm");
                    epgStart.setText(SplashScreen.formatTimestamp(resp.body().getEvents().get(0).getStart(), timeFormat));
                    epgEnd.setText(SplashScreen.formatTimestamp(resp.body().getEvents().get(0).getEnd(), timeFormat));
                    byte[] title = Base64.decode(resp.body().getEvents().get(0).getTitle(), Base64.DEFAULT);
                    epgTitle.setText(new String(title));
                    byte[] desc = Base64.decode(resp.body().getEvents().get(0).getDescription(), Base64.DEFAULT);
                    epgDescription.setText(new String(desc));
                }
            }
            @Override public void onFailure(Call<EpgResponse> call, Throwable t) {}
        });
    }

    /** Hide the loading indicator. */
    private void hideLoading() {
        if (loadingProgress.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /** Hide the main menu. */
    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
        menuLayout2.setVisibility(View.GONE);
    }

    /** Hide the search view, restore category list. */
    private void hideSearch() {
        searchView.setVisibility(View.GONE);
        searchEditText.setText(NPStringFog.decode(""));
        searchView.clearFocus();
        packagesRV.setVisibility(View.VISIBLE);
    }

    /** Initialize category popup window. */
    private void initCategoryPopup() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.category_settings, null, false);
        categoryPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setTouchable(true);
        categoryPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        categoryLockButton = layout.findViewById(R.id.btn_lock);
        categoryUpButton = layout.findViewById(R.id.button_up);
        categoryDownButton = layout.findViewById(R.id.button_down);
    }

    /** Initialize channel popup window. */
    private void initChannelPopup() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.channel_settings, null, false);
        channelPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        channelPopup.setOutsideTouchable(true);
        channelPopup.setTouchable(true);
        channelPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        favoriteButton = view.findViewById(R.id.btn_favorite);
        channelLockButton = view.findViewById(R.id.btn_lock);
    }

    /** Initialize search view, wire up callbacks. */
    private void initSearch() {
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white_color));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_white_24dp);
        ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_white_24dp);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                if (!query.isEmpty()) {
                    channelViewModel.setSearchQuery(query);
                    channelViewModel.getSearchResults().observe(LiveActivityVlc.this, new Observer<List<Channel>>() {
                        @Override public void onChanged(List<Channel> channelList) {
                            channelAdapter.setChannels(channelList);
                        }
                    });
                } else {
                    loadChannels(categoryAdapter.getCategory(categoryIndex).getId());
                }
                return false;
            }
            @Override public boolean onQueryTextChange(String newText) { return false; }
        });
    }

    /** Core VLC playback setup. */
    private void playChannel(Channel channel) {
        String id = channel.getStreamId().toString() + NPStringFog.decode(".ts");
        Uri videoUri = Uri.parse(ApiUrls.buildStreamUrl(NPStringFog.decode("live"), id));
        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override public void onEvent(MediaPlayer.Event e) {
                switch (e.type) {
                    case MediaPlayer.Event.Buffering:
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        if (e.getBuffering() >= 100.0f) {
                            hideLoading();
                            mediaPlayer.play();
                        } else {
                            showLoading();
                        }
                        break;
                    case MediaPlayer.Event.EncounteredError:
                        mediaPlayer.stop();
                        hideLoading();
                        Toast.makeText(LiveActivityVlc.this, NPStringFog.decode("Playback failed"), Toast.LENGTH_LONG).show();
                        break;
                    case MediaPlayer.Event.Playing:
                        break;
                    default: break;
                }
            }
        });
        media = new Media(libVlc, videoUri);
        mediaPlayer.setMedia(media);
        media.release(); // the player holds its own reference
        playChannelAt(channelIndex);
        attachVideoOutput();
    }

    /** Is the main menu visible? */
    private boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    /** Returns true if no password set. */
    private boolean hasNoPassword() {
        int length = Prefs.getString(NPStringFog.decode("parental_password")).length();
        return length == 0;
    }

    /** Is search view visible? */
    private boolean isSearchVisible() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    /** Hide channel OSD info. */
    private void hideChannelDetails() {
        channelDetailsLayout.setVisibility(View.GONE);
    }

    /** Apply numeric channel input if sensible, else reset. */
    private void applyChannelNumber() {
        if (channelNumberInput.isEmpty()) return; // the number was played or cleared: this timer ends
        if (keyPressCount <= 3 || channelNumberInput.isEmpty()) {
            scheduleNumberCommit();
            return;
        }
        int pos = Integer.parseInt(channelNumberInput) - 1;
        if (pos >= 0 && pos < channelAdapter.getCount()) {
            search_key.setVisibility(View.GONE);
            channelIndex = pos;
            onChannelSelectionChanged();
            playChannelAt(channelIndex);
        } else {
            channelNumberInput = NPStringFog.decode("");
            search_key.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the logic for when the user clicks to lock/unlock a category.
     * This is called from the click listener of the lock button in the category popup menu.
     * @param pos The position of the category in the list.
     * @param view The view that was clicked.
     */
    private void onCategoryLockClicked(int pos, View view) {
        // Check if the user has set up a password for parental controls.
        if (hasNoPassword()) {
            // No password is set. Force the user to create one before locking.
            showCreatePasswordDialog();
        } else {
            // A password exists, proceed with lock/unlock logic.
            Category category = categoryAdapter.getCategory(pos);
            if (category.isLocked()) {
                // If the category is currently locked, prompt for the password to unlock it.
                promptPasswordToUnlockCategory(category);
            } else {
                // If the category is unlocked, lock it immediately and close the popup.
                category.setLocked(true);
                updateCategory(category);
                categoryPopup.dismiss();
            }
        }
    }

    /** Used by runnable to auto-hide channel OSD. */
    private void hideChannelDetailsDelayed() {
        channelDetailsLayout.setVisibility(View.GONE);
    }

    /**
     * Handles favoriting and unfavoriting a channel.
     * @param channel The channel to update.
     * @param view The button that was clicked.
     */
    private void onChannelFavoriteClicked(Channel channel, View view) {
        // Toggle the favorite status.
        channel.setFavorite(!channel.isFavorite());
        updateChannel(channel);
        channelPopup.dismiss();
    }

    /**
     * Handles the logic for when the user clicks to lock/unlock a channel.
     * @param channel The channel to lock/unlock.
     * @param view The view that was clicked.
     */
    private void onChannelLockClicked(Channel channel, View view) {
        // Check if the user has set up a password for parental controls.
        if (hasNoPassword()) {
            // No password is set. Force the user to create one before locking.
            showCreatePasswordDialog();
        } else {
            if (channel.isLocked()) {
                // If the channel is currently locked, prompt for the password to unlock it.
                promptPasswordToUnlockChannel(channel);
            } else {
                // If the channel is unlocked, lock it immediately and close the popup.
                channel.setLocked(true);
                updateChannel(channel);
                channelPopup.dismiss();
            }
        }
    }

    /** Start a new delayed commit of the typed channel number. */
    private void startNumberEntry() {
        // one timer: a later digit restarts it (its first digit leaves the banner's hide timer in this slot)
        if (channelNumberInput.length() > 1) handler.removeCallbacks(pendingRunnable);
        keyPressCount = 0;
        pendingRunnable = () -> applyChannelNumber();
        pendingRunnable.run();
    }

    /** Play channel at specified playlist index. */
    private void playChannelAt(int index) {
        Channel channel = channelAdapter.getChannel(index);
        if (channel != null) {
            if (channel.isLocked()) {
                promptPasswordAndPlayChannel(index);
            } else {
                String id = channel.getStreamId().toString() + NPStringFog.decode(".ts");
                Uri url = Uri.parse(ApiUrls.buildStreamUrl(NPStringFog.decode("live"), id));
                showChannelInfo(index);
                hideMenu();
                media = new Media(libVlc, url);
                mediaPlayer.setMedia(media);
                media.release(); // the player holds its own reference
                mediaPlayer.play();
                played = true;
                channelNumberInput = NPStringFog.decode("");
                if (isSearchVisible()) {
                    hideSearch();
                    loadChannels(channel.getCategoryId());
                }
            }
        }
    }

    /** Set up delayed application of user number input. */
    private void scheduleNumberCommit() {
        keyPressCount++;
        final long due = SystemClock.uptimeMillis() + (1000);
        handler.postAtTime(pendingRunnable, due);
    }

    /** No-op hook called after the channel selection changes. */
    private void onChannelSelectionChanged() {}

    /** Fetches and displays channels, optionally filtering by category. */
    private void loadChannels(String categoryId) {
        if (categoryId.equals(NPStringFog.decode("all"))) {
            try {
                channelViewModel.loadAllChannels();
                channelViewModel.getAllChannels().observe(LiveActivityVlc.this, new Observer<List<Channel>>() {
                    @Override public void onChanged(List<Channel> channelList) {
                        channelAdapter.setChannels(channelList);
                        channelsRV.setSelectionAfterHeaderView();
                        channelsRV.setNextFocusLeftId(packagesRV.getId());
                        channelsRV.requestFocus();
                        if (firstLoad) {
                            try {
                                playChannel(channelAdapter.getChannel(channelIndex));
                                firstLoad = false;
                            } catch (Exception ignored) {}
                        }
                    }
                });
            } catch (Exception e) {}
        } else {
            channelViewModel.loadCategoryChannels(categoryId);
            channelViewModel.getCategoryChannels().observe(LiveActivityVlc.this, new Observer<List<Channel>>() {
                @Override public void onChanged(List<Channel> channelList) {
                    channelAdapter.setChannels(channelList);
                    channelsRV.setSelectionAfterHeaderView();
                    channelsRV.setNextFocusLeftId(packagesRV.getId());
                    channelsRV.requestFocus();
                    if (firstLoad) {
                        try {
                            playChannel(channelAdapter.getChannel(channelIndex));
                        } catch (Exception ignored) {}
                        firstLoad = false;
                    }
                }
            });
        }
    }

    /** Fetches and displays available package categories. */
    private void loadCategories() {
        categoryViewModel.loadCategories();
        categoryViewModel.getCategories().observe(LiveActivityVlc.this, new Observer<List<Category>>() {
            @Override public void onChanged(List<Category> categoryList) {
                categoryAdapter.setCategories(categoryList);
                // After loading the categories, load the channels for the currently selected category.
                loadChannels(categoryAdapter.getCategory(categoryIndex).getId());
            }
        });
    }

    /** VLC scale helper. */
    private void setVideoScale(final MediaPlayer.ScaleType type) {
        mediaPlayer.setVideoScale(type);
    }


    /**
     * Shows the popup menu for a category item (reordering and locking).
     *
     * @param pos The position of the category in the list.
     */
    private void showCategoryMenu(final int pos) {
        // Use an array to hold the position so it can be modified inside the anonymous inner classes.
        final int[] categoryPos = {pos};
        // Display the popup in the center of the screen.
        categoryPopup.showAtLocation(this.mRootView, Gravity.CENTER, 0, 0);

        // Set the click listener for the "move up" button.
        categoryUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check if the item is not already at the top.
                if (categoryPos[0] > 0) {
                    // Move the category up in the adapter.
                    categoryAdapter.moveUp(categoryPos[0]);
                    // Decrement the local position variable.
                    --categoryPos[0];
                    // Save the new order.
                    saveCategoryOrder();
                    // Scroll the list to the new position.
                    packagesRV.setSelection(categoryPos[0]);
                }
            }
        });

        // Set the click listener for the "move down" button.
        categoryDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check if the item is not already at the bottom.
                if (categoryPos[0] < categoryAdapter.getCount() - 1) {
                    // Move the category down in the adapter.
                    categoryAdapter.moveDown(categoryPos[0]);
                    // Increment the local position variable.
                    ++categoryPos[0];
                    // Save the new order.
                    saveCategoryOrder();
                    // Scroll the list to the new position.
                    packagesRV.setSelection(categoryPos[0]);
                }
            }
        });

        // Update the text of the lock button based on the current category's lock status.
        if (categoryAdapter.getCategory(pos).isLocked()) {
            categoryLockButton.setText(getResources().getString(R.string.remove_lock));
        } else {
            categoryLockButton.setText(getResources().getString(R.string.add_lock));
        }

        // Set the click listener for the lock button.
        this.categoryLockButton.setOnClickListener((view) -> {
            this.onCategoryLockClicked(categoryPos[0], view);
        });
    }


    /**
     * Displays channel information (name, number, logo, EPG) on the screen.
     * This method is called when a channel is selected.
     *
     * @param index The index of the channel to display information for.
     */
    private void showChannelInfo(final int index) {
        // Hide the channel details layout initially.
        channelDetailsLayout.setVisibility(View.GONE);

        // Remove any pending runnable to hide the channel details.
        handler.removeCallbacks(pendingRunnable);

        // Set the channel number, name, and group.
        mChannelNumber.setText(String.format(Locale.ENGLISH, NPStringFog.decode("%d"), index + 1));
        mChannelName.setText(channelAdapter.getChannel(index).getName());
        mChannelGroup.setText(categoryAdapter.getCategory(categoryIndex).getName());

        // Get the logo URL for the channel.
        String logoUrl = channelAdapter.getChannel(index).getLogoUrl();

        // Configure Glide to load the image with specific options.
        RequestOptions options = new RequestOptions().dontAnimate()
                .placeholder(R.drawable.no_image) // Placeholder image to show while loading.
                .error(R.drawable.no_image)       // Image to show on load failure.
                .dontAnimate();                   // Disable animation.

        // Load the image into the ImageView.
        Glide.with(getApplicationContext()).load(logoUrl).apply(options).into(mChannelImage);

        // Display the channel details layout.
        channelDetailsLayout.setVisibility(View.VISIBLE);

        // Load the EPG data for the selected channel.
        loadEpg(channelAdapter.getChannel(index).getStreamId().toString());

        // Set a new runnable to hide the channel details after 8 seconds.
        pendingRunnable = () -> hideChannelDetailsDelayed();
        handler.postDelayed(pendingRunnable, 8000L);
    }


    /**
     * Shows the popup menu for a channel item (favorite and lock).
     *
     * @param channel The channel object whose menu is to be shown.
     */
    private void showChannelMenu(final Channel channel) {
        // Display the popup in the center of the screen.
        channelPopup.showAtLocation(this.mRootView, Gravity.CENTER, 0, 0);

        // Update the text of the favorite button based on the channel's favorite status.
        if (channel.isFavorite()) {
            favoriteButton.setText(getResources().getString(R.string.remove_fav));
        } else {
            favoriteButton.setText(getResources().getString(R.string.add_fav));
        }

        // Update the text of the lock button based on the channel's lock status.
        if (channel.isLocked()) {
            channelLockButton.setText(getResources().getString(R.string.remove_lock));
        } else {
            channelLockButton.setText(getResources().getString(R.string.add_lock));
        }

        // Set the click listener for the favorite button.
        this.favoriteButton.setOnClickListener(view -> {
            this.onChannelFavoriteClicked(channel, view);
        });

        // Set the click listener for the lock button.
        this.channelLockButton.setOnClickListener(view -> {
            this.onChannelLockClicked(channel, view);
        });
    }

    /**
     * Shows the loading progress bar, making it visible to the user.
     */
    private void showLoading() {
        // Check if the loading progress bar is currently hidden.
        if (loadingProgress.getVisibility() == View.GONE) {
            // Make the progress bar visible.
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the main menu layout, which contains the channel and category lists.
     * The layout is made visible and the channel list takes focus, ensuring the user can immediately navigate it.
     */
    private void showMenu() {
        // Make both parts of the main menu layout visible.
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout2.setVisibility(View.VISIBLE);

        // Request focus for the channel list.
        channelsRV.requestFocus();
        // Set the current channel as the selected item in the list.
        channelsRV.setSelection(channelIndex);
        // Smoothly scroll to the selected channel.
        channelsRV.smoothScrollToPosition(channelIndex);
    }


    /**
     * Shows the search view and hides the category list.
     */
    private void showSearch() {
        // Make the search view visible.
        searchView.setVisibility(View.VISIBLE);
        // Request focus on the search bar.
        searchView.requestFocus();
        // Hide the category list.
        packagesRV.setVisibility(View.GONE);
    }


    /**
     * Attaches the VLC video output to our VLCVideoLayout.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void attachVideoOutput() {
        // Attach the video layout to the player.
        mediaPlayer.attachViews(mVideoLayout, displayManager, true, false);
        // Keep the screen on while video is playing.
        mRootView.setKeepScreenOn(true);
        // Set the video to fill the surface.
        setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL);
    }


    /**
     * Updates a category and saves a record of its new state.
     *
     * @param category The category to be updated.
     */
    private void updateCategory(final Category category) {
        // Update the category.
        categoryViewModel.updateCategory(category);

        // Create a record for the updated category (lock status and position) and save it.
        FavoriteEntry favoriteEntry = new FavoriteEntry(
                category.getId(),
                category.getPosition(),
                true,
                category.isLocked(),
                2 // Indicates that this is a category record.
        );
        recordViewModel.saveEntry(favoriteEntry);

        // Notify the adapter that the data has changed to refresh the UI.
        categoryAdapter.notifyDataSetChanged();
    }


    /**
     * Updates a channel and saves a record of its state.
     *
     * @param channel The channel to be updated.
     */
    private void updateChannel(final Channel channel) {
        // Update the channel.
        channelViewModel.updateChannel(channel);

        // Create a record for the updated channel (favorite/lock status and position) and save it.
        FavoriteEntry favoriteEntry = new FavoriteEntry(
                channel.getStreamId().toString(),
                channel.getPosition(),
                channel.isFavorite(),
                channel.isLocked(),
                1 // Indicates that this is a channel record.
        );
        recordViewModel.saveEntry(favoriteEntry);

        // Notify the adapter that the data has changed to refresh the UI.
        channelAdapter.notifyDataSetChanged();
    }


    /**
     * Saves the current order of categories.
     * This should be called after any reordering action occurs.
     */
    private void saveCategoryOrder() {
        // Create a list to hold the new records for the ordered categories.
        List<FavoriteEntry> favoriteEntries = new ArrayList<>();
        // Get the current list of categories from the adapter to reflect the new order.
        List<Category> categories = categoryAdapter.getCategories();

        // Iterate through the categories to create a new record list based on their adapter position.
        for(int i = 0; i < categories.size(); ++i) {
            FavoriteEntry favoriteEntry = new FavoriteEntry(
                    categories.get(i).getId(),
                    i, // Use the new index from the adapter as its position.
                    true,
                    categories.get(i).isLocked(),
                    2 // Indicates that this is a category record.
            );
            favoriteEntries.add(favoriteEntry);
        }

        // Save the entire list of updated records.
        recordViewModel.saveEntries(favoriteEntries);

        // Update the original category list to reflect the new positions, maintaining consistency.
        for (FavoriteEntry entry : favoriteEntries) {
            for (Category category : categories) {
                if (entry.getId().equals(category.getId())) {
                    category.setPosition(entry.getPosition());
                    category.setLocked(entry.isLocked());
                }
            }
        }

        // Save the updated category order.
        categoryViewModel.updateCategories(categories);
    }


    // ------------------ UI Methods and Listeners ------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call the superclass's onCreate method.
        super.onCreate(savedInstanceState);

        // Set the content view to the layout defined in XML.
        setContentView(R.layout.activity_live_vlc);

        AndroidInjection.inject(this);

        // Use ButterKnife to bind the views to this activity.
        ButterKnife.bind(this);

        // Get the API service interface from the configured Retrofit instance.
        epgApi = RetrofitClient.getRetrofit().create(ApiService.class);

        // Initialize the cookie handler for network requests.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // Initialize LibVLC and VLC-related objects.
        ArrayList<String> vlcOptions = new ArrayList();
        vlcOptions.add(NPStringFog.decode(""));
        displayManager = new DisplayManager(this, null, false, false, false);
        libVlc = new LibVLC(this, vlcOptions);
        mediaPlayer = new MediaPlayer(libVlc);
        vlcOut = mediaPlayer.getVLCVout();

        // Initialize channel and category indices.
        try {
            channelIndex = 0;
            categoryIndex = 1;
        } catch (Exception e) {
        }

        // Initialize the ViewModels.
        channelViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
        if (DeviceChecker.isTv(this)) {
            categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        }
        recordViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelOrderViewModel.class);

        // Initialize the adapters for the channel and category lists.
        channelAdapter = new LiveAdapter(this);
        categoryAdapter = new LiveCatAdapter(this);
        channelsRV.setAdapter(channelAdapter);
        packagesRV.setAdapter(categoryAdapter);

        // Initialize the gesture detector for touch events.
        gestureDetector = new GestureDetector(this, new GestureListener());

        // Initialize all popups (Category, Channel) and the search view.
        initChannelPopup();
        initCategoryPopup();
        initSearch();

        // Start loading the categories.
        loadCategories();
    }


    /**
     * Standard Android lifecycle method. Called when the activity is about to be destroyed.
     * Releases all VLC resources.
     */
    @Override
    public void onDestroy() {
        // Call the superclass's onDestroy method.
        super.onDestroy();
        // A number typed or a banner shown just before leaving needs its timer no more.
        handler.removeCallbacksAndMessages(null);
        // Release all VLC resources if the media player exists.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            vlcOut.detachViews();
            libVlc.release();
        }
    }


    /**
     * Handles a long click event on a category item in the list.
     * This is used to show a context menu for the selected category.
     *
     * @param parent   The AdapterView where the click happened.
     * @param position The position of the view in the adapter.
     * @return true to indicate that the callback consumed the long click.
     */
    @OnItemLongClick(R.id.packages_rv)
    public boolean onLongCategoryItemClick(AdapterView<?> parent, int position) {
        // Show the popup menu for the selected category.
        showCategoryMenu(position);
        // Return true to indicate the click was handled.
        return true;
    }


    /**
     * Handles a long click event on a channel item in the list.
     * This is used to show a context menu for the selected channel.
     *
     * @param parent   The AdapterView where the click happened.
     * @param position The position of the view in the adapter.
     * @return true to indicate that the callback consumed the long click.
     */
    @OnItemLongClick(R.id.channel_rv)
    public boolean onLongChannelItemClick(AdapterView<?> parent, int position) {
        // Get the channel object from the adapter at the given position.
        Channel channel = channelAdapter.getChannel(position);
        // Show the popup menu for the selected channel.
        showChannelMenu(channel);
        // Return true to indicate the click was handled.
        return true;
    }


    /**
     * Handles a standard click event on a category item in the list.
     * It prompts for a password if the category is locked.
     *
     * @param parent   The AdapterView where the click happened.
     * @param position The position of the view in the adapter.
     */
    @OnItemClick(R.id.packages_rv)
    public void onPackageItemClick(AdapterView<?> parent, int position) {
        // Get the category at the selected position.
        Category category = categoryAdapter.getCategory(position);
        // Check if the category is unlocked.
        if (!category.isLocked()) {
            // If unlocked, update the current category index.
            categoryIndex = position;
            channelIndex = 0;
            // Load the channels for the new category.
            loadChannels(category.getId());
            // Run the selection-changed hook.
            onChannelSelectionChanged();
            // Set focus back to the channel list.
            channelsRV.requestFocus();
            channelsRV.setSelection(0);
        } else {
            // If the category is locked and a password exists, prompt the user to enter it.
            if (! hasNoPassword()) {
                promptPasswordForCategory(category, position);
            } else {
                // If no password, prompt the user to create one.
                showCreatePasswordDialog();
            }
        }
    }


    /**
     * Standard Android lifecycle method. Called when the activity is leaving the foreground.
     * Pauses media playback.
     */
    @Override
    protected void onPause() {
        // Call the superclass's onPause method.
        super.onPause();
        // Pause the media player if it is currently playing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Detach the VLC vout (Video Output) to stop video rendering.
            vlcOut.detachViews();
        }
    }


    /**
     * Handles the click event for the search button.
     * This method shows the search view.
     */
    @OnClick(R.id.searchButton)
    public void onSearchButtonClick() {
        // Show the search view.
        showSearch();
    }


    /**
     * Standard Android lifecycle method. Called when the activity starts.
     * Coming back, attaches the video output that onStop detached and plays again what played.
     */
    @Override
    protected void onStart() {
        // Call the superclass's onStart method.
        super.onStart();
        if (media != null) {
            attachVideoOutput();
            if (played) mediaPlayer.play();
        }
    }


    /**
     * Standard Android lifecycle method. Called when the activity is no longer visible.
     * Stops media playback and detaches VLC output.
     */
    @Override
    protected void onStop() {
        // Call the superclass's onStop method.
        super.onStop();
        // Stop media playback and detach the VLC vout.
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
    }


    /**
     * Handles all touch events on the screen.
     * This method passes the touch event to the GestureDetector for analysis.
     *
     * @param event The motion event.
     * @return true if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Use the GestureDetector to detect swipe and tap gestures.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // If no gesture was detected, let the default touch event handling process it.
        return super.onTouchEvent(event);
    }


    // ------------------ Swipe and Toast Methods ------------------

    /**
     * Called when the user performs a swipe up gesture.
     */
    public void onSwipeUp() {
    }


    /**
     * Called when the user performs a swipe down gesture.
     */
    public void onSwipeDown() {
    }


    /**
     * Called when the user performs a swipe left gesture.
     */
    public void onSwipeLeft() {
    }


    /**
     * Called when the user performs a swipe right gesture.
     */
    public void onSwipeRight() {
    }


    // ------------------ Key Event Handling ------------------

    /**
     * Handles all key events dispatched to the activity.
     * This is a core method for handling remote control navigation.
     *
     * @param event The key event object.
     * @return true if the event was handled, false otherwise.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Only process key down events to avoid handling them multiple times.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // Handle the BACK button logic.
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (this.isSearchVisible()) {
                    // If search is visible, hide it and return.
                    this.hideSearch();
                    return true;
                } else if (isMenuVisible()) {
                    // If the main menu is visible, hide it and return.
                    this.hideMenu();
                    return true;
                }
                // Otherwise, call the default onBackPressed behavior.
                this.onBackPressed();
            }

            // Handle OK or ENTER button to show the main menu.
            if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) && !this.isMenuVisible()) {
                this.showMenu();
                return true;
            }

            // Handle the RIGHT D-pad button to show channel details if the menu is hidden.
            if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode() && !this.isMenuVisible() && channelDetailsLayout.getVisibility() == View.GONE) {
                this.channelDetailsLayout.setVisibility(View.VISIBLE);
                this.handler.removeCallbacks(this.pendingRunnable);
                this.pendingRunnable = () -> this.hideChannelDetails();
                this.handler.postDelayed(this.pendingRunnable, 8000L);
            }

            // Handle LEFT or RIGHT D-pad buttons to switch focus between lists.
            if ((KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) && this.channelsRV.isFocused()) {
                this.packagesRV.requestFocus();
            }

            // Handle DOWN D-pad button: move to the previous channel, wrapping to the last one.
            if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() && !this.isMenuVisible()) {
                channelIndex = channelIndex == 0 ? channelAdapter.getCount() : channelIndex;
                --this.channelIndex;
                this.playChannelAt(this.channelIndex);
                this.onChannelSelectionChanged();
                return true;
            }

            // Handle UP D-pad button: move to the next channel, wrapping to the first one.
            if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && !this.isMenuVisible()) {
                if (channelIndex == channelAdapter.getCount() - 1) {
                    channelIndex = 0;
                } else {
                    ++channelIndex;
                }
                this.playChannelAt(this.channelIndex);
                this.onChannelSelectionChanged();
                return true;
            }

            String blank = NPStringFog.decode("");

            // Handle numeric key presses (0-9) for channel number input.
            if (KeyEvent.KEYCODE_0 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("0");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }

            if (KeyEvent.KEYCODE_1 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("1");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }

            if (KeyEvent.KEYCODE_2 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("2");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }

            if (KeyEvent.KEYCODE_3 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("3");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }

            if (KeyEvent.KEYCODE_4 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("4");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }

            if (KeyEvent.KEYCODE_5 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("5");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }

            if (KeyEvent.KEYCODE_6 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("6");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }

            if (KeyEvent.KEYCODE_7 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("7");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }

            if (KeyEvent.KEYCODE_8 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("8");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }

            if (KeyEvent.KEYCODE_9 == event.getKeyCode() && !this.isMenuVisible()) {
                if (this.search_key.getVisibility() == View.GONE) {
                    this.search_key.setVisibility(View.VISIBLE);
                }
                this.channelNumberInput = this.channelNumberInput + NPStringFog.decode("9");
                this.search_key.setText(this.channelNumberInput);
                if (Integer.parseInt(this.channelNumberInput) - 1 > channelAdapter.getCount() - 1) {
                    this.search_key.setText(blank);
                    this.channelNumberInput = blank;
                } else {
                    this.startNumberEntry();
                }
                return true;
            }
        }
        // Pass the event to the superclass for default handling if it wasn't consumed.
        return super.dispatchKeyEvent(event);
    }


    /**
     * Shows a dialog prompting the user to create a new password for parental controls.
     */
    public void showCreatePasswordDialog() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View cv = this.getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        TextView title = (TextView)cv.findViewById(R.id.dialog_title);
        title.setText(this.getResources().getString(R.string.create_pass));
        final EditText txt = (EditText)cv.findViewById(R.id.password);
        final EditText txt2 = (EditText)cv.findViewById(R.id.confirm_password);
        Button pass = (Button)cv.findViewById(R.id.save_password);
        builder.setView(cv);
        final android.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        txt.requestFocus();
        pass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String pass1 = txt.getText().toString();
                String pass2 = txt2.getText().toString();
                if (!pass1.isEmpty() && !pass2.isEmpty()) {
                    if (pass1.length() < 5 || pass2.length() < 5) {
                        LiveActivityVlc.this.showToast(LiveActivityVlc.this.getString(R.string.pass_only_5_digits));
                        return;
                    }
                    if (!pass1.equals(pass2)) {
                        LiveActivityVlc.this.showToast(LiveActivityVlc.this.getString(R.string.pass_must_be_same));
                        return;
                    }
                    LiveActivityVlc.this.showToast(LiveActivityVlc.this.getString(R.string.password_saved));
                    Prefs.putString(NPStringFog.decode("parental_password"), pass1);
                    dialog.dismiss();
                } else {
                    LiveActivityVlc.this.showToast(LiveActivityVlc.this.getString(R.string.pass_not_empty));
                }
            }
        });
    }


    /**
     * Displays a short-duration Toast message.
     *
     * @param message The message to display.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Handles the BACK button press.
     * It first checks if a sub-menu (like search) is open and closes it,
     * otherwise, it allows the default back press behavior.
     */
    @Override
    public void onBackPressed() {
        if (this.isSearchVisible()) {
            this.hideSearch();
        } else if (this.isMenuVisible()) {
            this.hideMenu();
        } else {
            // If no menus are open, stop playback and finish the activity.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            finish();
        }
    }


    /**
     * Handles a single click event on a channel item in the list.
     * It updates the current channel index and plays the selected channel.
     *
     * @param parent   The AdapterView where the click happened.
     * @param position The position of the view in the adapter.
     */
    @OnItemClick(R.id.channel_rv)
    public void onChannelItemClick(AdapterView<?> parent, int position) {
        channelIndex = position;
        // Run the selection-changed hook.
        onChannelSelectionChanged();
        // Play the selected channel.
        playChannelAt(position);
    }


    // ------------------ Inner Classes ------------------

    /**
     * A custom gesture listener to detect swipes and single taps.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Return true to indicate that we want to continue receiving gestures.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                // Calculate the difference in Y and X positions.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Check if the fling gesture is horizontal or vertical.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // It's a horizontal swipe.
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    // It's a vertical swipe.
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

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // If the main menu is not visible, show it with a single tap.
            if (!LiveActivityVlc.this.isMenuVisible()) {
                LiveActivityVlc.this.showMenu();
            } else {
                // If it is visible, hide it.
                LiveActivityVlc.this.hideMenu();
            }
            return true;
        }
    }
}
