/*
 * Shows live TV categories and channels in two lists and hands the chosen channel's stream to an
 * installed external video player, either the MX Player or VLC package depending on a saved
 * preference. onCreate wires the adapters, then loadCategories fills the category list, and each
 * category list it receives triggers loadChannels for the current categoryIndex; the first channel
 * list received autoplays the channel at channelIndex. Remote keys move through channels, and
 * digit keys build a channel number that a self-rescheduling Handler timer plays after a short
 * pause. Long presses open popup menus for favorites, parental locks and category order. These
 * menus write their changes through the view models as FavoriteEntry records. Locked items need
 * the parental password kept in Prefs.
 */
package com.melmeren.strong4k.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.adapter.LiveAdapter;
import com.melmeren.strong4k.adapter.LiveCatAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.android.AndroidInjection;
import base.BaseActivity;
import user.ChannelOrderViewModel;
import stream.ChannelViewModel;
import vod.CategoryViewModel;
import viewmodel.ViewModelFactory;
import model.Category;
import model.Channel;
import model.FavoriteEntry;
import utils.ApiUrls;
import utils.DeviceChecker;
import utils.Prefs;

import obfuse.NPStringFog;

public class ExternalActivity extends BaseActivity {

    /**
     * Player choice read from Prefs in onCreate: 2 selects the MX Player package and any other
     * value selects VLC (see openInPlayer).
     */
    private int playerType;

    @BindView(R.id.rv_channels)
    ListView channelsRV;
    @BindView(R.id.rv_packages)
    ListView packagesRV;
    @BindView(R.id.input_key)
    TextView search_key;
    @BindView(R.id.menu_layout)
    ConstraintLayout menuLayout;
    @BindView(R.id.player_root)
    ConstraintLayout mainRoot;
    private LiveAdapter channelAdapter;
    private LiveCatAdapter categoryAdapter;

    /**
     * Digits typed on the remote for the channel-number jump; cleared once a channel opens or the
     * number is out of range.
     */
    private String searchInput = NPStringFog.decode("");
    /**
     * categoryIndex and channelIndex are positions in the two adapters, not ids; searchPressCount
     * counts the one-second ticks since the last digit.
     */
    private int categoryIndex = 0, channelIndex = 0, searchPressCount;
    /**
     * Handler on the thread that creates the activity, so the search runnable runs where it may
     * touch views.
     */
    private Handler handler = new Handler();
    private Runnable searchRunnable;
    /**
     * Feeds onTouchEvent into SwipeGestureListener, which turns flings into the onSwipe callbacks.
     */
    private GestureDetector gestureDetector;
    private ChannelOrderViewModel orderViewModel;
    /**
     * True until the first channel list arrives, so only that first delivery starts playback by
     * itself.
     */
    private boolean firstLoad = true;
    /**
     * Popups built once in onCreate and reused; each show call rebinds their button listeners to
     * the item being edited.
     */
    private PopupWindow channelMenu, categoryMenu;
    private ChannelViewModel channelViewModel;
    private CategoryViewModel categoryViewModel;
    /**
     * Buttons found inside the popup layouts by createChannelMenu and createCategoryMenu; they
     * stay null until those run.
     */
    Button favoriteButton, channelLockButton, categoryLockButton, moveUpButton, moveDownButton;
    /**
     * Factory passed to all three ViewModelProviders lookups in onCreate.
     */
    ViewModelFactory viewModelFactory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the @BindView ids exist, and
        // injection runs before the ViewModel lookups that use viewModelFactory.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);

        channelViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
        // CategoryViewModel is only created on devices DeviceChecker reports as TV, yet
        // loadCategories and the lock and order code all call it.
        if (DeviceChecker.isTv(this)) {
            categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        }
        orderViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelOrderViewModel.class);


        // Adapters are attached before loadCategories so its observer has lists to fill.
        channelAdapter = new LiveAdapter(this);
        categoryAdapter = new LiveCatAdapter(this);

        channelsRV.setAdapter(channelAdapter);
        packagesRV.setAdapter(categoryAdapter);

        gestureDetector = new GestureDetector(this, new SwipeGestureListener());

        // LiveData delivers only once the activity is started, so the observers run after onCreate
        // ends and playerType below is already set when the first channel autoplays.
        loadCategories();

        createChannelMenu();
        createCategoryMenu();

        // Default 2 means MX Player is used when no preference was saved.
        playerType = Prefs.preferences.getInt(NPStringFog.decode("live_player"), 2);
    }


    /**
     * Opens a category: an unlocked one loads its channels and moves focus to the channel list at
     * the top; a locked one asks for the password, or asks the user to create one first when none
     * is stored.
     */
    @OnItemClick(R.id.rv_packages)
    public void onPackageItemClick(AdapterView<?> adapter, int position) {
        Category category = categoryAdapter.getCategory(position);
        if (!category.isLocked()) {
            categoryIndex = position;
            // The channel index is reset because positions from the old category do not apply to
            // the new list.
            channelIndex = 0;
            loadChannels(category.getId());


            channelsRV.requestFocus();
            channelsRV.setSelection(0);
        } else {
            if (!isPasswordEmpty()) {
                promptPasswordForCategory(category, position);
            } else {
                showCreatePasswordDialog();
            }
        }

    }

    /**
     * Tapping a channel records its position so the D-pad and search keys continue from it, then
     * plays it (playChannel handles locks).
     */
    @OnItemClick(R.id.rv_channels)
    public void onChannelItemClick(AdapterView<?> adapter, int position) {
        channelIndex = position;
        playChannel(position);
    }

    /**
     * Long press opens the category menu for this position; returning true consumes the event so
     * the normal click does not fire too.
     */
    @OnItemLongClick(R.id.rv_packages)
    public boolean onLongCategoryItemClick(AdapterView<?> adapter, int position) {
        showCategoryMenu(position);
        return true;
    }

    /**
     * Long press opens the favorite/lock menu for the channel at that position and consumes the
     * event.
     */
    @OnItemLongClick(R.id.rv_channels)
    public boolean onLongChannelItemClick(AdapterView<?> adapter, int position) {
        Channel channel = channelAdapter.getChannel(position);
        showChannelMenu(channel);
        return true;
    }

    /**
     * Touches go to the gesture detector first; only gestures it does not handle reach the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only key-down events are handled here. While the menu layout is hidden, OK opens it and
     * arrow and digit keys zap channels directly; once it is visible, those keys fall through to
     * super so the lists get normal focus navigation.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back finishes the activity, but the event still continues through the checks below
            // and to super.
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                finish();
            }

            if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) && !isMenuVisible()) {
                showMenu();
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() && !isMenuVisible()) {
                // Down steps to the previous channel and wraps: with 10 channels, index 0 gives
                // newIndex 10 and then index 9, the last one.
                int newIndex = channelIndex == 0 ? channelAdapter.getCount() : channelIndex;
                channelIndex = newIndex - 1;
                playChannel(channelIndex);
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && !isMenuVisible()) {

                // Up steps to the next channel and wraps from the last back to 0, e.g. index 9 of
                // 10 goes to 0.
                if (channelIndex == channelAdapter.getCount() - 1) channelIndex = 0;
                else channelIndex += 1;

                playChannel(channelIndex);

                return true;
            } else if (KeyEvent.KEYCODE_0 == event.getKeyCode() && !isMenuVisible()) {
                // Each digit key below repeats the same steps: show the number box, append the
                // digit, and either start the timer or drop the number.
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("0");
                search_key.setText(searchInput);

                // A number larger than the channel count is cleared at once: with 30 channels,
                // typing 4 then 5 gives 45, and 45 - 1 = 44 > 29, so the box empties and no timer
                // starts. A leading 0 passes this check and is rejected later in
                // submitSearchNumber.
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();

                return true;
            } else if (KeyEvent.KEYCODE_1 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("1");
                search_key.setText(searchInput);
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();

                return true;
            } else if (KeyEvent.KEYCODE_2 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("2");
                search_key.setText(searchInput);
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();

                return true;
            } else if (KeyEvent.KEYCODE_3 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("3");
                search_key.setText(searchInput);
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();

                return true;
            } else if (KeyEvent.KEYCODE_4 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("4");
                search_key.setText(searchInput);
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();
                return true;
            } else if (KeyEvent.KEYCODE_5 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("5");
                search_key.setText(searchInput);
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();
                return true;
            } else if (KeyEvent.KEYCODE_6 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("6");
                search_key.setText(searchInput);
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();
                return true;
            } else if (KeyEvent.KEYCODE_7 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("7");
                search_key.setText(searchInput);
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();
                return true;
            } else if (KeyEvent.KEYCODE_8 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("8");
                search_key.setText(searchInput);
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();
                return true;
            } else if (KeyEvent.KEYCODE_9 == event.getKeyCode() && !isMenuVisible()) {
                if (search_key.getVisibility() == View.GONE) {
                    search_key.setVisibility(View.VISIBLE);
                }
                searchInput = searchInput + NPStringFog.decode("9");
                search_key.setText(searchInput);
                if ((Integer.parseInt(searchInput)) - 1 > (channelAdapter.getCount() - 1))
                    search_key.setText(searchInput = NPStringFog.decode(""));
                else startSearchTimer();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * True when no parental password has been saved; lock and unlock actions then send the user to
     * showCreatePasswordDialog first.
     */
    private boolean isPasswordEmpty() {
        return Prefs.getString(NPStringFog.decode("parental_password")).length() == 0;
    }

    // Plays the typed channel number once a few one-second ticks have passed
    private void submitSearchNumber() {
        if (searchInput.isEmpty()) return; // the number was played or cleared: this timer ends
        // The first run from startSearchTimer is at count 0; each scheduleSearch adds one and
        // waits a second, so the check passes on the fifth run, about four seconds after the last
        // digit. Typing 12 with 30 channels then plays position 11.
        if (searchPressCount > 3 && !searchInput.isEmpty()) {
            int pos = Integer.parseInt(searchInput) - 1;
            // Rejects a number that maps below zero, such as 0, which gives position -1; the
            // number is then cleared and the box hidden.
            if (pos >= 0 && pos < channelAdapter.getCount()) {
                search_key.setVisibility(View.GONE);
                channelIndex = pos;
                // playChannel clears searchInput after opening an unlocked channel, which stops
                // further ticks; for a locked channel the timer is not rescheduled either, since
                // this branch does not call scheduleSearch.
                playChannel(channelIndex);
            } else {
                searchInput = NPStringFog.decode("");
                search_key.setVisibility(View.GONE);
            }
        } else scheduleSearch();
    }

    /**
     * Locking a category needs only an existing password, while unlocking one goes through the
     * password prompt. position is the menu's tracked position, which follows any move up or down
     * made while the menu is open.
     */
    private void onCategoryLockClicked(int position, View view) {
        if (isPasswordEmpty()) {
            showCreatePasswordDialog();
        } else {
            if (categoryAdapter.getCategory(position).isLocked()) {
                promptPasswordForCategoryToggle(categoryAdapter.getCategory(position));
            } else {
                // The lock flag is set before toggleCategoryLock so the saved FavoriteEntry
                // carries the new state.
                categoryAdapter.getCategory(position).setLocked(true);
                toggleCategoryLock(categoryAdapter.getCategory(position));
                categoryMenu.dismiss();
            }

        }
    }

    /**
     * Flips the favorite flag and saves it through saveChannelState; no password is involved.
     */
    private void onFavoriteClicked(Channel channel, View view) {
        channel.setFavorite(!channel.isFavorite());
        saveChannelState(channel);
        channelMenu.dismiss();
    }

    /**
     * Same rule as categories: locking needs only that a password exists, while unlocking requires
     * entering it.
     */
    private void onChannelLockClicked(Channel channel, View view) {
        if (isPasswordEmpty()) {
            showCreatePasswordDialog();
        } else {
            if (channel.isLocked()) {
                promptPasswordForChannelToggle(channel);
            } else {
                channel.setLocked(true);
                saveChannelState(channel);
                channelMenu.dismiss();
            }
        }
    }

    /**
     * Restarts the countdown on every digit: the pending run is removed, the tick count reset, and
     * the first check done right away, which schedules the next one.
     */
    private void startSearchTimer() {
        handler.removeCallbacks(searchRunnable); // one timer: the latest digit restarts it
        searchPressCount = 0;
        searchRunnable = this::submitSearchNumber;
        searchRunnable.run();
    }

    /**
     * Opens the URL as video in the MX Player package; only the package is set, so that app picks
     * its own activity.
     */
    private void launchMxPlayer(Uri url) {
        Intent intentPlayer = new Intent(NPStringFog.decode("android.intent.action.VIEW"));
        intentPlayer.setDataAndType(url, NPStringFog.decode("video/*"));
        intentPlayer.setPackage(NPStringFog.decode("com.mxtech.videoplayer.ad"));
        startActivity(intentPlayer);
    }

    /**
     * Plays the channel at an adapter position. An unlocked channel opens at once and clears the
     * typed number; a locked one asks for the password first. A null channel does nothing, and any
     * exception while opening becomes a generic error toast.
     */
    private void playChannel(int position) {
        Channel channel = channelAdapter.getChannel(position);
        if (channel != null) {
            try {
                if (!channel.isLocked()) {
                    openInPlayer(channel);
                    searchInput = NPStringFog.decode("");
                } else {
                    promptPasswordForChannel(channel, position);
                }
            } catch (Exception ignored) {
                showToast(getString(R.string.error_generic));
            }
        }
    }

    /**
     * Targets VLC's video player activity by explicit component. setDataAndTypeAndNormalize
     * lowercases the URI scheme and MIME type before the intent is sent.
     */
    private void launchVlcPlayer(Uri url) {
        Intent intent = new Intent(NPStringFog.decode("android.intent.action.VIEW"));
        String vlcPackage = NPStringFog.decode("org.videolan.vlc");
        intent.setPackage(vlcPackage);
        intent.setDataAndTypeAndNormalize(url, NPStringFog.decode("video/*"));
        intent.setComponent(new ComponentName(vlcPackage, NPStringFog.decode("org.videolan.vlc.gui.video.VideoPlayerActivity")));
        startActivity(intent);
    }

    /**
     * Posts the same searchRunnable one second ahead, counting each tick so submitSearchNumber
     * knows when the pause is long enough.
     */
    private void scheduleSearch() {
        searchPressCount++;
        handler.postAtTime(searchRunnable, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * Loads a category's channels into the channel list; the id "all" uses the view model's full
     * channel list instead of a category query. Any exception while setting this up is swallowed
     * and leaves the list as it was.
     */
    private void loadChannels(String categoryId) {
        boolean isAllCategory = categoryId.equals(NPStringFog.decode("all"));

        try {
            LiveData<List<Channel>> channelLiveData;
            Observer<List<Channel>> observer;

            if (isAllCategory) {
                channelViewModel.loadAllChannels();
                channelLiveData = channelViewModel.getAllChannels();
                observer = new Observer<List<Channel>>() {
                    @Override
                    public void onChanged(List<Channel> channels) {
                        channelAdapter.setChannels(channels);
                        // Each new list resets the selection to the top and keeps the left D-pad
                        // key leading back to the category list.
                        channelsRV.setSelectionAfterHeaderView();
                        channelsRV.setNextFocusLeftId(packagesRV.getId());
                        channelsRV.requestFocus();

                        // Autoplay happens only for the first list after launch, using
                        // channelIndex, which is 0 at that point.
                        if (firstLoad) {
                            playChannel(channelIndex);
                            firstLoad = false;
                        }
                    }
                };
            } else {
                channelViewModel.loadCategoryChannels(categoryId);
                channelLiveData = channelViewModel.getCategoryChannels();
                observer = new Observer<List<Channel>>() {
                    @Override
                    public void onChanged(List<Channel> channels) {
                        channelAdapter.setChannels(channels);
                        channelsRV.setSelectionAfterHeaderView();
                        channelsRV.setNextFocusLeftId(packagesRV.getId());
                        channelsRV.requestFocus();
                        if (firstLoad) {
                            playChannel(channelIndex);
                            firstLoad = false;
                        }
                    }
                };
            }

            channelLiveData.observe(this, observer);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each category list received rebuilds the category adapter and reloads channels for the
     * current categoryIndex, so reorders or lock changes that post a new list also refresh the
     * channels.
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

    private void showCategoryMenu(int position) {
        // The one-element array lets the click listeners change the tracked position, so several
        // moves in a row each act on the category's current place.
        final int[] switchPosition = {position};
        categoryMenu.showAtLocation(mainRoot, Gravity.CENTER, 0, 0);
        moveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving up stops at position 0, and moving down stops at the last item, so a swap
                // never goes past either end of the list.
                if (switchPosition[0] > 0) {
                    categoryAdapter.moveUp(switchPosition[0]);
                    switchPosition[0] -= 1;
                    // Each move rewrites the positions of all categories, then keeps the moved
                    // item selected.
                    saveCategoryOrder();
                    packagesRV.setSelection(switchPosition[0]);
                }
            }
        });
        moveDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchPosition[0] < categoryAdapter.getCount() - 1) {
                    categoryAdapter.moveDown(switchPosition[0]);
                    switchPosition[0] += 1;
                    saveCategoryOrder();
                    packagesRV.setSelection(switchPosition[0]);
                }
            }
        });

        // The lock button text is chosen from the category under the long press when the menu
        // opens.
        if (categoryAdapter.getCategory(position).isLocked()) {
            categoryLockButton.setText(getResources().getString(R.string.remove_lock));
        } else {
            categoryLockButton.setText(getResources().getString(R.string.add_lock));
        }
        categoryLockButton.setOnClickListener(e -> onCategoryLockClicked(switchPosition[0], e));
    }

    /**
     * Shows the channel popup with button texts that match the channel's current favorite and lock
     * state. The listeners are replaced on each call so they act on this channel.
     */
    private void showChannelMenu(Channel channel) {
        channelMenu.showAtLocation(mainRoot, Gravity.CENTER, 0, 0);
        if (channel.isFavorite()) {
            favoriteButton.setText(getResources().getString(R.string.remove_fav));
        } else {
            favoriteButton.setText(getResources().getString(R.string.add_fav));
        }
        if (channel.isLocked()) {
            channelLockButton.setText(getResources().getString(R.string.remove_lock));
        } else {
            channelLockButton.setText(getResources().getString(R.string.add_lock));
        }
        favoriteButton.setOnClickListener(e -> onFavoriteClicked(channel, e));
        channelLockButton.setOnClickListener(e -> onChannelLockClicked(channel, e));
    }

    /**
     * Opens the soft keyboard only on request; the password dialogs turn off automatic keyboard
     * display so D-pad focus alone does not bring it up.
     */
    private void showKeyboard(View mEditText) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(NPStringFog.decode("input_method"));
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(mEditText, 0);
        }

    }

    /**
     * Reveals the menu layout and brings the playing channel into view and focus, so the user
     * starts browsing from it.
     */
    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        channelsRV.requestFocus();
        channelsRV.setSelection(channelIndex);

        channelsRV.smoothScrollToPosition(channelIndex);
    }


    /**
     * Password check before unlocking a channel: on a match the lock is cleared, saved and the
     * channel menu closed; otherwise a toast is shown. The dialog closes after either result, so a
     * retry means choosing unlock again.
     */
    private void promptPasswordForChannelToggle(Channel channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText passwordInput = dialogView.findViewById(R.id.password);
        // Focus alone does not raise the keyboard; tapping the field calls showKeyboard.
        passwordInput.setShowSoftInputOnFocus(false);
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });

        Button enter_password = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the keyboard hidden when the dialog opens; it appears only through the click
        // listener.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        enter_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPassword = passwordInput.getText().toString();
                String savedPassword = Prefs.getString(NPStringFog.decode("parental_password"));

                // An empty entry never matches, even though the saved value is only checked with
                // equals.
                if (!enteredPassword.isEmpty() && enteredPassword.equals(savedPassword)) {
                    channel.setLocked(false);
                    saveChannelState(channel);
                    channelMenu.dismiss();
                } else {
                    showToast(NPStringFog.decode("Wrong password"));
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * Password gate for opening a locked category. On success it does what onPackageItemClick does
     * for unlocked ones; the category's lock flag itself is left unchanged.
     */
    private void promptPasswordForCategory(Category category, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText passwordInput = dialogView.findViewById(R.id.password);
        passwordInput.setShowSoftInputOnFocus(false);
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button enter_password = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.show();
        enter_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPassword = passwordInput.getText().toString();
                String savedPassword = Prefs.getString(NPStringFog.decode("parental_password"));

                if (!enteredPassword.isEmpty() && enteredPassword.equals(savedPassword)) {


                    categoryIndex = position;
                    channelIndex = 0;
                    loadChannels(category.getId());
                    channelsRV.requestFocus();
                    channelsRV.setSelection(0);
                } else {
                    showToast(NPStringFog.decode("Wrong password"));
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * Password check before removing a category lock; on success the cleared flag is saved through
     * toggleCategoryLock and the category menu closes.
     */
    private void promptPasswordForCategoryToggle(Category category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText passwordInput = dialogView.findViewById(R.id.password);
        passwordInput.setShowSoftInputOnFocus(false);
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        Button enter_password = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        enter_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPassword = passwordInput.getText().toString();
                String savedPassword = Prefs.getString(NPStringFog.decode("parental_password"));

                if (!enteredPassword.isEmpty() && enteredPassword.equals(savedPassword)) {
                    category.setLocked(false);
                    toggleCategoryLock(category);
                    categoryMenu.dismiss();
                } else {
                    showToast(NPStringFog.decode("Wrong password"));
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * Password gate for playing a locked channel. On success the channel opens and the typed
     * number is cleared, just as playChannel does for unlocked channels.
     */
    private void promptPasswordForChannel(Channel channel, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText passwordInput = dialogView.findViewById(R.id.password);
        passwordInput.setShowSoftInputOnFocus(false);
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });

        Button enter_password = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.show();
        enter_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPassword = passwordInput.getText().toString();
                String savedPassword = Prefs.getString(NPStringFog.decode("parental_password"));

                if (!enteredPassword.isEmpty() && enteredPassword.equals(savedPassword)) {
                    openInPlayer(channel);
                    searchInput = NPStringFog.decode("");
                } else {
                    showToast(NPStringFog.decode("Wrong password"));
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * Builds the category popup once and stores its lock and move buttons in fields for
     * showCategoryMenu to rebind. Passing true makes the popup focusable so remote keys reach its
     * buttons.
     */
    private void createCategoryMenu() {
        View categorySettingsView = getLayoutInflater().inflate(R.layout.category_settings, null, false);
        categoryMenu = new PopupWindow(categorySettingsView, ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        categoryMenu.setOutsideTouchable(true);
        categoryMenu.setTouchable(true);
        categoryMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryLockButton = categorySettingsView.findViewById(R.id.btn_lock);
        moveUpButton = categorySettingsView.findViewById(R.id.button_up);
        moveDownButton = categorySettingsView.findViewById(R.id.button_down);
    }

    /**
     * Builds the channel popup once, focusable so remote keys reach it, and keeps its favorite and
     * lock buttons for showChannelMenu.
     */
    private void createChannelMenu() {
        View channelSettingsView = getLayoutInflater().inflate(R.layout.channel_settings, null, false);
        channelMenu = new PopupWindow(channelSettingsView, ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        channelMenu.setOutsideTouchable(true);
        channelMenu.setTouchable(true);
        channelMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        favoriteButton = channelSettingsView.findViewById(R.id.btn_favorite);
        channelLockButton = channelSettingsView.findViewById(R.id.btn_lock);
    }

    /**
     * Builds the stream URL from the live path and the stream id plus ".ts", e.g. stream id 1234
     * becomes file 1234.ts. If the chosen player is missing, the user is offered a store download
     * instead of playback.
     */
    private void openInPlayer(Channel channel) {

        String file = channel.getStreamId().toString() + NPStringFog.decode(".ts");
        Uri url = Uri.parse(ApiUrls.buildStreamUrl(NPStringFog.decode("live"), file));
        String packageName;
        // Only 2 selects MX Player; every other stored value falls to VLC.
        if (playerType == 2) {
            packageName = NPStringFog.decode("com.mxtech.videoplayer.ad");
            if (isPackageInstalled(this, packageName)){
                launchMxPlayer(url);
            }else {
                showDownloadDialog(getString(R.string.mx_player),packageName);
            }

        } else {
            packageName = NPStringFog.decode("org.videolan.vlc");
            if (isPackageInstalled(this, packageName)){
                launchVlcPlayer(url);
            }else {
                showDownloadDialog(getString(R.string.vlc_player),packageName);
            }
        }
    }

    /**
     * Saves a category's lock state in two places, the category view model and a FavoriteEntry
     * through orderViewModel, then redraws the list. Category entries are saved with true in the
     * third slot and 2 as the last argument.
     */
    private void toggleCategoryLock(Category category) {
        categoryViewModel.updateCategory(category);

        FavoriteEntry favoriteEntry = new FavoriteEntry(category.getId(), category.getPosition(),
                true, category.isLocked(), 2);
        orderViewModel.saveEntry(favoriteEntry);
        categoryAdapter.notifyDataSetChanged();

    }

    /**
     * Saves a channel's favorite and lock flags through the channel view model and as a
     * FavoriteEntry keyed by the stream id, with 1 as the last argument, then redraws the channel
     * list.
     */
    private void saveChannelState(Channel channel) {

        channelViewModel.updateChannel(channel);
        FavoriteEntry favoriteEntry = new FavoriteEntry(channel.getStreamId().toString(), channel.getPosition(),
                channel.isFavorite(), channel.isLocked(), 1);
        orderViewModel.saveEntry(favoriteEntry);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the current adapter order: each category's list index becomes its stored position,
     * e.g. after moving the third category up it is saved with position 1.
     */
    private void saveCategoryOrder() {
        List<FavoriteEntry> categoryPositionEntries = new ArrayList<>();
        List<Category> categoryList = categoryAdapter.getCategories();
        for (int i = 0; i < categoryList.size(); i++) {
            categoryPositionEntries.add(new FavoriteEntry(categoryList.get(i).getId(), i, true,
                    categoryList.get(i).isLocked(), 2));
        }
        orderViewModel.saveEntries(categoryPositionEntries);

        // Copies the saved positions and lock flags back onto the Category objects by matching
        // ids, so the view model receives lists whose position fields match the on-screen order.
        for (FavoriteEntry entry : categoryPositionEntries) {
            for (Category category : categoryList) {
                if (entry.getId().equals(category.getId())) {
                    category.setPosition(entry.getPosition());
                    category.setLocked(entry.isLocked());
                }
            }
        }

        categoryViewModel.updateCategories(categoryList);
    }


    /**
     * Creates the parental password. Both fields must be filled, at least 5 characters long and
     * equal, so 1234 gets the length toast and 12345 with 12346 gets the mismatch toast. Only a
     * valid pair is saved and closes the dialog.
     */
    public void showCreatePasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        TextView textView = dialogView.findViewById(R.id.dialog_title);
        textView.setText(getResources().getString(R.string.create_pass));

        EditText passwordInput = dialogView.findViewById(R.id.password);
        EditText passwordInput2 = dialogView.findViewById(R.id.confirm_password);
        passwordInput.setShowSoftInputOnFocus(false);
        passwordInput2.setShowSoftInputOnFocus(false);
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        passwordInput2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });

        Button enter_password = dialogView.findViewById(R.id.save_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        dialog.show();
        // Focus starts in the first field, with no keyboard until it is tapped.
        passwordInput.requestFocus();

        enter_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password1 = passwordInput.getText().toString();
                String password2 = passwordInput2.getText().toString();
                if (!password1.isEmpty() && !password2.isEmpty()) {
                    if (password1.length() >= 5 && password2.length() >= 5) {
                        if (password1.equals(password2)) {
                            showToast(getString(R.string.password_saved));
                            Prefs.putString(NPStringFog.decode("parental_password"), password1);
                            dialog.dismiss();

                        } else {
                            showToast(getString(R.string.pass_must_be_same));
                        }
                    } else {
                        showToast(getString(R.string.pass_only_5_digits));
                    }
                } else {
                    showToast(getString(R.string.pass_not_empty));
                }


            }
        });


    }

    public void showToast(String value) {
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
    }


    /**
     * Tells dispatchKeyEvent whether remote keys belong to the lists or should zap channels
     * directly.
     */
    private boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    public void onSwipeLeft() {

    }

    public void onSwipeUp() {

    }

    public void onSwipeDown() {

    }


    public void onSwipeRight() {

    }

    /**
     * Classifies a fling by its main direction, then requires both more than 100 px of travel and
     * more than 100 px/s of speed on that axis. A move of 150 px right and 40 px down at 300 px/s
     * counts as a right swipe.
     */
    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis, so a diagonal fling reports only one
                // direction.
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


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * Back always closes the activity outright.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(searchRunnable); // a number typed just before leaving plays nothing
    }

    /**
     * Offers to install the missing player. The market: link opens the store app, and if no app
     * handles it, the Play Store web page for the same package opens instead.
     */
    private void showDownloadDialog(String name, String packagename) {
        String msg = getString(R.string.download_msg, name);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);

        Button yes_b = dialogView.findViewById(R.id.yes_button);
        Button cancel_b = dialogView.findViewById(R.id.cancel_button);


        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogText = dialogView.findViewById(R.id.dialog_text);

        yes_b.setText(getResources().getString(R.string.download));
        cancel_b.setText(getResources().getString(R.string.cancel));

        dialogText.setText(msg);
        dialogTitle.setText(getResources().getString(R.string.important));


        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.show();

        yes_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String action = NPStringFog.decode("android.intent.action.VIEW");
                try {
                    startActivity(new Intent(action,
                            Uri.parse(NPStringFog.decode("market://details?id=") + packagename)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(action,
                            Uri.parse(NPStringFog.decode("https://play.google.com/store/apps/details?id=") + packagename)));
                }

            }
        });
        cancel_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the package manager for the app's info; NameNotFoundException means it is not
     * installed, so the answer is false.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
