/*
 * Runs the splash and login screen: it asks for permissions, then reads saved credentials from
 * shared preferences and either shows the login form or sends an activation request right away. An
 * active account has its details written to the static Prefs store, after which checkDailyRefresh
 * either opens MainActivity at once or calls loadAllData. loadAllData fetches six lists in
 * parallel, fills the activity-scoped view models and applies stored favorite positions and locks
 * before starting MainActivity. Prefs.preferences and Prefs.editor are set only in
 * loadSavedCredentials, so that method must run before any other Prefs call. Every failure path
 * calls showContent, which brings the form back so the user can try again.
 */
package com.melmeren.strong4k.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.remote.RetrofitClient;

import base.BaseActivity;
import combine.CombineFunction;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import user.ChannelOrderViewModel;
import stream.ChannelViewModel;
import vod.CategoryViewModel;
import series.UserViewModel;
import live.MovieViewModel;
import category.SeriesViewModel;
import epg.OnDemandViewModel;
import viewmodel.ViewModelFactory;
import model.Category;
import model.Channel;
import model.FavoriteEntry;
import model.Movie;
import model.OnDemand;
import api.ApiService;
import api.HomeData;
import w5.ActivateResponse;
import utils.ApiUrls;
import utils.Prefs;

import obfuse.NPStringFog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class SplashScreen extends BaseActivity {
    static {
        // Runs once when the class is first loaded, before onCreate; if the library cannot be
        // loaded, System.loadLibrary throws UnsatisfiedLinkError and the activity never starts.
        System.loadLibrary(obfuse.NPStringFog.decode(""));
    }

    /**
     * Built in onCreate from the shared Retrofit instance and used by both checkActivation and
     * loadAllData.
     */
    private ApiService apiService;
    /**
     * Passed to ViewModelProviders for each view model in onCreate, which runs after
     * AndroidInjection.inject.
     */
    ViewModelFactory viewModelFactory;
    /**
     * These view models are scoped to this activity; loadAllData's callbacks and the two favorite
     * observers push the fetched data into them.
     */
    ChannelViewModel channelViewModel;
    CategoryViewModel categoryViewModel;
    UserViewModel userViewModel;
    MovieViewModel movieViewModel;
    SeriesViewModel seriesViewModel;
    OnDemandViewModel onDemandViewModel;
    ChannelOrderViewModel channelOrderViewModel;


    @BindView(R.id.activate_btn)
    Button activateButton;
    @BindView(R.id.username_editText)
    EditText usernameEditBox;
    @BindView(R.id.password_editText)
    EditText passwordEditBox;
    @BindView(R.id.activation_message)
    TextView messageTxtView;
    @BindView(R.id.activation_layout)
    ConstraintLayout act_layout;
    @BindView(R.id.loading)
    ProgressBar mLoading;
    @BindView(R.id.showPassword)
    CheckBox showPassword;

    /**
     * The timestamp is a decimal count of seconds since the epoch and is multiplied by 1000 to get
     * milliseconds; "86400" with "dd-MM-yyyy" gives 02-01-1970 in UTC but 01-01-1970 west of UTC,
     * because Calendar uses the device time zone. Text that is not a number throws
     * NumberFormatException.
     */
    public static String formatTimestamp(String timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        String date = "";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(timestamp) * 1000);
        date = sdf.format(cal.getTime());
        return date;
    }

    private void checkActivation() {
        // Retrofit runs the call in the background and delivers onResponse and onFailure on the
        // Android main thread, so the callbacks may update views directly.
        apiService.activate(ApiUrls.activationUrl()).enqueue(new Callback<ActivateResponse>() {
            @Override
            public void onResponse(@NonNull Call<ActivateResponse> call, @NonNull Response<ActivateResponse> response) {
                // Retrofit also returns a null body for non-2xx responses, so a server error is
                // handled here in the same way as having no connection.
                if (response.body() == null) {
                    showToast(getString(R.string.not_online));
                    showContent();
                } else {
                    // The status text is read only when the status code matches; any other code is
                    // reported as a missing account.
                    if (response.body().getAccount().getStatusCode().equals(obfuse.NPStringFog.decode("1"))) {
                        String status = response.body().getAccount().getStatus();
                        if (status.equals(obfuse.NPStringFog.decode("Disabled"))) {
                            showMessage(getResources().getString(R.string.activate_disabled));
                            showContent();
                        } else if (status.equals(obfuse.NPStringFog.decode("Expired"))) {
                            showMessage(getResources().getString(R.string.activate_expired));
                            showContent();
                        } else if (status.equals(obfuse.NPStringFog.decode("Active"))) {
                            // The account details are saved before checkDailyRefresh, which may
                            // finish this activity straight away.
                            Prefs.putString(obfuse.NPStringFog.decode("status"), response.body().getAccount().getStatus());
                            Prefs.putString(obfuse.NPStringFog.decode(""), response.body().getAccount().getPlan());
                            Prefs.putString(obfuse.NPStringFog.decode("message"), response.body().getAccount().getEmail());

                            setTimeZone(response.raw().request().url().toString());
                            String token = response.body().getResult().getToken();

                            Prefs.putString(obfuse.NPStringFog.decode(""), token);
                            Prefs.putString(obfuse.NPStringFog.decode(""), response.body().getAccount().getIdentifier());
                            String dateFormat = obfuse.NPStringFog.decode("dd-MM-yyyy");
                            // When the expiry equals the decoded sentinel, a label is stored
                            // instead of calling formatTimestamp, which would throw on non-numeric
                            // text; in that case the raw expiry key keeps whatever an earlier run
                            // wrote.
                            if (response.body().getAccount().getExpiry().equals(obfuse
                                    .NPStringFog.decode("null"))) {
                                Prefs.putString("expiry_date", obfuse.NPStringFog.decode("Unlimited"));
                            } else {
                                Prefs.putString("expiry_date", formatTimestamp(response.body().getAccount().getExpiry(), dateFormat));
                                Prefs.putString(obfuse.NPStringFog.decode("expiry"), response.body().getAccount().getExpiry());
                            }
                            // Unlike the expiry, the activation timestamp is passed to
                            // formatTimestamp without a check, so it must be numeric.
                            Prefs.putString(obfuse.NPStringFog.decode("created_date"), formatTimestamp(response.body().getAccount().getActivatedTimestamp(), dateFormat));
                            Prefs.putString(obfuse.NPStringFog.decode("created"), response.body().getAccount().getActivatedTimestamp());
                            // The trial flag is turned into one of two display strings, depending
                            // on whether it equals the decoded "1".
                            Prefs.putString(obfuse.NPStringFog.decode("trial"), response.body().getAccount().getTrialFlag()
                                    .equals(obfuse.NPStringFog.decode("1")) ? obfuse.NPStringFog.decode("Yes") : obfuse.NPStringFog.decode("No"));

                            // This branch is the only way forward from activation; it either opens
                            // MainActivity or starts the full data load.
                            checkDailyRefresh();
                        } else if (status.equals(obfuse.NPStringFog.decode("Banned"))) {
                            showMessage(getResources().getString(R.string.activate_banned));
                            showContent();
                        }
                    } else {
                        showMessage(getResources().getString(R.string.account_notexist));
                        showContent();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ActivateResponse> call, @NonNull Throwable t) {
                String tmsg = t.getLocalizedMessage();
                // A network failure gets the same treatment as an empty body: a toast, then the
                // form again so the user can retry.
                showToast(getString(R.string.not_online));
                showContent();
            }
        });
    }


    /**
     * Undoes showLoading, and moves focus to the activate button once the form is visible.
     */
    private void showContent() {
        mLoading.setVisibility(View.GONE);
        act_layout.setVisibility(View.VISIBLE);
        activateButton.requestFocus();
    }

    private void loadSavedCredentials() {
        // Sets up the static preferences and editor that every Prefs call uses; mode 0 is
        // MODE_PRIVATE.
        Prefs.preferences = getSharedPreferences(obfuse.NPStringFog.decode("strong4k"), 0);
        Prefs.editor = Prefs.preferences.edit();

        // An empty stored username means nobody has logged in before, so the form is shown;
        // otherwise the saved credentials are filled in and activation starts on its own.
        if (Prefs.getString(obfuse.NPStringFog.decode("username")).length() == 0) {
            showContent();
        } else {
            usernameEditBox.setText(Prefs.getString(obfuse.NPStringFog.decode("username")));
            passwordEditBox.setText(Prefs.getString(obfuse.NPStringFog.decode("password")));
            showLoading();
            checkActivation();
        }
    }

    /**
     * Request code 1 must match the case in onRequestPermissionsResult; onCreate calls this only
     * on API 23 and above.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    obfuse.NPStringFog.decode("android.permission.READ_EXTERNAL_STORAGE"),
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    obfuse.NPStringFog.decode("android.permission.INTERNET")
            }, 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    obfuse.NPStringFog.decode("android.permission.READ_EXTERNAL_STORAGE"),
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    obfuse.NPStringFog.decode("android.permission.INTERNET")
            }, 1);

        }
    }

    @OnClick
    public void onPasswordClicked(View view) {
        showKeyboard(view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first grant result is checked, and an empty array (a cancelled request) counts
        // as a denial, which finishes the activity.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSavedCredentials();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Views must be bound before anything touches them, and injection must come before
        // viewModelFactory is used below.
        ButterKnife.bind(this);
        AndroidInjection.inject(this);

        apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so data set earlier is kept.
        channelViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        userViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserViewModel.class);
        movieViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieViewModel.class);
        onDemandViewModel = ViewModelProviders.of(this, viewModelFactory).get(OnDemandViewModel.class);
        seriesViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        channelOrderViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelOrderViewModel.class);


        // On API 23 and above, loadSavedCredentials waits for the permission callback; below that
        // it runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        } else {
            loadSavedCredentials();
        }

        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // HideReturnsTransformationMethod shows the password as plain text, and
                // PasswordTransformationMethod masks it again.
                passwordEditBox.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });


    }

    @OnClick
    public void onUsernameClicked(View view) {
        showKeyboard(view);
    }

    @OnClick
    public void startActivate() {
        // If either trimmed field is empty, the method returns without showing a message or making
        // a request.
        if (usernameEditBox.getText().toString().trim().isEmpty()
                || passwordEditBox.getText().toString().trim().isEmpty()) {
            return;
        }
        String username = usernameEditBox.getText().toString().trim();
        // The trimmed credentials are saved before the request, which is also what lets
        // loadSavedCredentials log in automatically on the next launch.
        Prefs.putString(obfuse.NPStringFog.decode("username"), username);
        String password = passwordEditBox.getText().toString().trim();
        Prefs.putString(obfuse.NPStringFog.decode("password"), password);
        Prefs.putBoolean(obfuse.NPStringFog.decode(""), false);
        showLoading();
        showMessage(getResources().getString(R.string.loading));
        checkActivation();
    }


    /**
     * After this call the message view stays visible; nothing in this class hides it again.
     */
    private void showMessage(String message) {
        messageTxtView.setText(message);
        messageTxtView.setVisibility(View.VISIBLE);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showKeyboard(View view) {
        // getSystemService may return null, so the keyboard is shown only when the manager exists.
        InputMethodManager imm = (InputMethodManager) getSystemService(obfuse.NPStringFog.decode("input_method"));
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
        mLoading.requestFocus();
        act_layout.setVisibility(View.GONE);
    }

    // Reloads all data at most once a day, otherwise goes straight to the main screen
    public void checkDailyRefresh() {
        // The current time in epoch milliseconds is compared with the stored next-sync time; if
        // that is 1,000,000 and now is 2,000,000, the data reloads and the next sync becomes
        // 2,000,000 + 86,400,000.
        Long timestamp = new Date().getTime();

        if ((timestamp >
                Prefs.getLong(obfuse.NPStringFog.decode("next_sync")))) {
            // The next sync time is written before loading, so another call later that day skips
            // straight to MainActivity; onError sets it back to 0 so the next launch tries again.
            Prefs.putLong(obfuse.NPStringFog.decode("next_sync"), timestamp +
                    DateUtils.DAY_IN_MILLIS);
            loadAllData();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    public static void setTimeZone(String url) {

    }

    public void loadAllData() {
        // zip waits for one item from each of the six requests and combines them through
        // CombineFunction into a HomeData; a failure in any one goes to onError and none of the
        // results are used.
        Observable.zip(apiService.getMovieCategories(ApiUrls.listUrl(obfuse.NPStringFog.decode("get_vod_categories"))), apiService.getChannels(ApiUrls.listUrl(obfuse.NPStringFog.decode("get_live_streams"))),
                        apiService.getMovies(ApiUrls.listUrl(obfuse.NPStringFog.decode("get_vod_streams"))), apiService.getSeries(ApiUrls.listUrl(obfuse.NPStringFog.decode("get_series"))), apiService.getSeriesCategories(ApiUrls.listUrl(obfuse.NPStringFog.decode("get_series_categories"))), apiService.getLiveCategories(ApiUrls.listUrl(obfuse.NPStringFog.decode("get_live_categories"))),
                        new CombineFunction()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<HomeData>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                    @Override
                    public void onNext(@NonNull HomeData data) {
                        userViewModel.setAllMovies(data.getVodStreams());

                        // Placeholder entries are added to the list returned by getMovies, one at
                        // the front and one at the end; a list that cannot be changed would throw
                        // UnsupportedOperationException here.
                        Movie allMovies = new Movie(obfuse.NPStringFog.decode("all"), "All", 0);
                        Movie latest = new Movie(obfuse.NPStringFog.decode("latest"), "Latest", 0);
                        OnDemand onDemand = new OnDemand(obfuse.NPStringFog.decode("all"), "All", 0);


                        data.getMovies().add(0, allMovies);
                        data.getMovies().add(latest);


                        movieViewModel.setMovies(data.getMovies());
                        seriesViewModel.setSeries(data.getSeries());
                        // The placeholder goes at index 0 so it comes first in the on-demand list.
                        data.getOnDemand().add(0, onDemand);
                        onDemandViewModel.setOnDemand(data.getOnDemand());

                        onDataLoaded(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = e.getLocalizedMessage();
                        // Resetting the next-sync time to 0 makes any later checkDailyRefresh
                        // reload, because the current time is always greater than 0.
                        Prefs.putLong(obfuse.NPStringFog.decode("next_sync"), 0L);
                        showToast(getString(R.string.load_failed));
                        showContent();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onDataLoaded(HomeData data) {

        mergeCategories(data.getCategories());
        // The Handler is created on the main thread inside onNext, so openMainScreen runs on the
        // main looper 1000 ms after mergeCategories has registered its observer.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainScreen(data.getChannels());
            }
        }, 1000);
    }


    /**
     * Puts an "All" category first, then observes the type-2 favorite entries; on each emission it
     * copies position and lock onto categories with a matching id and publishes the list, even
     * when the entries are null. The type check on each entry skips entries of other types, such
     * as the type-1 entries openMainScreen asks for.
     */
    private void mergeCategories(List<Category> categories) {
        Category category = new Category(obfuse.NPStringFog.decode("all"), "All", 0, false, 0);

        categories.add(0, category);
        channelOrderViewModel.setType(2);
        channelOrderViewModel.getEntries().observe(SplashScreen.this,
                new Observer<List<FavoriteEntry>>() {
                    @Override
                    public void onChanged(@Nullable List<FavoriteEntry> favoriteEntries) {
                        if (favoriteEntries != null) {
                            for (FavoriteEntry favorite : favoriteEntries
                            ) {
                                for (Category category : categories
                                ) {
                                    if (favorite.getId().equals(category.getId())
                                            && favorite.getType() == 2) {
                                        category.setPosition(favorite.getPosition());
                                        category.setLocked(favorite.isLocked());
                                    }
                                }
                            }
                        }
                        categoryViewModel.setCategories(categories);
                    }
                });
    }

    /**
     * Works like mergeCategories but for channels with type 1, and on the first emission it
     * publishes the channels, starts MainActivity and finishes this activity.
     */
    private void openMainScreen(List<Channel> channels) {

        channelOrderViewModel.setType(1);
        channelOrderViewModel.getEntries().observe(SplashScreen.this,
                new Observer<List<FavoriteEntry>>() {
                    @Override
                    public void onChanged(@Nullable List<FavoriteEntry> favoriteEntries) {
                        if (favoriteEntries != null) {
                            for (FavoriteEntry favorite : favoriteEntries
                            ) {
                                for (Channel channel : channels
                                ) {
                                    // The channel's stream id is turned into a string before it is
                                    // compared with the favorite's id.
                                    if (favorite.getId().equals(channel.getStreamId().toString())
                                            && favorite.getType() == 1) {
                                        channel.setPosition(favorite.getPosition());
                                        channel.setLocked(favorite.isLocked());
                                    }
                                }
                            }
                        }
                        channelViewModel.setChannels(channels);
                        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
