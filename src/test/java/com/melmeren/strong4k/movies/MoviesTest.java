/*
 * Drives the movie screens end to end under Robolectric with a television configuration. A mock
 * HTTP server stands in for the panel, and the repositories are seeded directly so the grid can be
 * checked without a network load. The grid is filtered by category radio buttons and by search,
 * and a tile opens the details screen. The details screen fetches get_vod_info, shows the info,
 * keeps a favourite across fresh instances, and hands a built stream URL to one of four players
 * chosen through Prefs. The two in-app players, built on LibVLC and ExoPlayer, are then started
 * directly from a hand-made intent.
 */
package com.melmeren.strong4k.movies;

import static com.melmeren.strong4k.TestUtil.click;
import static com.melmeren.strong4k.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melmeren.strong4k.R;
import com.melmeren.strong4k.TestUtil;
import com.melmeren.strong4k.activities.MovieDetailsActivity;
import com.melmeren.strong4k.activities.StreamsActivity;
import com.melmeren.strong4k.activities.VodActivity;
import com.melmeren.strong4k.activities.VodVlcActivity;
import com.melmeren.strong4k.adapter.MovieAdapter;
import com.melmeren.strong4k.database.AppDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import live.LiveRepository;
import model.Movie;
import model.Movie2;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import series.SeriesRepository;
import utils.Prefs;

// Movies: the grid by category and search, the details from get_vod_info, and the players that Play starts.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class MoviesTest {
    /**
     * A get_vod_info reply. Its stream_id 201 and container_extension mkv are what the Play URL is
     * expected to be built from, and its info block fills the details texts.
     */
    private static final String INFO = "{\"info\":{\"movie_image\":\"http://img/boat.jpg\",\"plot\":\"A boat.\",\"cast\":\"Ada\","
            + "\"director\":\"Bo\",\"genre\":\"Drama\",\"releasedate\":\"2019-05-01\",\"rating\":\"8\",\"age\":\"12+\"},"
            + "\"movie_data\":{\"stream_id\":201,\"name\":\"The Boat\",\"container_extension\":\"mkv\",\"direct_source\":\"\"}}";
    /**
     * JUnit makes a new instance for each test, so each test starts its own server and queue of
     * responses.
     */
    private final MockWebServer server = new MockWebServer();

    /**
     * Points the logged-in app at this server, so the activities' requests reach the responses
     * each test enqueues.
     */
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
    public void categoryPickAndSearchFillTheGridAndAMovieOpensItsDetails() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // as the load leaves them: the pseudo categories "all" first and "latest" last
        LiveRepository.create(db::getHistoryDao).get().setMovies(new ArrayList<>(List.of(new Movie("all", "All", 0),
                new Movie("5", "Drama", 0), new Movie("6", "Comedy", 0), new Movie("latest", "Latest", 0))));
        // The added values 100, 300 and 200 are what the "latest" category sorts by.
        SeriesRepository.create(db::getMovieDao).get().setAllMovies(List.of(movie(1, "The Boat", "5", "100"),
                movie(2, "Funny Boat", "6", "300"), movie(3, "Drama Two", "5", "200")));
        Activity streams = Robolectric.buildActivity(StreamsActivity.class,
                new Intent().putExtra("stream_type", "movies")).setup().get();
        RadioGroup categories = streams.findViewById(R.id.pac_content);
        RecyclerView grid = streams.findViewById(R.id.rv_movies);

        // The movies are listed in stored order because the first category, "all", starts checked.
        idleUntil(() -> names(grid).equals(List.of("The Boat", "Funny Boat", "Drama Two")));  // the first category is checked
        // The four buttons match the four seeded categories, and checked id 0 shows that button
        // ids follow their positions.
        assertEquals(List.of(4, 0), List.of(categories.getChildCount(), categories.getCheckedRadioButtonId()));
        click(categories.getChildAt(1)); // pressed: RadioGroup.check() would also re-pick the old category
        // Category "5" keeps only the two dramas, in stored order.
        idleUntil(() -> names(grid).equals(List.of("The Boat", "Drama Two")));
        click(categories.getChildAt(3));
        // "Latest" sorts by added, newest first: 300 (Funny Boat), 200 (Drama Two), 100 (The
        // Boat).
        idleUntil(() -> names(grid).equals(List.of("Funny Boat", "Drama Two", "The Boat")));
        ((SearchView) streams.findViewById(R.id.search_view)).setQuery("boat", true);
        // The lowercase query still matches "Boat", so matching ignores case, and the results come
        // back in stored order rather than the latest order.
        idleUntil(() -> names(grid).equals(List.of("The Boat", "Funny Boat")));

        // Waits until the RecyclerView has laid out a holder for position 1, since the tile is
        // only reachable after layout.
        idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        View tile = grid.findViewHolderForAdapterPosition(1).itemView; // the catch-up tiles' fit keeps the full poster here
        // The poster is expected at 180 px with the title still given a height beside it.
        assertEquals(List.of(180, true), List.of(tile.findViewById(R.id.iv_poster).getHeight(),
                tile.findViewById(R.id.movie_name).getHeight() > 0));
        tile.performClick();
        Intent details = shadowOf(streams).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Position 1 in the search result is Funny Boat, whose streamId is 2, so that id is what
        // the details screen receives.
        assertEquals("2", details.getStringExtra("movie_id"));
    }

    @Test
    public void detailsShowTheVodInfoAndKeepTheFavourite() throws Exception {
        server.enqueue(new MockResponse().setBody(INFO));
        MovieDetailsActivity details = openDetails();
        // The request carries the stored credentials and uses the movie_id extra, 201, as vod_id.
        assertEquals("/player_api.php?username=anna&password=s3cret&action=get_vod_info&vod_id=201", server.takeRequest().getPath());
        // Only the year of releasedate is shown.
        assertEquals(List.of("The Boat", "12+", "2019", "Drama", "Bo", "Ada", "A boat."), texts(details, R.id.md_movie_name,
                R.id.md_movie_age, R.id.md_movie_year, R.id.md_movie_genre, R.id.md_movie_director, R.id.md_movie_cast, R.id.md_movie_plot));
        // The panel rating of 8 is expected as 4.0 stars, which is half the ten-point value.
        assertEquals(4.0f, ((android.widget.RatingBar) details.findViewById(R.id.md_movie_rating)).getRating(), 0.01f);
        assertEquals(View.GONE, details.findViewById(R.id.progressBar).getVisibility());

        TextView fav = details.findViewById(R.id.md_fav_btn);
        assertEquals("Add to favorites", fav.getText().toString());
        click(fav);
        assertEquals("Remove from favorites", fav.getText().toString());
        // Each details instance fetches the info again, so a second response must be queued before
        // reopening.
        server.enqueue(new MockResponse().setBody(INFO));
        TextView favAgain = openDetails().findViewById(R.id.md_fav_btn);
        // The fresh instance already shows the favourite, so the favourite is stored beyond the
        // activity.
        assertEquals("Remove from favorites", favAgain.getText().toString());
        click(favAgain);
        assertEquals("Add to favorites", favAgain.getText().toString());
    }

    @Test
    public void detailsToastWhenThePanelFailsAndPlayHasNoStreamToHandOver() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class,
                new Intent().putExtra("movie_id", "201")).setup().get();
        // A 500 from the panel leaves the screen with only the toast.
        idleUntil(() -> "Failed to load the movie info".equals(ShadowToast.getTextOfLatestToast()));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.mxtech.videoplayer.ad";
        // Installs the outside player so Play cannot fall back to the store dialog. With no info
        // loaded, nothing may be started.
        shadowOf(details.getPackageManager()).installPackage(installed);
        Prefs.editor.putInt("movies_player", 2).commit();
        click(details.findViewById(R.id.md_play_btn));
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void playStartsTheChosenPlayerOrOffersItsDownload() throws Exception {
        server.enqueue(new MockResponse().setBody(INFO));
        MovieDetailsActivity details = openDetails();
        // The expected URL is the panel host, then movie, the two credentials, the stream id and
        // its extension.
        String url = server.url("/").toString() + "movie/anna/s3cret/201.mkv";
        // The first two entries are in-app activity classes. The last two are outside packages,
        // and only the last one names an activity that it is expected to target.
        String[][] players = {{VodVlcActivity.class.getName()}, {VodActivity.class.getName()},
                {"com.mxtech.videoplayer.ad", null}, {"org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"}};
        for (int choice = 0; choice < 4; choice++) {
            Prefs.editor.putInt("movies_player", choice).commit();
            String pkg = players[choice][0];
            if (choice >= 2) {  // an outside player: not installed, the dialog offers its store page
                click(details.findViewById(R.id.md_play_btn));
                // The dialog's yes button is expected to open the store page of the missing
                // package.
                ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
                Intent store = shadowOf(details).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=" + pkg, store.getDataString());
                PackageInfo installed = new PackageInfo();
                installed.packageName = pkg;
                // Installing the package lets the next Play press launch the player itself.
                shadowOf(details.getPackageManager()).installPackage(installed);
            }
            click(details.findViewById(R.id.md_play_btn));
            Intent play = shadowOf(details).getNextStartedActivity();
            // The in-app players get the URL as an extra, while outside players get it as the
            // intent data.
            assertEquals(url, choice < 2 ? play.getStringExtra("video_url") : play.getDataString());
            if (choice < 2) {
                assertEquals(pkg, play.getComponent().getClassName());
                assertEquals(List.of("The Boat", "http://img/boat.jpg", "movie"), List.of(play.getStringExtra("movie_name"),
                        play.getStringExtra("image_url"), play.getStringExtra("stream_type")));
            } else {
                assertEquals(List.of(Intent.ACTION_VIEW, "video/*", pkg), List.of(play.getAction(), play.getType(), play.getPackage()));
                if (choice == 3) assertEquals(players[3][1], play.getComponent().getClassName());
            }
        }
    }

    @Test
    @Config(shadows = DisplaySurfaceView.class)
    public void vlcPlayerPreparesItsUrlPausesAndGivesCatchUpItsTimeline() throws Exception {
        // Builds the intent the details screen would send, with the shadow below giving LibVLC a
        // surface to draw on.
        ActivityController<VodVlcActivity> controller = Robolectric.buildActivity(VodVlcActivity.class, player());
        VodVlcActivity vlc = controller.setup().get();
        org.videolan.libvlc.MediaPlayer mediaPlayer = mediaPlayer(vlc);
        // The media that LibVLC was given comes straight from the video_url extra.
        assertEquals("http://panel/movie/anna/s3cret/201.mkv", mediaPlayer.getMedia().getUri().toString());
        assertEquals("The Boat", ((TextView) vlc.findViewById(R.id.md_movie_name)).getText().toString());
        click(vlc.findViewById(R.id.exo_pause));
        assertEquals(View.VISIBLE, vlc.findViewById(R.id.exo_play).getVisibility());
        // Tears the activity down before a second instance is built.
        controller.pause().stop().destroy();

        // catch-up: the fixed 23-hour timeline instead of the player's length
        VodVlcActivity catchUp = Robolectric.buildActivity(VodVlcActivity.class, player().putExtra("stream_type", "ondemand")).setup().get();
        // For catch-up the seek bar spans 23 × 3600 × 1000 = 82,800,000 ms, whatever the media
        // length is.
        assertEquals(23 * 3600 * 1000, ((SeekBar) catchUp.findViewById(R.id.seekbar)).getMax());
    }

    @Test
    @Config(shadows = DisplaySurfaceView.class)
    public void vlcPlayerShowsBufferingAndErrorsAndItsPictureAfterTheUserComesBack() throws Exception {
        ActivityController<VodVlcActivity> controller = Robolectric.buildActivity(VodVlcActivity.class, player());
        VodVlcActivity vlc = controller.setup().get();
        org.videolan.libvlc.MediaPlayer mediaPlayer = mediaPlayer(vlc);
        // Looks up the private dispatcher on the MediaPlayer superclass and calls it as LibVLC's
        // native side would, so buffering and errors can be raised without real playback.
        Method event = mediaPlayer.getClass().getSuperclass().getDeclaredMethod("dispatchEventFromNative",
                int.class, long.class, long.class, float.class, String.class);  // as LibVLC reports its events
        event.setAccessible(true);
        // A Buffering event at 40 percent is expected to show the loading spinner.
        event.invoke(mediaPlayer, org.videolan.libvlc.MediaPlayer.Event.Buffering, 0L, 0L, 40f, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, vlc.findViewById(R.id.loading).getVisibility());
        // An error is expected to hide the spinner and toast the failure.
        event.invoke(mediaPlayer, org.videolan.libvlc.MediaPlayer.Event.EncounteredError, 0L, 0L, 0f, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(View.GONE, "Playback failed"), List.of(vlc.findViewById(R.id.loading).getVisibility(),
                ShadowToast.getTextOfLatestToast()));

        // Goes through a stop and restart. The video views must be attached to the output again
        // once the activity resumes.
        controller.pause().stop().restart().resume();
        assertTrue(mediaPlayer.getVLCVout().areViewsAttached());
        controller.pause().stop().destroy();
    }

    @Test
    public void exoPlayerPreparesItsUrl() {
        ActivityController<VodActivity> controller = Robolectric.buildActivity(VodActivity.class, player());
        // The PlayerView is expected as the first child of the content frame.
        PlayerView view = (PlayerView) ((android.view.ViewGroup) controller.setup().get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://panel/movie/anna/s3cret/201.mkv", view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        controller.pause().stop().destroy();
    }

    /** The host's display surface: Robolectric's SurfaceView holder has none, LibVLC's video output needs one. */
    @Implements(SurfaceView.class)
    public static class DisplaySurfaceView extends ShadowSurfaceView {
        /**
         * A holder with a real Surface, built over a SurfaceTexture, so LibVLC can attach its
         * views.
         */
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        /**
         * Every SurfaceView under this shadow returns the same holder and surface.
         */
        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    private static Intent player() {
        return new Intent().putExtra("movie_name", "The Boat").putExtra("image_url", "http://img/boat.jpg")
                .putExtra("video_url", "http://panel/movie/anna/s3cret/201.mkv").putExtra("stream_type", "movie");
    }

    /**
     * Reads the activity's private player field, so the test can inspect the player and send it
     * events.
     */
    private static org.videolan.libvlc.MediaPlayer mediaPlayer(VodVlcActivity vlc) throws Exception {
        Field field = VodVlcActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (org.videolan.libvlc.MediaPlayer) field.get(vlc);
    }

    /**
     * Waits for the progress bar to go, which is when the info has been applied.
     */
    private static MovieDetailsActivity openDetails() throws Exception {
        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class,
                new Intent().putExtra("movie_id", "201")).setup().get();
        idleUntil(() -> details.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return details;
    }

    private static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(((TextView) activity.findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Reads names from the adapter rather than from views, so rows that are not yet laid out still
     * count.
     */
    private static List<String> names(RecyclerView grid) {
        MovieAdapter adapter = (MovieAdapter) grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getMovie(i).getName());
        return names;
    }

    /**
     * streamId equals num, so a tile's movie_id is its num. added is a string that the "latest"
     * ordering uses.
     */
    private static Movie2 movie(int num, String name, String category, String added) {
        Movie2 movie = new Movie2();
        movie.num = num;
        movie.name = name;
        movie.streamId = num;
        movie.categoryId = category;
        movie.added = added;
        return movie;
    }
}
