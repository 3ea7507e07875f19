/*
 * Drives the series screens end to end under Robolectric, with a mock panel server and
 * repositories seeded directly. The grid is filtered by category buttons and by search, and the
 * test also checks that a new search drops the observers of the old result through the fragment's
 * view model. A grid tile opens the details screen, which fetches get_series_info, lists seasons
 * and their episodes, and keeps a favourite across fresh instances. Picking an episode hands its
 * built URL and a combined title to whichever of four players Prefs selects.
 */
package com.melmeren.strong4k.series;

import static com.melmeren.strong4k.TestUtil.click;
import static com.melmeren.strong4k.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.TestUtil;
import com.melmeren.strong4k.activities.SeriesDetailsActivity;
import com.melmeren.strong4k.activities.StreamsActivity;
import com.melmeren.strong4k.activities.VodActivity;
import com.melmeren.strong4k.activities.VodVlcActivity;
import com.melmeren.strong4k.adapter.SeriesAdapter;
import com.melmeren.strong4k.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import category.CategoryRepository;
import category.SeriesViewModel;
import epg.EpgRepository;
import model.Episode;
import model.OnDemand;
import model.Season;
import model.Series;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import utils.Prefs;

// Series: the grid by category and search, the details from get_series_info, the favourite and the episode players.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SeriesTest {
    /**
     * Season keys "1" and "2" become the season list. Episode 502, Reef in mp4, is the one the
     * player test picks at position 1.
     */
    private static final String INFO = "{\"info\":{\"name\":\"Deep Sea\",\"cover\":\"http://img/sea.jpg\",\"plot\":\"Under water.\","
            + "\"cast\":\"Ada\",\"director\":\"Bo\",\"genre\":\"Drama\",\"releaseDate\":\"2020-03-01\",\"rating\":\"8\","
            + "\"rating_5based\":4,\"backdrop_path\":[\"http://img/sea-back.jpg\"]},\"episodes\":{"
            + "\"1\":[{\"id\":\"501\",\"episode_num\":1,\"title\":\"Dive\",\"container_extension\":\"mkv\"},"
            + "{\"id\":\"502\",\"episode_num\":2,\"title\":\"Reef\",\"container_extension\":\"mp4\"}],"
            + "\"2\":[{\"id\":\"601\",\"episode_num\":1,\"title\":\"Storm\",\"container_extension\":\"avi\"}]}}";
    /**
     * A fresh server for each test instance. openDetails queues its response before each opening.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void logIn() throws Exception {
        server.start();
        TestUtil.loggedIn(server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void categoryPickAndSearchFillTheGridAndASeriesOpensItsDetails() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // as the load leaves them: the pseudo category "all" first
        EpgRepository.create(db::getEpisodeDao).get().setOnDemand(new ArrayList<>(List.of(new OnDemand("all", "All", 0),
                new OnDemand("7", "Drama", 0), new OnDemand("8", "Comedy", 0))));
        // Each seriesId is 200 + num, so Sea Jokes gets 202.
        CategoryRepository.create(db::getSeriesDao).get().setSeries(List.of(series(1, "Deep Sea", "7"),
                series(2, "Sea Jokes", "8"), series(3, "Drama Two", "7")));
        StreamsActivity streams = Robolectric.buildActivity(StreamsActivity.class,
                new Intent().putExtra("stream_type", "series")).setup().get();
        RadioGroup categories = streams.findViewById(R.id.pac_content);
        RecyclerView grid = streams.findViewById(R.id.rv_movies);

        // Takes the view model scoped to the first fragment, the same instance the fragment
        // observes, so its search LiveData can be inspected.
        SeriesViewModel series = ViewModelProviders.of(streams.getSupportFragmentManager().getFragments().get(0))
                .get(SeriesViewModel.class);
        // all series: the first category, "all", is checked
        idleUntil(() -> names(grid).equals(List.of("Deep Sea", "Sea Jokes", "Drama Two")));
        assertEquals(0, categories.getCheckedRadioButtonId());
        // Child 2 is category "8", which only Sea Jokes belongs to.
        click(categories.getChildAt(2));
        idleUntil(() -> names(grid).equals(List.of("Sea Jokes")));
        // Picking "all" again restores the full stored order.
        click(categories.getChildAt(0));
        idleUntil(() -> names(grid).equals(List.of("Deep Sea", "Sea Jokes", "Drama Two")));
        ((SearchView) streams.findViewById(R.id.search_view)).setQuery("deep", true);
        idleUntil(() -> names(grid).equals(List.of("Deep Sea")));
        // Keeps the first search's LiveData so the check below can tell whether the second search
        // let go of it.
        LiveData<List<Series>> firstSearch = series.getSearchResults();
        ((SearchView) streams.findViewById(R.id.search_view)).setQuery("sea", true);
        // "sea" matches both titles regardless of case, in stored order.
        idleUntil(() -> names(grid).equals(List.of("Deep Sea", "Sea Jokes")));
        assertFalse(firstSearch.hasObservers());  // the new search replaced it

        idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is Sea Jokes, so its seriesId 202 is what the details screen must get.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(streams).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("202", details.getStringExtra("series_id"));
    }

    @Test
    public void aSingleCategoryIsChecked() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // With only the "all" category, that one button must still start checked.
        EpgRepository.create(db::getEpisodeDao).get().setOnDemand(new ArrayList<>(List.of(new OnDemand("all", "All", 0))));
        CategoryRepository.create(db::getSeriesDao).get().setSeries(List.of(series(1, "Deep Sea", "7")));
        StreamsActivity streams = Robolectric.buildActivity(StreamsActivity.class,
                new Intent().putExtra("stream_type", "series")).setup().get();
        RadioGroup categories = streams.findViewById(R.id.pac_content);
        idleUntil(() -> categories.getChildCount() == 1 && names(streams.findViewById(R.id.rv_movies)).equals(List.of("Deep Sea")));
        assertEquals(0, categories.getCheckedRadioButtonId());
    }

    @Test
    public void detailsListSeasonsAndEpisodesAndKeepTheFavourite() throws Exception {
        SeriesDetailsActivity details = openDetails();
        // The series_id extra 42 goes into the request unchanged.
        assertEquals("/player_api.php?username=anna&password=s3cret&action=get_series_info&series_id=42", server.takeRequest().getPath());
        List<String> texts = new ArrayList<>();
        for (int id : new int[] {R.id.md_movie_name, R.id.md_movie_year, R.id.md_movie_genre, R.id.md_movie_director,
                R.id.md_movie_cast, R.id.md_movie_plot}) texts.add(((TextView) details.findViewById(id)).getText().toString());
        // Only the year of releaseDate is shown.
        assertEquals(List.of("Deep Sea", "2020", "Drama", "Bo", "Ada", "Under water."), texts);
        // Both the five-based 4 and half of the ten-point 8 give the 4.0 that is expected.
        assertEquals(4.0f, ((RatingBar) details.findViewById(R.id.md_movie_rating)).getRating(), 0.01f);
        ListView seasons = details.findViewById(R.id.seasons_list);
        // Seasons are named "Season " plus their key.
        assertEquals(List.of("Season 1", "Season 2"), List.of(((Season) seasons.getItemAtPosition(0)).getName(),
                ((Season) seasons.getItemAtPosition(1)).getName()));
        // Each episode is labelled by its title and then its episode number.
        assertEquals(List.of("Dive 1", "Reef 2"), episodes(details));
        // Clicking season 2 swaps the episode list to that season. No view is needed for the
        // click.
        seasons.performItemClick(null, 1, 0);
        assertEquals(List.of("Storm 1"), episodes(details));

        TextView fav = details.findViewById(R.id.md_fav_btn);
        assertEquals("Add to favorites", fav.getText().toString());
        click(fav);
        // Reopening shows that the favourite is stored beyond the activity.
        TextView favAgain = openDetails().findViewById(R.id.md_fav_btn);
        assertEquals("Remove from favorites", favAgain.getText().toString());
        click(favAgain);
        assertEquals("Add to favorites", favAgain.getText().toString());
    }

    @Test
    public void anEpisodeStartsTheChosenPlayerWithItsUrl() throws Exception {
        SeriesDetailsActivity details = openDetails();
        // Episode 502 with its mp4 extension sits at position 1 of season 1.
        String url = server.url("/").toString() + "series/anna/s3cret/502.mp4";
        String[] players = {VodVlcActivity.class.getName(), VodActivity.class.getName(), "com.mxtech.videoplayer.ad", "org.videolan.vlc"};
        // Both outside packages are installed first, so no store dialog gets in the way.
        for (String pkg : new String[] {players[2], players[3]}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = pkg;
            shadowOf(details.getPackageManager()).installPackage(installed);
        }
        for (int choice = 0; choice < 4; choice++) {
            Prefs.editor.putInt("series_player", choice).commit();
            ((ListView) details.findViewById(R.id.episodes_list)).performItemClick(null, 1, 0);
            Intent play = shadowOf(details).getNextStartedActivity();
            if (choice < 2) {
                assertEquals(players[choice], play.getComponent().getClassName());
                // The title passed on is the series name, three spaces, then the episode label.
                assertEquals(List.of(url, "Deep Sea   Reef 2", "series"), List.of(play.getStringExtra("video_url"),
                        play.getStringExtra("movie_name"), play.getStringExtra("stream_type")));
            } else {
                assertEquals(List.of(Intent.ACTION_VIEW, url, "video/*", players[choice]),
                        List.of(play.getAction(), play.getDataString(), play.getType(), play.getPackage()));
                // Only the last outside player is expected to name a specific activity.
                if (choice == 3) assertEquals("org.videolan.vlc.gui.video.VideoPlayerActivity", play.getComponent().getClassName());
            }
        }
    }

    /**
     * Queues its own reply, so every opening, including a reopening, gets one. It returns only
     * once the episode list has an adapter.
     */
    private SeriesDetailsActivity openDetails() throws Exception {
        server.enqueue(new MockResponse().setBody(INFO));
        SeriesDetailsActivity details = Robolectric.buildActivity(SeriesDetailsActivity.class,
                new Intent().putExtra("series_id", "42")).setup().get();
        idleUntil(() -> ((ListView) details.findViewById(R.id.episodes_list)).getAdapter() != null);
        return details;
    }

    /**
     * Reads the episodes from the adapter items, so it works without layout.
     */
    private static List<String> episodes(Activity details) {
        ListView list = details.findViewById(R.id.episodes_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) titles.add(((Episode) list.getItemAtPosition(i)).getTitle());
        return titles;
    }

    private static List<String> names(RecyclerView grid) {
        SeriesAdapter adapter = (SeriesAdapter) grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getSeries(i).getName());
        return names;
    }

    private static Series series(int num, String name, String category) {
        Series series = new Series();
        series.num = num;
        series.name = name;
        series.seriesId = 200 + num;
        series.categoryId = category;
        return series;
    }
}
