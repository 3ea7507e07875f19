/*
 * Shows the details of one movie, fetched by the id passed in the launching intent, and lets the
 * user mark it as a favorite and start playback. onCreate injects dependencies, binds the views,
 * builds the view model and the API service, and then calls applyIntentExtras, which starts the
 * asynchronous fetch and sets the favorite button label. When the response arrives, bindMovie
 * fills the views and sets movieTitle, posterUrl and streamUrl. playStream later reads those
 * fields to pick an in-app or external player from a saved preference, offering a store download
 * when the external app is missing.
 */
package com.melmeren.strong4k.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melmeren.strong4k.R;
import com.melmeren.strong4k.remote.RetrofitClient;

import base.BaseActivity;
import user.ChannelOrderViewModel;
import viewmodel.ViewModelFactory;
import model.FavoriteEntry;
import com.bumptech.glide.request.RequestOptions;
import api.ApiService;
import model.AccountInfo;
import utils.ApiUrls;
import utils.Prefs;
import dagger.android.AndroidInjection;

import obfuse.NPStringFog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieDetailsActivity extends BaseActivity {

    @BindView(R.id.md_movie_name)
    TextView mMovieName;
    @BindView(R.id.iv_poster)
    ImageView mMovieImage;
    @BindView(R.id.md_movie_rating)
    RatingBar mMovieRating;
    @BindView(R.id.background_image)
    ImageView mMovieBackground;
    @BindView(R.id.md_movie_age)
    TextView mMovieAge;
    @BindView(R.id.md_movie_year)
    TextView mMovieYear;
    @BindView(R.id.md_movie_genre)
    TextView mMovieGenre;
    @BindView(R.id.md_movie_director)
    TextView mMovieDirector;
    @BindView(R.id.md_movie_cast)
    TextView mMovieCast;
    @BindView(R.id.md_movie_plot)
    TextView mMoviePlot;
    @BindView(R.id.progressBar)
    ConstraintLayout loadingBar;
    @BindView(R.id.md_fav_btn)
    Button favBtn;
    /**
     * Holds the favorite store used by isFavorite and onFavBtnClicked; it is assigned in onCreate
     * before anything reads it.
     */
    private ChannelOrderViewModel viewModel;
    String movieId;
    private ApiService movieApi;
    String movieTitle;
    /**
     * Stays null until bindMovie runs, which is why playStream returns early on null.
     */
    String streamUrl;
    String posterUrl;

    ViewModelFactory viewModelFactory;

    /**
     * Builds a custom two-button dialog whose message names the player. The click listeners are
     * attached after show() and close over the alert, so Cancel can dismiss it.
     */
    private void showPlayerDownloadDialog(String playerName, String playerPackage) {
        String message = getString(R.string.download_msg, playerName);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesBtn = v.findViewById(R.id.yes_button);
        Button cancelBtn = v.findViewById(R.id.cancel_button);
        TextView txtTitle = v.findViewById(R.id.dialog_title);
        TextView txtMsg = v.findViewById(R.id.dialog_text);
        yesBtn.setText(getResources().getString(R.string.download));
        cancelBtn.setText(getResources().getString(R.string.cancel));
        txtMsg.setText(message);
        txtTitle.setText(getResources().getString(R.string.important));
        builder.setView(v);
        AlertDialog alert = builder.create();
        alert.show();
        // Opens the store app page for the package first; if no activity handles that URI, the
        // catch opens the same package's web page instead.
        yesBtn.setOnClickListener(v1 -> {
            String action = NPStringFog.decode("android.intent.action.VIEW");
            try {
                startActivity(new Intent(action, Uri.parse(NPStringFog.decode("market://details?id=") + playerPackage)));
            } catch (ActivityNotFoundException e) {
                // Fall back to the alternative store address
                startActivity(new Intent(action, Uri.parse(NPStringFog.decode("https://play.google.com/store/apps/details?id=") + playerPackage)));
            }
        });
        cancelBtn.setOnClickListener(v12 -> alert.dismiss());
    }

    /**
     * Runs asynchronously through Retrofit's enqueue, so the views stay in their loading state
     * until a callback arrives. Both a network failure and a response with an empty body end in
     * the same short toast, and the loading bar is not hidden in either case.
     */
    private void loadMovieDetails(String movieId) {
        movieApi.getMovieInfo(ApiUrls.movieInfoUrl(movieId))
                .enqueue(new Callback<AccountInfo>() {
                    @Override
                    public void onFailure(Call<AccountInfo> call, Throwable t) {
                        Toast.makeText(MovieDetailsActivity.this, getResources().getString(R.string.failed_movie_info), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<AccountInfo> call, Response<AccountInfo> response) {
                        if (response.body() != null) {
                            bindMovie(response.body());
                        } else {
                            Toast.makeText(MovieDetailsActivity.this, getResources().getString(R.string.failed_movie_info), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void applyIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // A launch without extras, or without the id key, leaves movieId null and fetches nothing.
        if (extras != null) {
            String movieExtra = NPStringFog.decode("movie_id");
            if (extras.containsKey(movieExtra)) {
                movieId = extras.getString(movieExtra);
                loadMovieDetails(movieId);
                // The label is set from the stored state before the fetch returns, so the button
                // is correct even while details are loading.
                if (isFavorite(movieId)) {
                    favBtn.setText(getResources().getString(R.string.remove_fav));
                } else {
                    favBtn.setText(getResources().getString(R.string.add_fav));
                }
            }
        }
    }

    /**
     * Uses the lookup's NameNotFoundException as the "not installed" signal; any successful lookup
     * counts as installed.
     */
    private boolean isPackageInstalled(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private boolean isFavorite(String movieId) {
        // Any nonzero count means favorite. The 3 matches the last argument that onFavBtnClicked
        // passes to FavoriteEntry.
        return viewModel.getFavoriteCount(movieId, 3) != 0;
    }

    private void openInMxPlayer(Uri uri) {
        Intent mxIntent = new Intent(NPStringFog.decode("android.intent.action.VIEW"));
        mxIntent.setDataAndType(uri, NPStringFog.decode("video/*"));
        mxIntent.setPackage(NPStringFog.decode("com.mxtech.videoplayer.ad"));
        startActivity(mxIntent);
    }

    private void openInVlc(Uri fileUri) {
        Intent vlcIntent = new Intent(NPStringFog.decode("android.intent.action.VIEW"));
        String vlcPackage = NPStringFog.decode("org.videolan.vlc");
        vlcIntent.setPackage(vlcPackage);
        vlcIntent.setDataAndTypeAndNormalize(fileUri, NPStringFog.decode("video/*"));
        // The explicit component sends the intent straight to that activity in the package rather
        // than letting the system resolve it. setDataAndTypeAndNormalize also lowercases the URI
        // scheme and MIME type.
        vlcIntent.setComponent(new ComponentName(vlcPackage, NPStringFog.decode("org.videolan.vlc.gui.video.VideoPlayerActivity")));
        startActivity(vlcIntent);
    }

    private void bindMovie(AccountInfo movie) {
        // Hiding the loading overlay first means the details show even if a later step throws.
        loadingBar.setVisibility(View.GONE);
        movieTitle = movie.getMovie().getTitle();
        mMovieName.setText(movieTitle);
        mMovieAge.setText(movie.getInfo().getAge());
        mMovieCast.setText(movie.getInfo().getCast());
        mMovieDirector.setText(movie.getInfo().getDirector());
        mMovieGenre.setText(movie.getInfo().getGenre());
        mMoviePlot.setText(movie.getInfo().getPlot());
        String movieYear = movie.getInfo().getYear();
        // Keeps only the first four characters, so "2019-05-01" shows "2019". A non-empty value
        // shorter than four characters throws inside substring, is swallowed, and leaves the year
        // field blank.
        try {
            if (movieYear != null) {
                if (!movieYear.isEmpty()) {
                    mMovieYear.setText(movieYear.substring(0, 4));
                }
            }
        } catch (Exception ignored) {
        }

        posterUrl = movie.getInfo().getPoster();
        streamUrl = movie.getMovie().getStreamUrl();
        // The fallback runs only when the response gives an empty direct link. In that case the
        // URL is built from the movie's id and extension.
        if (streamUrl.equals(NPStringFog.decode(""))) {
            // No direct link given: build it from the stream id and container extension
            String streamPath = movie.getMovie().getId() + NPStringFog.decode(".") + movie.getMovie().getExtension();
            streamUrl = ApiUrls.buildStreamUrl(NPStringFog.decode("movie"), streamPath);
        }

        RequestOptions requestOptions = new RequestOptions().centerCrop();

        Glide.with(this)
                .load(posterUrl)
                .apply(requestOptions)
                .into(mMovieImage);

        // The source rating is halved to fit the bar, so "8.4" becomes 4.2 stars. A null or
        // non-numeric value makes parseFloat throw, which shows zero stars.
        try {
            String movieRatingStr = movie.getInfo().getRating();
            float movieRating = Float.parseFloat(movieRatingStr);
            mMovieRating.setRating(movieRating / 2);
        } catch (Exception e) {
            mMovieRating.setRating(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must be set before ButterKnife binds views, injection must
        // fill viewModelFactory before the view model is created, and both viewModel and movieApi
        // must exist before applyIntentExtras uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelOrderViewModel.class);
        this.movieApi = RetrofitClient.getRetrofit().create(ApiService.class);
        applyIntentExtras();
    }

    @OnClick({R.id.md_fav_btn})
    public void onFavBtnClicked() {
        // The entry is built as a favorite. Only its flag is flipped when the movie is already
        // one, so the same save call both adds and removes.
        FavoriteEntry favoriteEntry = new FavoriteEntry(movieId, 0,
                true, true, 3);
        if (isFavorite(movieId)) {
            favoriteEntry.setFavorite(false);
            viewModel.saveEntry(favoriteEntry);
            favBtn.setText(getResources().getString(R.string.add_fav));
        } else {
            viewModel.saveEntry(favoriteEntry);
            favBtn.setText(getResources().getString(R.string.remove_fav));
        }
    }

    @OnClick({R.id.md_play_btn})
    public void playStream() {
        // no stream until the movie info has come
        if (streamUrl == null) return;
        Intent intent;
        String playerPackage;
        // When no preference has been saved, the default of 1 selects the in-app VodActivity.
        int playerType = Prefs.preferences.getInt(NPStringFog.decode("movies_player"), 1);
        String urlExtra = NPStringFog.decode("video_url");
        String titleExtra = NPStringFog.decode("movie_name");
        // 0 and 1 play in-app, 2 hands off to MX Player, anything else to the VLC app
        switch (playerType) {
            case 0:
                intent = new Intent(this, VodVlcActivity.class);
                break;
            case 1:
                intent = new Intent(this, VodActivity.class);
                break;
            case 2:
                playerPackage = NPStringFog.decode("com.mxtech.videoplayer.ad");
                if (isPackageInstalled(this, playerPackage)) {
                    openInMxPlayer(Uri.parse(streamUrl));
                } else {
                    showPlayerDownloadDialog(getString(R.string.mx_player), playerPackage);
                }
                // The external-player branches launch or prompt on their own and return, so only
                // the two in-app cases reach the shared extras below.
                return;
            default:
                playerPackage = NPStringFog.decode("org.videolan.vlc");
                if (isPackageInstalled(this, playerPackage)) {
                    openInVlc(Uri.parse(streamUrl));
                } else {
                    showPlayerDownloadDialog(getString(R.string.vlc_player), playerPackage);
                }
                return;
        }
        // The in-app player receives the title, poster, and the stream URL resolved in bindMovie,
        // under these extra keys.
        intent.putExtra("stream_type", "movie");
        intent.putExtra(titleExtra, movieTitle);
        intent.putExtra("image_url", posterUrl);
        intent.putExtra(urlExtra, streamUrl);
        startActivity(intent);
    }

}
