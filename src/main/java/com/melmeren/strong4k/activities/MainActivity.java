/*
 * Home screen that shows horizontal rows of the latest movies and series, a side menu in a sliding
 * pane, an account-validity label and an optional scrolling message. onCreate wires the views and
 * injected view models, then starts the latest-movies and latest-series observers, the on-demand
 * check and the message bar; once the movies row is filled, an account lookup follows a second
 * later. A sync from the menu fetches six catalogue lists in one zipped request, hands them to
 * shared view models, merges saved ordering and lock flags, and only then swaps the loading layout
 * for the main content. Focus on any menu item opens the pane and losing it closes the pane.
 */
package com.melmeren.strong4k.activities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.adapter.MovieAdapter;
import com.melmeren.strong4k.adapter.SeriesAdapter;
import com.melmeren.strong4k.remote.RetrofitClient;

import combine.CombineFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import stream.ChannelViewModel;

import series.UserViewModel;

import live.MovieViewModel;

import category.SeriesViewModel;

import epg.OnDemandViewModel;

import user.ChannelOrderViewModel;

import vod.CategoryViewModel;

import viewmodel.ViewModelFactory;

import api.ApiService;
import api.HomeData;

import model.AccountInfo;

import utils.ApiUrls;
import utils.DeviceChecker;
import utils.Prefs;

import dagger.android.AndroidInjection;

import com.bumptech.glide.request.RequestOptions;

import model.Category;
import model.Channel;
import model.FavoriteEntry;
import model.Movie;
import model.Movie2;
import model.OnDemand;
import model.Series;

import obfuse.NPStringFog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for both adapters, so taps on either row come back into
 * onMovieItemClick or onItemClick.
 */
public class MainActivity extends AppCompatActivity implements MovieAdapter.MovieItemClickListener, SeriesAdapter.SeriesItemClickListener {

    /**
     * Set by AndroidInjection.inject in onCreate; every ViewModelProviders call there needs it set
     * first.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    @BindView(R.id.rv_latest_movies)
    RecyclerView mLatestMoviesRV;
    @BindView(R.id.rv_latest_series)
    RecyclerView mLatestSeriesRV;
    @BindView(R.id.messages_txt_view)
    TextView messagesTxtView;
    @BindView(R.id.messages_layout)
    LinearLayout messageLinearLayout;
    @BindView(R.id.background_image)
    ImageView mMovieBackground;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.loading)
    ConstraintLayout loadingLayout;
    @BindView(R.id.main_content)
    LinearLayout mainLayout;
    @BindView(R.id.logo_imageView)
    ImageView logoImageView;
    @BindView(R.id.account_valid)
    TextView accountValid;
    @BindView(R.id.lil_ondemand)
    LinearLayout onDemandLinearLayout;
    /**
     * Both adapters are recreated each time their list emits, and the click handlers look items up
     * by position in whichever instance is current.
     */
    private MovieAdapter movieAdapter;
    private SeriesAdapter seriesAdapter;
    private ApiService apiService;

    SlidingPaneLayout slidingPane;

    ChannelViewModel liveTvViewModel;
    OnDemandViewModel onDemandViewModel;
    SeriesViewModel seriesViewModel;
    CategoryViewModel categoryViewModel;
    ChannelOrderViewModel channelOrderViewModel;

    /**
     * Assigned only when DeviceChecker.isTv returns true, so on other devices it stays null.
     */
    MovieViewModel movieCategoryViewModel;

    /**
     * Supplies the movie list for the row and the single latest movie used by the account check,
     * and receives the full VOD list on sync.
     */
    UserViewModel moviesViewModel;

    /**
     * Builds a confirmation dialog from a custom layout; Close dismisses it and finishes the
     * activity, Cancel only dismisses it.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button closeButton = dialogView.findViewById(R.id.yes_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        TextView msg = dialogView.findViewById(R.id.dialog_text);
        closeButton.setText(getResources().getString(R.string.close));
        msg.setText(getResources().getString(R.string.exit_message));
        title.setText(getResources().getString(R.string.close_app_title));
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // The dialog window exists only after create(), and a transparent background lets the
        // custom layout's own background show instead of the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog window from staying attached to an
                // activity that is being destroyed.
                dialog.dismiss();
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches account info asynchronously, with Retrofit delivering the callback on the main
     * thread. Only a non-null body is acted on, and the raw request URL is then passed to
     * SplashScreen.setTimeZone. A failed request is ignored, so the screen keeps its current
     * state.
     */
    private void checkAccount(String username) {
        String url = ApiUrls.movieInfoUrl(username);
        apiService.getMovieInfo(url).enqueue(new Callback<AccountInfo>() {
            @Override
            public void onResponse(Call<AccountInfo> call, Response<AccountInfo> response) {
                if (response.body() != null) {
                    handleAccountInfo(response.body());
                    SplashScreen.setTimeZone(String.valueOf(response.raw().request().url()));
                }
            }

            @Override
            public void onFailure(Call<AccountInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Reveals the on-demand menu entry once the archive channel list is non-empty. Nothing here
     * hides it again, and an empty list leaves it as the layout set it.
     */
    private void observeOnDemand() {
        liveTvViewModel.loadArchiveChannels();
        liveTvViewModel.getArchiveChannels().observe(this, new Observer<List<Channel>>() {
            @Override
            public void onChanged(List<Channel> channels) {
                if (channels.size() > 0) {
                    onDemandLinearLayout.setVisibility(LinearLayout.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads the single latest movie and passes its stream id to checkAccount; a null movie skips
     * the lookup.
     */
    private void observeAccount() {
        moviesViewModel.loadLatestMovie();
        moviesViewModel.getLatestMovie().observe(this, new Observer<Movie2>() {
            @Override
            public void onChanged(Movie2 movie) {
                if (movie != null) checkAccount(movie.getStreamId().toString());
            }
        });
    }

    /**
     * observe is tied to this activity's lifecycle, so showMovies stops receiving emissions once
     * the activity is destroyed.
     */
    private void loadLatestMovies() {
        moviesViewModel.load();
        moviesViewModel.getMovies().observe(this, this::showMovies);
    }

    private void loadLatestSeries() {
        seriesViewModel.load();
        seriesViewModel.getSeries().observe(this, this::showSeries);
    }

    private void showSeries(List<Series> seriesList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLatestSeriesRV.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to its contents do not change the row's own size, so an
        // adapter update need not relayout the parent.
        mLatestSeriesRV.setHasFixedSize(true);
        seriesAdapter = new SeriesAdapter(this, this);
        mLatestSeriesRV.setAdapter(seriesAdapter);
        seriesAdapter.setSeries(seriesList);
    }

    /**
     * Rebuilds the layout manager and adapter for the movies row on every emission, then starts
     * the account observer after 1000 ms. Each emission schedules another observeAccount call, and
     * each call adds another observer to the latest-movie data.
     */
    private void showMovies(List<Movie2> movies) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLatestMoviesRV.setLayoutManager(layoutManager);
        mLatestMoviesRV.setHasFixedSize(true);
        movieAdapter = new MovieAdapter(this, this);
        mLatestMoviesRV.setAdapter(movieAdapter);
        movieAdapter.setMovies(movies);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                observeAccount();
            }
        }, 1000);
    }

    /**
     * Category ordering is applied at once. Channel ordering and the reveal of the main content
     * wait 1000 ms, so the loading layout stays up for at least that second after the data
     * arrives.
     */
    private void showHomeData(HomeData data) {
        applyCategoryEntries(data.getCategories());
        //hide loading
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applyChannelEntries(data.getChannels());
            }
        }, 1000);
    }

    private void handleAccountInfo(AccountInfo info) {
        RequestOptions options = new RequestOptions().centerCrop();
    }

    /**
     * Inserts an All category at index 0 of the caller's list, which is HomeData's own list. It
     * then copies position and lock state from each favourite entry whose id matches a category id
     * and whose type is 2. The observer runs on every change of the entries and publishes the same
     * list each time; a null entry list still publishes the categories, just without saved order.
     * For example, 3 entries and 20 categories cost 60 id comparisons.
     */
    private void applyCategoryEntries(List<Category> categories) {
        categories.add(0, new Category(NPStringFog.decode("all"), "All", 0, false, 0));
        // Type 2 is used for categories, and applyChannelEntries later sets type 1 on this same
        // view model; the explicit type check in the loop keeps entries of the other type from
        // being applied.
        channelOrderViewModel.setType(2);
        channelOrderViewModel.getEntries().observe(this, new Observer<List<FavoriteEntry>>() {
            @Override
            public void onChanged(List<FavoriteEntry> favoriteEntries) {
                if (favoriteEntries != null) {
                    for (FavoriteEntry entry : favoriteEntries) {
                        for (Category category : categories) {
                            if (entry.getId().equals(category.getId()) && entry.getType() == 2) {
                                category.setPosition(entry.getPosition());
                                category.setLocked(entry.isLocked());
                            }
                        }
                    }
                }
                categoryViewModel.setCategories(categories);
            }
        });
    }

    /**
     * Applies the same merge to channels, keyed on each channel's stream id and type 1. After
     * publishing the channels it shows the main content and hides the loading layout, so a sync
     * looks finished only when this observer first fires.
     */
    private void applyChannelEntries(List<Channel> channels) {
        channelOrderViewModel.setType(1);
        channelOrderViewModel.getEntries().observe(this, new Observer<List<FavoriteEntry>>() {
            @Override
            public void onChanged(List<FavoriteEntry> favoriteEntries) {
                if (favoriteEntries != null) {
                    for (FavoriteEntry entry : favoriteEntries) {
                        for (Channel channel : channels) {
                            // Entry ids are strings, so the numeric stream id is converted before
                            // comparing: stream id 42 matches only an entry id of the text 42.
                            if (entry.getId().equals(channel.getStreamId().toString()) && entry.getType() == 1) {
                                channel.setPosition(entry.getPosition());
                                channel.setLocked(entry.isLocked());
                            }
                        }
                    }
                }
                liveTvViewModel.setChannels(channels);
                mainLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the saved message as an endlessly scrolling single line when it is non-empty. If
     * reading or showing it throws, the bar keeps the visibility the layout gave it.
     */
    private void showMessages() {
        try {

            String msg = Prefs.getString(NPStringFog.decode("message")); //get message
            if (msg.length() != 0) {
                messageLinearLayout.setVisibility(View.VISIBLE);
                messagesTxtView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A repeat limit of -1 makes the marquee repeat indefinitely.
                messagesTxtView.setMarqueeRepeatLimit(-1);
                messagesTxtView.setText(msg);
                // A TextView marquee scrolls only while the view is selected or focused, so
                // selecting it starts the animation.
                messagesTxtView.setSelected(true);
                messagesTxtView.setSingleLine(true);
            }
        } catch (Exception e) {
            //No message saved
        }
    }

    /**
     * Uses two preferences: expiry_date holds the display text, and the key built above holds an
     * expiry timestamp in epoch seconds. If the account is not unlimited, the label first shows
     * the expiry date. Once the current time is within 908940 seconds of the timestamp, it shows a
     * day count instead. If the timestamp is not numeric, parseLong throws, and the label keeps
     * the text it already had.
     */
    public void updateAccountValid() {
        String key = NPStringFog.decode("expiry");
        try {
            //get account valid
            if (!Prefs.getString("expiry_date").equals(NPStringFog.decode("Unlimited"))) {
                final long PERIOD_TEN_DAYS = 908940L;
                long seconds = System.currentTimeMillis() / 1000L;
                long savedTimeStamp = Long.parseLong(Prefs.getString(key));

                String accountExpiryDate = Prefs.getString("expiry_date");
                accountValid.setText(String.format(Locale.ENGLISH, NPStringFog.decode("Valid until: %s"), accountExpiryDate));

                // close to expiry: show the remaining days instead
                if (seconds > (savedTimeStamp - PERIOD_TEN_DAYS)) {
                    long remainingDays = (Long.parseLong(Prefs.getString(key)) - seconds) / (60 * 60 * 24);
                    accountValid.setText(String.format(Locale.ENGLISH, NPStringFog.decode("%d days left"), Long.valueOf(remainingDays)));
                }
            } else {
                accountValid.setText(NPStringFog.decode("Unlimited"));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the next sync time in milliseconds as now plus 86,400,000 (24 hours), then reloads.
     * The error path in loadHomeData resets it to 0.
     */
    public void startSync() {
        String key = NPStringFog.decode("next_sync");
        Long tsLong = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        Prefs.putLong(key, tsLong);
        loadHomeData();
    }

    public void loadHomeData() {
        // zip waits for one item from each of the six requests and combines them into a HomeData
        // with CombineFunction. If any request fails, onError runs and onNext does not. The
        // requests run on the io scheduler and their results arrive on the main thread, so the
        // view model and view updates below run on the UI thread.
        Observable.zip(apiService.getMovieCategories(ApiUrls.listUrl(NPStringFog.decode("get_vod_categories"))), apiService.getChannels(ApiUrls.listUrl(NPStringFog.decode("get_live_streams"))), apiService.getMovies(ApiUrls.listUrl(NPStringFog.decode("get_vod_streams"))), apiService.getSeries(ApiUrls.listUrl(NPStringFog.decode("get_series"))), apiService.getSeriesCategories(ApiUrls.listUrl(NPStringFog.decode("get_series_categories"))), apiService.getLiveCategories(ApiUrls.listUrl(NPStringFog.decode("get_live_categories"))), new CombineFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new io.reactivex.Observer<HomeData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeData homeData) {
                // Before publishing, movie categories get All prepended and Latest appended, and
                // on-demand categories get All prepended. These are HomeData's own lists, changed
                // in place.
                moviesViewModel.setAllMovies(homeData.getVodStreams());
                Movie allMovies = new Movie(NPStringFog.decode("all"), "All", 0);
                Movie latest = new Movie(NPStringFog.decode("latest"), "Latest", 0);
                OnDemand onDemand = new OnDemand(NPStringFog.decode("all"), "All", 0);
                homeData.getMovies().add(0, allMovies);
                homeData.getMovies().add(latest);
                movieCategoryViewModel.setMovies(homeData.getMovies());
                seriesViewModel.setSeries(homeData.getSeries());
                homeData.getOnDemand().add(0, onDemand);
                onDemandViewModel.setOnDemand(homeData.getOnDemand());
                showHomeData(homeData);
            }

            @Override
            public void onError(Throwable e) {
                // Resetting next_sync to 0 records the sync as not done. The toast and the
                // restored main content keep the user from being left on the loading layout.
                e.getLocalizedMessage();
                Prefs.putLong(NPStringFog.decode("next_sync"), 0L);
                Toast.makeText(MainActivity.this, getString(R.string.load_failed), Toast.LENGTH_LONG).show();
                mainLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Opens the details of the tapped series with a shared-element transition on its poster view;
     * the id travels as a string extra.
     */
    @Override
    public void onItemClick(View view, int position) {
        Series series = seriesAdapter.getSeries(position);
        Intent intent = new Intent(MainActivity.this, SeriesDetailsActivity.class);
        String seriesId = series.getId().toString();
        intent.putExtra(NPStringFog.decode("series_id"), seriesId);
        startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation(MainActivity.this, view.findViewById(R.id.iv_poster), getString(R.string.transition_poster))
                        .toBundle());
    }

    @OnClick(R.id.lil_exit)
    void lilExitHasClicked() {
        showExitDialog();
    }

    @OnFocusChange(R.id.lil_exit)
    void lilExitHasFocused(boolean hasFocus) {
        toggleSidePanel(hasFocus);
    }

    @OnClick(R.id.lil_live)
    void lilLiveHasClicked() {
        // Chooses the live player from the stored player type, with a default of 1: 0 opens
        // LiveActivityVlc, 1 opens LiveActivity, and any other value opens ExternalActivity.
        int playerType = Prefs.preferences.getInt(NPStringFog.decode("live_player"), 1);

        Intent mplay;
        if (playerType == 0)
            mplay = new Intent(this, LiveActivityVlc.class);
        else if (playerType == 1) {
            mplay = new Intent(this, LiveActivity.class);
        } else {
            mplay = new Intent(this, ExternalActivity.class);
        }
        startActivity(mplay);
    }

    @OnFocusChange(R.id.lil_live)
    void lilLiveHasFocused(boolean hasFocus) {
        toggleSidePanel(hasFocus);
    }

    @OnClick(R.id.lil_movies)
    void lilMoviesHasClicked() {
        // The movies, on-demand and series entries all open StreamsActivity and differ only in the
        // stream_type extra.
        Intent i = new Intent(MainActivity.this, StreamsActivity.class);
        i.putExtra(NPStringFog.decode("stream_type"), "movies");
        startActivity(i);
    }

    @OnFocusChange(R.id.lil_movies)
    void lilMoviesHasFocused(boolean hasFocus) {
        toggleSidePanel(hasFocus);
    }

    @OnClick(R.id.lil_ondemand)
    void lilOndemandHasClicked() {
        Intent i = new Intent(MainActivity.this, StreamsActivity.class);
        i.putExtra(NPStringFog.decode("stream_type"), "ondemand");
        startActivity(i);
    }

    @OnFocusChange(R.id.lil_ondemand)
    void lilOndemandHasFocused(boolean hasFocus) {
        toggleSidePanel(hasFocus);
    }

    @OnClick(R.id.lil_series)
    void lilSeriesHasClicked() {
        Intent i = new Intent(MainActivity.this, StreamsActivity.class);
        i.putExtra(NPStringFog.decode("stream_type"), "series");
        startActivity(i);
    }

    @OnFocusChange(R.id.lil_series)
    void lilSeriesHasFocused(boolean hasFocus) {
        toggleSidePanel(hasFocus);
    }

    @OnClick(R.id.lil_settings)
    void lilSettingsHasClicked() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @OnFocusChange(R.id.lil_settings)
    void lilSettingsHasFocused(boolean hasFocus) {
        toggleSidePanel(hasFocus);
    }

    @OnClick(R.id.lil_sync)
    void lilSyncHasClicked() {
        // Swaps to the loading layout before syncing; applyChannelEntries or onError swaps back.
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.requestFocus();
        startSync();
    }

    @OnFocusChange(R.id.lil_sync)
    void lilSyncHasFocused(boolean hasFocus) {
        toggleSidePanel(hasFocus);
    }

    @Override
    public void onMovieItemClick(View view, int position) {
        // Opens the details of the tapped movie with the same poster transition, passing its
        // stream id as a string.
        Movie2 movie = movieAdapter.getMovie(position);
        Intent intent = new Intent(MainActivity.this, MovieDetailsActivity.class);
        String movieId = movie.getStreamId().toString();
        intent.putExtra(NPStringFog.decode("movie_id"), movieId);
        startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation(MainActivity.this, view.findViewById(R.id.iv_poster), getString(R.string.transition_poster))
                        .toBundle());
    }

    /**
     * Back opens the exit confirmation instead of finishing right away.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * The order here matters: the content view must exist before ButterKnife binds, and injection
     * must set viewModelFactory before any view model is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        AndroidInjection.inject(this);
        apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        updateAccountValid();

        // ViewModelProviders.of scopes each model to this activity, so a configuration change
        // reuses the same instances.
        liveTvViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        moviesViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserViewModel.class);

        if (DeviceChecker.isTv(this)) {
            movieCategoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieViewModel.class);
        }

        onDemandViewModel = ViewModelProviders.of(this, viewModelFactory).get(OnDemandViewModel.class);
        seriesViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        channelOrderViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelOrderViewModel.class);

        slidingPane = findViewById(R.id.sliding_pane);
        // A transparent fade colour keeps the pane from dimming the content it slides over.
        slidingPane.setSliderFadeColor(getResources().getColor(android.R.color.transparent));
        slidingPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelOpened(View panel) {
                // The logo and account label are visible only while the pane is open.
                float anchor = ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent;
                logoImageView.setVisibility(View.VISIBLE);
                accountValid.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPanelClosed(View panel) {
                logoImageView.setVisibility(View.GONE);
                accountValid.setVisibility(View.GONE);
            }
        });

        // Starts the startup loads; the full catalogue fetch in loadHomeData is not started here.
        loadLatestMovies();
        loadLatestSeries();
        observeOnDemand();
        showMessages();
    }

    /**
     * Every menu item sends its focus changes here: gaining focus opens the pane and losing focus
     * closes it.
     */
    public void toggleSidePanel(boolean state) {
        if (state) {
            slidingPane.openPane();
        } else {
            slidingPane.closePane();
        }
    }
}
