/*
 * Drives the splash screen's daily load and the home screen against a MockWebServer, then reads
 * the results back with raw SQL on the app database. The server answers each request from the
 * lists map, keyed by the request's "action" query parameter. Setup logs in against that server,
 * so the splash screen's loader sends its requests there. Most tests load through the splash
 * screen first, and some change the lists map before a sync to see what gets replaced. The local
 * idleUntil moves the main looper's clock on in 100 ms steps and fails after ten seconds of wall
 * time.
 */
package com.melmeren.strong4k.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.TestUtil;
import com.melmeren.strong4k.database.AppDatabase;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import model.FavoriteEntry;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import utils.Prefs;

// The daily load (SplashScreen.checkDailyRefresh), the home screen (MainActivity), its Sync and side menu.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class HomeTest {
    /**
     * Panel answers keyed by action name. The dispatcher reads this map on every request, so a put
     * or remove made during a test applies to the next request sent.
     */
    private final Map<String, String> lists = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    private AppDatabase db;

    @Before
    public void panel() throws Exception {
        // Sports and Sport 1 are the category and channel that the first test covers with saved
        // entries before loading.
        lists.put("get_live_categories", "[{\"category_id\":\"1\",\"category_name\":\"News\"},{\"category_id\":\"2\",\"category_name\":\"Sports\"}]");
        // News 24 has tv_archive 1, and this is what makes the home's On demand item visible in
        // the home test.
        lists.put("get_live_streams", "[{\"num\":1,\"name\":\"News 24\",\"stream_id\":101,\"category_id\":\"1\",\"tv_archive\":1},"
                + "{\"num\":2,\"name\":\"Sport 1\",\"stream_id\":102,\"category_id\":\"2\",\"tv_archive\":0}]");
        lists.put("get_vod_categories", "[{\"category_id\":\"5\",\"category_name\":\"Drama\"}]");
        // The Boat's added value is larger than Old Film's, so it is expected first among the
        // latest movies.
        lists.put("get_vod_streams", "[{\"name\":\"The Boat\",\"stream_id\":201,\"added\":\"1700000000\",\"category_id\":\"5\"},"
                + "{\"name\":\"Old Film\",\"stream_id\":202,\"added\":\"1600000000\",\"category_id\":\"5\"}]");
        lists.put("get_series_categories", "[{\"category_id\":\"7\",\"category_name\":\"Crime\"}]");
        lists.put("get_series", "[{\"name\":\"Harbour\",\"series_id\":301,\"last_modified\":\"1700000000\",\"category_id\":\"7\"}]");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // An unknown or removed action answers 404 rather than an empty body, so a missing
                // list makes the whole load fail; the failure tests rely on this.
                String list = lists.get(request.getRequestUrl().queryParameter("action"));
                return list == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(list);
            }
        });
        server.start();
        // The returned database is the one every rows() query reads; the argument is the panel
        // base URL ending in "/".
        db = TestUtil.loggedIn(server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void dailyLoadFillsTheDatabaseWithTheSavedEntriesAndOpensHome() throws Exception {
        db.getFavoriteDao().insertEntry(new FavoriteEntry("2", 0, false, true, 2)); // locked category Sports
        db.getFavoriteDao().insertEntry(new FavoriteEntry("102", 9, false, true, 1)); // channel Sport 1, moved and locked
        long start = System.currentTimeMillis();

        Intent home = loadThroughSplash();

        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // next_sync must lie at least a day (86,400,000 ms) after the load began, so a relaunch
        // within that day skips the load, as the next test checks.
        assertTrue(Prefs.getLong("next_sync") >= start + 86_400_000L);
        // Download holds the live categories behind an "all" row, with the lock taken from the
        // saved entry. MediaTable holds the channels, with Sport 1 at the saved position 9.
        // History holds the VOD categories between "all" and "latest" rows, Category holds the
        // series categories, Live holds the movies and VOD holds the series.
        assertEquals("all All 0;1 News 0;2 Sports 1;", rows("SELECT categoryId, categoryName, locked FROM Download ORDER BY id"));
        assertEquals("101 1 0;102 9 1;", rows("SELECT streamId, position, locked FROM MediaTable ORDER BY id"));
        assertEquals("all;5;latest;", rows("SELECT categoryId FROM History ORDER BY id"));
        assertEquals("all;7;", rows("SELECT categoryId FROM Category ORDER BY id"));
        assertEquals("201;202;", rows("SELECT streamId FROM Live ORDER BY id"));
        assertEquals("301;", rows("SELECT seriesId FROM VOD"));
    }

    @Test
    public void withinADayHomeOpensWithoutLoading() throws Exception {
        // An hour ahead means the day has not passed, so checkDailyRefresh must open home at once
        // and send no request.
        Prefs.putLong("next_sync", System.currentTimeMillis() + 3_600_000L);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        splash.checkDailyRefresh();

        assertEquals(MainActivity.class.getName(), openedHome(splash).getComponent().getClassName());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void homeShowsLatestRowsValidityMessageAndOpensDetails() throws Exception {
        // Passing the load's intent starts MainActivity the way it starts after the splash screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loadThroughSplash()).setup().get();
        RecyclerView movies = main.findViewById(R.id.rv_latest_movies);
        RecyclerView series = main.findViewById(R.id.rv_latest_series);
        // Rows fill asynchronously from the database, so the test waits for two movies and one
        // series instead of reading right after setup.
        idleUntil(() -> movies.getChildCount() == 2 && series.getChildCount() == 1);

        assertEquals("The Boat", ((TextView) movies.getChildAt(0).findViewById(R.id.movie_name)).getText().toString());
        assertEquals("Valid until: 31-12-2030", text(main, R.id.account_valid));
        assertEquals("Welcome to Strong 4K", text(main, R.id.messages_txt_view));
        assertEquals(View.VISIBLE, main.findViewById(R.id.messages_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lil_ondemand).getVisibility()); // News 24 has catch-up

        // Each click opens the detail screen with its id as a string extra: "201" for The Boat and
        // "301" for Harbour.
        movies.getChildAt(0).performClick();
        assertEquals("201", shadowOf(main).getNextStartedActivity().getStringExtra("movie_id"));
        series.getChildAt(0).performClick();
        assertEquals("301", shadowOf(main).getNextStartedActivity().getStringExtra("series_id"));

        SlidingPaneLayout pane = main.findViewById(R.id.sliding_pane);
        // Focusing the menu brings back the logo, and focusing a movie row slides the pane until
        // the validity text is gone.
        main.findViewById(R.id.lil_movies).requestFocus();
        idleUntil(() -> main.findViewById(R.id.logo_imageView).getVisibility() == View.VISIBLE);
        movies.getChildAt(0).requestFocus();
        idleUntil(() -> { pane.computeScroll(); return main.findViewById(R.id.account_valid).getVisibility() == View.GONE; }); // no frames are drawn here: the test runs the pane's slide

        long now = ShadowSystem.currentTimeMillis() / 1000; // the clock the screen reads
        // Expiry is in seconds: three whole days (259,200 s) plus a 100 s margin, which the screen
        // shows as "3 days left".
        Prefs.putString("expiry", String.valueOf(now + 3 * 86_400 + 100));
        main.updateAccountValid();
        assertEquals("3 days left", text(main, R.id.account_valid));
        // With expiry_date set to "Unlimited", that text is shown even though the "expiry" seconds
        // are still saved.
        Prefs.putString("expiry_date", "Unlimited");
        main.updateAccountValid();
        assertEquals("Unlimited", text(main, R.id.account_valid));
    }

    @Test
    public void syncReloadsTheChangedListsAndShowsHomeAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loadThroughSplash()).setup().get();
        // For the sync, one new movie replaces both old ones and Sport 1 is dropped from the
        // channels.
        lists.put("get_vod_streams", "[{\"name\":\"New Film\",\"stream_id\":203,\"added\":\"1800000000\",\"category_id\":\"5\"}]");
        lists.put("get_live_streams", "[{\"num\":1,\"name\":\"News 24\",\"stream_id\":101,\"category_id\":\"1\"}]");
        long now = ShadowSystem.currentTimeMillis(); // the clock the screen reads

        main.findViewById(R.id.lil_sync).performClick();

        // Right after the click and before any idling, loading shows, the content hides and
        // next_sync has already moved a day ahead.
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_content).getVisibility());
        assertTrue(Prefs.getLong("next_sync") >= now + 86_400_000L);
        idleUntil(() -> main.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
        // After the sync, Live and MediaTable hold only the new lists, and History again has
        // exactly all/5/latest, so old rows are replaced rather than added to.
        assertEquals("203;", rows("SELECT streamId FROM Live"));
        assertEquals("101;", rows("SELECT streamId FROM MediaTable"));
        assertEquals("all;5;latest;", rows("SELECT categoryId FROM History ORDER BY id"));
        RecyclerView movies = main.findViewById(R.id.rv_latest_movies);
        idleUntil(() -> movies.getChildCount() == 1);
        assertEquals("New Film", ((TextView) movies.getChildAt(0).findViewById(R.id.movie_name)).getText().toString());
    }

    @Test
    public void aFailedDailyLoadShowsTheErrorAndTheLoginAgain() throws Exception {
        // With get_series answering 404, the load fails: the splash screen must toast load_failed,
        // show the login again and stay open.
        lists.remove("get_series");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.checkDailyRefresh();
        idleUntil(() -> splash.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activation_layout).getVisibility());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aFailedSyncShowsTheErrorAndHomeAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loadThroughSplash()).setup().get();
        // The same failure during a sync must bring back the home content and hide loading.
        lists.remove("get_series");
        main.findViewById(R.id.lil_sync).performClick();
        idleUntil(() -> main.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void sideMenuItemsStartTheirScreensAndExitAsksFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // no movies: the account check has none to ask
        // With nothing loaded, no channel has an archive, so On demand stays hidden; the test
        // still clicks it below.
        assertEquals(View.GONE, main.findViewById(R.id.lil_ondemand).getVisibility());

        // Each row lists a menu item, then either the live_player selection to save first or the
        // expected stream_type extra, then the activity it must start.
        Object[][] items = {{R.id.lil_live, null, LiveActivity.class}, {R.id.lil_live, 0, LiveActivityVlc.class},
                {R.id.lil_live, 2, ExternalActivity.class}, {R.id.lil_movies, "movies", StreamsActivity.class},
                {R.id.lil_series, "series", StreamsActivity.class}, {R.id.lil_ondemand, "ondemand", StreamsActivity.class},
                {R.id.lil_settings, null, SettingsActivity.class}};
        for (Object[] item : items) {
            // The live item's target follows the saved live_player selection: 0 opens
            // LiveActivityVlc and 2 opens ExternalActivity, while the first row, with nothing
            // saved yet, opens LiveActivity.
            if (item[0].equals(R.id.lil_live) && item[1] != null) Prefs.putSelection("live_player", (Integer) item[1]);
            main.findViewById((Integer) item[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) item[2]).getName(), started.getComponent().getClassName());
            if (item[1] instanceof String) assertEquals(item[1], started.getStringExtra("stream_type"));
        }

        // Both Exit and Back ask in a dialog: Cancel leaves the activity open and Yes finishes it.
        main.findViewById(R.id.lil_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // Butterknife's clicks are enabled again
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancel_button).performClick();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        assertTrue(main.isFinishing());
    }

    // Runs SplashScreen's daily load from the state a login leaves; returns the intent that opens the home.
    private Intent loadThroughSplash() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.checkDailyRefresh();
        return openedHome(splash);
    }

    private static Intent openedHome(SplashScreen splash) throws Exception {
        // The splash screen finishes after starting home, so its finishing marks the point where
        // the home intent is recorded.
        idleUntil(splash::isFinishing);
        Intent next;
        // getNextStartedActivity removes one intent per call; intents without a component, such as
        // the permission request started before home, are skipped.
        do next = shadowOf(splash).getNextStartedActivity(); while (next.getComponent() == null); // the permission request
        return next;
    }

    private String rows(String sql) {
        StringBuilder all = new StringBuilder();
        // Joins each row's columns with spaces and ends the row with ';', e.g. "1 News 0;". An
        // empty result gives an empty string.
        try (Cursor c = db.query(sql, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) all.append(i > 0 ? " " : "").append(c.getString(i));
                all.append(';');
            }
        }
        return all.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Like TestUtil.idleUntil, but moves the clock on: the screens wait a second between the lists they save.
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline counts wall time while each round moves the looper's clock 100 ms, so one
        // wait can move the app's clock far past ten seconds; the sleep gives background network
        // and database threads time to post back.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met in 10 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
