/*
 * Shows one series: onCreate reads the series id from the launching intent and sends a GET request
 * for its details. populateDetails fills the header views, builds a Season list with an Episode
 * list for each season, and passes them to updateSeasons, which shows the first season's episodes.
 * Picking a season refills displayedEpisodes in place and refreshes the episode list. Picking an
 * episode builds a stream URL and opens it in one of two in-app player activities or in an
 * external app, chosen by a stored preference. The favourite button toggles a FavoriteEntry
 * through ChannelOrderViewModel, and that view model's count lookup also sets the button's label.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.melmeren.strong4k.R;
import com.melmeren.strong4k.adapter.EpisodeAdapter;
import com.melmeren.strong4k.adapter.SeasonAdapter;

import dagger.android.AndroidInjection;
import base.BaseActivity;
import user.ChannelOrderViewModel;
import viewmodel.ViewModelFactory;
import model.Episode;
import model.FavoriteEntry;
import model.Season;
import com.bumptech.glide.request.RequestOptions;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import utils.ApiUrls;
import utils.Prefs;
import utils.RequestQueueHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesDetailsActivity extends BaseActivity {
    @BindView(R.id.md_movie_name)
    TextView mMovieName;
    @BindView(R.id.iv_poster)
    ImageView mMovieImage;
    @BindView(R.id.md_movie_rating)
    RatingBar mMovieRating;
    @BindView(R.id.background_image)
    ImageView mMovieBackground;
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
    @BindView(R.id.episodes_list)
    ListView episodesListView;
    @BindView(R.id.seasons_list)
    ListView seasonsListView;
    @BindView(R.id.md_fav_btn)
    Button favBtn;
    /**
     * Created on the first updateEpisodes call and kept afterwards; later calls only notify it.
     */
    private EpisodeAdapter episodeAdapter;
    private SeasonAdapter seasonAdapter;
    /**
     * Filled by populateDetails and copied into the in-app player intents when an episode is
     * tapped.
     */
    String movieName, posterUrl;
    String seriesId;
    private ArrayList<Season> seasons;
    /**
     * Reassigned for each season while parsing, so after parsing it holds the last season's
     * episodes.
     */
    private List<Episode> seasonEpisodes;
    /**
     * Cleared and refilled in place, never replaced, because after its first call updateEpisodes
     * only calls notifyDataSetChanged on the adapter that first received this list.
     */
    private List<Episode> displayedEpisodes = new ArrayList<>();
    private Season selectedSeason;
    private ChannelOrderViewModel viewModel;

    /**
     * Must be non-null when onCreate builds the view model.
     */
    ViewModelFactory viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_details);
        // Injection runs before the view model is built, because that step reads viewModelFactory.
        AndroidInjection.inject(this);
        // Binding after setContentView lets ButterKnife find this layout's views, which the rest
        // of onCreate uses.
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelOrderViewModel.class);
        // Runs last because it reads viewModel for the favourite state and writes to favBtn.
        loadFromIntent();
    }

    private void loadFromIntent() {
        Bundle extras = getIntent().getExtras();
        // With no extras or no series id key, nothing is requested and the screen stays empty.
        if(extras != null ){
            String seriesIdKey = NPStringFog.decode("series_id");
            if(extras.containsKey(seriesIdKey)) {
                seriesId = extras.getString(seriesIdKey);
                loadSeriesDetails(seriesId);
                // The label comes from the stored favourite count at once, without waiting for the
                // network response.
                if(isFavorite(seriesId))
                    favBtn.setText(getResources().getString(R.string.remove_fav));
                else
                    favBtn.setText(getResources().getString(R.string.add_fav));
            }

        }
    }

    private void loadSeriesDetails(String seriesId) {
        String requestUrl = ApiUrls.getSeriesUrl(seriesId);
        // Volley delivers both listeners on the main thread, so populateDetails can set views
        // directly; a failure only shows a toast.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, this::populateDetails, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SeriesDetailsActivity.this, getResources().getString(R.string.failed_series_info), Toast.LENGTH_SHORT).show();
            }
        });
        // Sets a 30,000 ms timeout with one retry; with multiplier 1.0, Volley's policy doubles
        // the timeout to 60,000 ms for that retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // The request goes to the shared queue and runs asynchronously, so this method returns at
        // once.
        RequestQueueHelper.getInstance(this).add(jsonObjectRequest);
    }

    /**
     * Parses the server's response and fills in the series details and seasons.
     */
    private void populateDetails(JSONObject response) {
        String defaultValue = NPStringFog.decode("");
        if(response == null) return;
        // The header and the seasons are parsed in two separate try blocks, so a missing or
        // malformed info object still lets the episode lists load.
        try {
            // getJSONObject throws if the info object is absent, which skips the whole header; the
            // opt calls below fall back to defaultValue for each missing field instead.
            JSONObject detailsObject = response.getJSONObject(NPStringFog.decode("info"));
            movieName = detailsObject.optString(NPStringFog.decode("name"), defaultValue);
            mMovieName.setText(movieName);
            mMovieCast.setText(detailsObject.optString(NPStringFog.decode("cast"), defaultValue));
            mMovieDirector.setText(detailsObject.optString(NPStringFog.decode("director"), defaultValue));
            mMovieGenre.setText(detailsObject.optString(NPStringFog.decode("genre"), defaultValue));
            mMoviePlot.setText(detailsObject.optString(NPStringFog.decode("plot"), defaultValue));
            String releaseDate = detailsObject.optString(NPStringFog.decode("releaseDate"), defaultValue);
            // Only the first four characters are shown: for example, 2019-05-03 becomes 2019. A
            // shorter value leaves the year view untouched.
            if (releaseDate.length() >= 4) mMovieYear.setText(releaseDate.substring(0, 4));
            // A missing or non-numeric rating makes parseFloat throw, and the bar resets to zero;
            // a value of 3.5 sets three and a half stars.
            try {
                float rating = Float.parseFloat(detailsObject.optString(NPStringFog.decode("rating_5based"), defaultValue));
                mMovieRating.setRating(rating);
            } catch (Exception e) {
                mMovieRating.setRating(0f);
            }
            posterUrl = detailsObject.optString(NPStringFog.decode("cover"), defaultValue);
            // The same centre-crop options are reused for the backdrop below.
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(this)
                    .load(posterUrl)
                    .apply(options)
                    .into(mMovieImage);

            JSONArray backgroundImagesArray = detailsObject.optJSONArray(NPStringFog.decode("backdrop_path"));
            // Only the first backdrop URL is used; a missing or empty array leaves the background
            // image as it was.
            if (backgroundImagesArray != null && backgroundImagesArray.length() > 0) {
                String bgImageUrl = backgroundImagesArray.getString(0);
                Glide.with(this)
                        .load(bgImageUrl)
                        .apply(options)
                        .into(mMovieBackground);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try{
            // A fresh list is built for each response, so a repeated response does not append
            // duplicate seasons.
            seasons = new ArrayList<>();
            JSONObject object = response.getJSONObject(NPStringFog.decode("episodes"));
            // Creates one season for each key of the episodes object, in the order the JSONObject
            // iterator yields its keys; the keys are not sorted.
            Iterator<String> keys = object.keys();
            while(keys.hasNext()) {
                String seasonKey = keys.next();
                seasonEpisodes = new ArrayList<>();
                JSONArray episodesArray = object.getJSONArray(seasonKey);
                Season season = new Season();
                // The raw key serves as the season number and, after a fixed prefix, as the
                // display name.
                season.setSeasonNumber(seasonKey);
                season.setName(NPStringFog.decode("Season ") + seasonKey);
                // Episode numbers come from array position, not from the response: the third
                // element becomes episode 3, and its title gets a space and 3 appended.
                for (int i = 0; i < episodesArray.length(); i++) {
                    // optJSONObject gives null for a non-object element, and getString throws for
                    // a missing key; either case ends parsing in the catch below, and
                    // updateSeasons is not reached.
                    JSONObject episodeObject = episodesArray.optJSONObject(i);
                    Episode episode = new Episode();
                    episode.setEpisodeNum(Integer.toString(i+1));
                    episode.setTitle(episodeObject.getString(NPStringFog.decode("title")) + NPStringFog.decode(" ")
                            + Integer.toString(i+1));
                    // The id carries the file extension: for example, id 123 with extension mkv
                    // gives 123.mkv, which onEpisodeItemClick passes to ApiUrls.buildStreamUrl.
                    episode.setId(episodeObject.getString(NPStringFog.decode("id")) + NPStringFog.decode(".")
                            + episodeObject.getString(NPStringFog.decode("container_extension")));
                    seasonEpisodes.add(episode);
                }
                season.setEpisodes(seasonEpisodes);
                seasons.add(season);
            }
            // With no seasons parsed, the get(0) call in updateSeasons throws, and the catch below
            // absorbs the exception.
            updateSeasons();
        } catch(Exception e){
        }
    }

    @OnItemClick(R.id.episodes_list)
    public void onEpisodeItemClick(AdapterView<?> parent, int position) {
        // The stored preference picks the player: 0 and 1 start in-app activities, while 2 and any
        // other value hand the URL to an external app. When nothing is stored, 1 is used.
        int playerType = Prefs.preferences.getInt(NPStringFog.decode("series_player"), 1);
        // The row position is resolved through the adapter, so the episode list must already be
        // filled.
        Episode episode = (Episode) episodeAdapter.getItem(position);
        String id = episode.getId();
        String streamType = NPStringFog.decode("series");
        String streamUrl = ApiUrls.buildStreamUrl(streamType, id);
        String streamUrlKey = NPStringFog.decode("video_url");
        String typeKey = NPStringFog.decode("stream_type");
        String titleKey = NPStringFog.decode("movie_name");
        // Only the two in-app launches are guarded: an exception there ends the click silently,
        // while the external-app branches below run unguarded.
        try {
            if (playerType == 0) {
                Intent intent = new Intent(this, VodVlcActivity.class);
                // Joins the series name and the episode title with three spaces.
                intent.putExtra(titleKey, movieName + "   " + episode.getTitle());
                intent.putExtra(typeKey, streamType);
                intent.putExtra("image_url", posterUrl);
                intent.putExtra(streamUrlKey, streamUrl); // to set the url used for streaming
                startActivity(intent);
                return;
            }
            if (playerType == 1) {
                Intent intent = new Intent(this, VodActivity.class);
                intent.putExtra(titleKey, movieName + "   " + episode.getTitle());
                intent.putExtra(typeKey, streamType);
                intent.putExtra("", posterUrl);
                intent.putExtra(streamUrlKey, streamUrl); // to set the url used for streaming
                startActivity(intent);
                return;
            }
        } catch(Exception e){
            return;
        }
        // Reached only for values other than 0 and 1, because both branches above return.
        if (playerType == 2) {
            String mxPackageName = NPStringFog.decode("com.mxtech.videoplayer.ad");
            // If the package is absent, a dialog offers its store page instead of starting
            // playback.
            if (isPackageInstalled(this, mxPackageName))
                openInMxPlayer(Uri.parse(streamUrl));
            else
                showPlayerInstallDialog(getString(R.string.mx_player), mxPackageName);
        } else {
            String vlcPackageName = NPStringFog.decode("org.videolan.vlc");
            if (isPackageInstalled(this, vlcPackageName))
                openInVlcPlayer(Uri.parse(streamUrl));
            else
                showPlayerInstallDialog(getString(R.string.vlc_player), vlcPackageName);
        }
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that case maps to false; any other exception propagates.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void openInMxPlayer(Uri path) {
        Intent intent = new Intent(NPStringFog.decode("android.intent.action.VIEW"));
        intent.setDataAndType(path, NPStringFog.decode("video/*"));
        // Only the package is fixed here, so the system picks a matching activity inside it;
        // startActivity throws ActivityNotFoundException if none accepts the data.
        intent.setPackage(NPStringFog.decode("com.mxtech.videoplayer.ad"));
        startActivity(intent);
    }

    private void openInVlcPlayer(Uri path) {
        Intent vlcintent = new Intent(NPStringFog.decode("android.intent.action.VIEW"));
        String vlcPackageName = NPStringFog.decode("org.videolan.vlc");
        vlcintent.setPackage(vlcPackageName);
        // setDataAndTypeAndNormalize lower-cases the URI scheme and the MIME type before setting
        // them.
        vlcintent.setDataAndTypeAndNormalize(path, NPStringFog.decode("video/*"));
        // Unlike openInMxPlayer, an explicit component names the exact activity to start.
        vlcintent.setComponent(new ComponentName(vlcPackageName,
                NPStringFog.decode("org.videolan.vlc.gui.video.VideoPlayerActivity")));
        startActivity(vlcintent);
    }

    private void showPlayerInstallDialog(String player, final String packageName){
        // download_msg is a format string that takes the player's display name.
        String message = getString(R.string.download_msg, player);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesButton = dialogLayout.findViewById(R.id.yes_button);
        Button cancelButton = dialogLayout.findViewById(R.id.cancel_button);
        TextView title = dialogLayout.findViewById(R.id.dialog_title);
        TextView dialogText = dialogLayout.findViewById(R.id.dialog_text);
        yesButton.setText(getResources().getString(R.string.download));
        cancelButton.setText(getResources().getString(R.string.cancel));
        dialogText.setText(message);
        title.setText(getResources().getString(R.string.important));
        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.create();
        // The listeners are attached after show, which still happens before any click, because
        // both run on the main thread.
        alertDialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String action = NPStringFog.decode("android.intent.action.VIEW");
                // Tries the store app's URI first and falls back to the web page when no activity
                // handles it; in both cases the dialog stays open.
                try {
                    startActivity(new Intent(action, Uri.parse(NPStringFog.decode("market://details?id=") + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(action, Uri.parse(NPStringFog.decode("https://play.google.com/store/apps/details?id=") + packageName)));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @OnItemClick(R.id.seasons_list)
    public void onSeasonItemClick(AdapterView<?> parent, int position) {
        // A bad position, or seasons still null before the response arrives, throws here, and the
        // current episode list stays as it was.
        try{
            selectedSeason = seasons.get(position);
            displayedEpisodes.clear();
            displayedEpisodes.addAll(selectedSeason.getEpisodes());
            updateEpisodes(displayedEpisodes);
        } catch (Exception e){
        }
    }

    @OnClick(R.id.md_fav_btn)
    public void onFavBtnClicked() {
        // The entry starts as a favourite; the branch below clears the flag when one already
        // exists, so saving acts as a toggle. The 4 matches the value isFavorite queries with.
        FavoriteEntry fav = new FavoriteEntry(seriesId, 0, true, true, 4);
        if(isFavorite(seriesId)){
            fav.setFavorite(false);
            viewModel.saveEntry(fav);
            favBtn.setText(getResources().getString(R.string.add_fav));
        } else {
            viewModel.saveEntry(fav);
            favBtn.setText(getResources().getString(R.string.remove_fav));
        }
    }

    private boolean isFavorite(String id){
        // Any non-zero count reads as a favourite.
        return (viewModel.getFavoriteCount(id, 4) != 0) ;
    }

    /**
     * Both callers pass displayedEpisodes; only the first call hands a list to a new adapter.
     */
    public void updateEpisodes(List<Episode> episodes) {
        if (episodeAdapter == null) {
            episodeAdapter = new EpisodeAdapter(getApplicationContext(), episodes);
            episodesListView.setAdapter(episodeAdapter);
        } else {
            episodeAdapter.notifyDataSetChanged();
        }
        // Clearing focus and then requesting it, with row 0 selected, moves focus and the
        // selection onto the first episode of the season now shown.
        episodesListView.clearFocus();
        episodesListView.requestFocus();
        episodesListView.requestFocusFromTouch();
        episodesListView.setSelection(0);
    }

    public void updateSeasons(){
        // The first call creates the adapter over seasons; later calls only notify it.
        if(seasonAdapter != null)
            seasonAdapter.notifyDataSetChanged();
        else {
            seasonAdapter = new SeasonAdapter(this, seasons);
            seasonsListView.setAdapter(seasonAdapter);
        }
        // The first season is shown by default; an empty seasons list makes get(0) throw.
        selectedSeason = seasons.get(0);
        displayedEpisodes.clear();
        displayedEpisodes.addAll(selectedSeason.getEpisodes());
        updateEpisodes(displayedEpisodes);
    }
}
