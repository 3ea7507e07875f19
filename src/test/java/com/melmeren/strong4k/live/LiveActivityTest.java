/*
 * Drives the ExoPlayer live activity and reads the channel being played from its private
 * mediaSource field. A MockWebServer stands in for the panel, and the database is filled with
 * three categories and three channels. The server answers only the short EPG request for stream 11
 * and leaves every other request hanging, so playback stays loading while the banner, EPG fields,
 * lists and password dialogs are checked. Tests go through clicks, long-press popups, number and
 * D-pad keys and the lifecycle controller. Each waits for a playing source before it acts. The
 * server is started in setUp before its URL is used and shut down after each test.
 */
package com.melmeren.strong4k.live;

import static com.melmeren.strong4k.TestUtil.idleUntil;
import static com.melmeren.strong4k.live.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.google.android.exoplayer2.source.MediaSource;
import com.melmeren.strong4k.R;
import com.melmeren.strong4k.TestUtil;
import com.melmeren.strong4k.activities.LiveActivity;
import com.melmeren.strong4k.utils.PlayerUtils;
import com.melmeren.strong4k.database.AppDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import model.Category;
import model.Channel;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stream.StreamRepository;
import utils.Prefs;
import vod.VodRepository;

// Live TV with ExoPlayer, behind the login, over lists put in the database; the panel answers the short EPG.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class LiveActivityTest {

    private final MockWebServer server = new MockWebServer();
    private AppDatabase db;
    private String live;

    @Before
    public void setUp() throws Exception {
        // Title and description are sent Base64-encoded, and the test expects the plain text in
        // the EPG views.
        String epg = "{\"epg_listings\":[{\"title\":\"" + b64("Morning news") + "\",\"description\":\"" + b64("Headlines")
                + "\",\"start_timestamp\":\"1767261600\",\"stop_timestamp\":\"1767265200\"}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path is matched on the stream id, so only channel 11 gets an EPG answer.
                return request.getPath().contains("get_short_epg&stream_id=11") ? new MockResponse().setBody(epg)
                        : new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE); // streams stay loading
            }
        });
        server.start();
        // Login uses the mock server's root URL, so panel requests made by the activity reach this
        // dispatcher.
        db = TestUtil.loggedIn(server.url("/").toString());
        // Built from the server URL, so it matches the prefix of the URI the activity plays.
        live = server.url("/live/anna/s3cret/").toString();
        // "All" is at position 0, "News" (id 1) at 1 and "Sport" (id 2) at 2, as the
        // position-based clicks below assume.
        VodRepository.create(db::getCategoryDao).get().setCategories(List.of(new Category("all", "All", 0, false, 0),
                new Category("1", "News", 0, false, 0), new Category("2", "Sport", 0, false, 0)));
        StreamRepository.create(db::getChannelDao).get().setChannels(List.of(channel(11, "BBC News", "1"),
                channel(12, "CNN", "1"), channel(21, "Sport HD", "2")));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void entryPlaysTheFirstChannelAndAPickPlaysItsOwnWithBannerAndShortEpg() throws Exception {
        LiveActivity activity = start();
        // Entry plays the first channel of the first real category, not of "All".
        assertEquals(live + "11.ts", playing(activity));
        // The banner number counts position in the list, so BBC News shows 1 even though its
        // stream id is 11.
        assertBanner(activity, "1", "BBC News", "News");
        // Moves the clock 1.5 s so delayed work on the main looper gets to run before the EPG
        // title is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idleUntil(() -> text(activity, R.id.egp_title).equals("Morning news"));
        assertEquals("Headlines", text(activity, R.id.egp_description));
        // The start time is checked only for its HH:MM shape, so the result does not depend on the
        // time zone.
        assertTrue(text(activity, R.id.epg_start).matches("\\d\\d:\\d\\d"));

        click(activity, R.id.rv_channels, 1);
        assertEquals(live + "12.ts", playing(activity));
        assertBanner(activity, "2", "CNN", "News");
        // Choosing "All" lists the channels of every category, three here.
        click(activity, R.id.rv_packages, 0); // "All"
        idleUntil(() -> ((ListView) activity.findViewById(R.id.rv_channels)).getCount() == 3);
    }

    @Test
    public void numberKeysSelectAfterAPauseDpadZapsOkShowsAndBackHidesTheMenuThenCloses() throws Exception {
        LiveActivity activity = start();
        // The digit is shown in input_key at once, while the current channel keeps playing until
        // the number timer fires five seconds later.
        key(activity, KeyEvent.KEYCODE_2);
        assertEquals("2", text(activity, R.id.input_key));
        assertEquals(live + "11.ts", playing(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(live + "12.ts", playing(activity));
        // D-pad up moves back from the second channel to the first.
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live + "11.ts", playing(activity));

        View menu = activity.findViewById(R.id.menu_layout);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The first Back only closes the menu; the second finishes the activity.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, menu.getVisibility());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFindsAChannelByNameAndPlaysIt() throws Exception {
        LiveActivity activity = start();
        activity.findViewById(R.id.btn_search).performClick();
        ((SearchView) activity.findViewById(R.id.channel_search_view)).setQuery("sport", true);
        ListView channels = activity.findViewById(R.id.rv_channels);
        idleUntil(() -> channels.getCount() == 1);
        click(activity, R.id.rv_channels, 0);
        assertEquals(live + "21.ts", playing(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.channel_search_view).getVisibility());
    }

    @Test
    public void favouriteAndLockAreKeptAndALockedChannelAsksThePassword() throws Exception {
        LiveActivity activity = start();
        longClick(activity, R.id.rv_channels, 0);
        button(activity, "channelPopup", R.id.btn_favorite).performClick();
        longClick(activity, R.id.rv_channels, 1);
        button(activity, "channelPopup", R.id.btn_lock).performClick();
        // Without a password the lock press changes nothing yet, so channel 12 is still unlocked
        // here, while the favourite is already stored.
        assertEquals("11:1:0 12:0:0 21:0:0", query(db, "SELECT streamId, favorite, locked FROM MediaTable ORDER BY streamId"));
        // Marking a favourite also writes a row to Series keyed by stream id 11.
        assertEquals("11:1:1", query(db, "SELECT itemId, favorite, type FROM Series"));

        enter(R.id.save_password, "1234", "1234"); // no password yet: create one of at least 5 characters
        // A four-character password is refused with the five-character toast, and the dialog has
        // to be filled in again.
        assertEquals(activity.getString(R.string.pass_only_5_digits), ShadowToast.getTextOfLatestToast());
        enter(R.id.save_password, "12345", "12345");
        assertEquals("12345", Prefs.getString("parental_password"));
        // Pressing lock again after the password is saved is what locks channel 12.
        button(activity, "channelPopup", R.id.btn_lock).performClick();
        ListView channels = activity.findViewById(R.id.rv_channels);
        idleUntil(() -> ((Channel) channels.getItemAtPosition(1)).isLocked()); // the list, not only the table
        for (int[] mark : new int[][] {{0, R.id.iv_channel_fav}, {1, R.id.iv_channel_lock}}) // the marks can be seen
            assertNotNull(((ImageView) channels.getAdapter().getView(mark[0], null, channels).findViewById(mark[1])).getDrawable());

        click(activity, R.id.rv_channels, 1);
        enter(R.id.enter_password, "54321");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // After a wrong password the previous channel keeps playing.
        assertEquals(live + "11.ts", playing(activity));
        click(activity, R.id.rv_channels, 1);
        enter(R.id.enter_password, "12345");
        assertEquals(live + "12.ts", playing(activity));
    }

    @Test
    public void categoryOrderAndLockAreKeptAcrossRestarts() throws Exception {
        Prefs.putString("parental_password", "12345");
        LiveActivity activity = start();
        longClick(activity, R.id.rv_packages, 1);
        // A saved password makes the category lock apply right away; the wait lasts until the
        // Download row for category "1" is stored as locked.
        button(activity, "categoryPopup", R.id.btn_lock).performClick();
        idleUntil(() -> query(db, "SELECT locked FROM Download WHERE categoryId = '1'").equals("1"));
        longClick(activity, R.id.rv_packages, 1);
        // Moving "News" down swaps it with "Sport", and the new order must outlive the finish and
        // new start below.
        button(activity, "categoryPopup", R.id.button_down).performClick();
        activity.finish();

        LiveActivity restarted = start();
        // Entry plays the first channel of the category that now comes first.
        assertEquals(live + "21.ts", playing(restarted)); // "Sport" now opens first
        ListView categories = restarted.findViewById(R.id.rv_packages);
        assertEquals("News", ((Category) categories.getItemAtPosition(2)).getName());
        // Position 2 is now the locked "News" category, so opening it asks for the password.
        click(restarted, R.id.rv_packages, 2);
        enter(R.id.enter_password, "00000");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numbersPastTheListAreClearedAndComingBackPlaysTheChannelAgain() throws Exception {
        // A controller is kept so the test can drive pause, stop, restart and resume by hand.
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity activity = controller.get();
        idleUntil(() -> playing(activity) != null);
        numbersThatPlayNothing(activity);
        key(activity, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Digit 2 picks the second channel, which then becomes the one to resume.
        assertEquals(live + "12.ts", playing(activity));
        controller.pause().stop();
        assertNull(playing(activity)); // released
        controller.restart().resume();
        // Coming back prepares the last chosen channel again, not the first one.
        assertEquals(live + "12.ts", playing(activity));
    }

    @Test
    public void aTrackDialogRecreatedWithoutItsPlayerCloses() throws Exception {
        LiveActivity activity = start();
        new PlayerUtils.TrackSelectionDialog().show(activity.getSupportFragmentManager(), "tracks"); // as the system recreates it
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog has no player to read tracks from, so it dismisses itself once the looper
        // runs, and the tag is gone.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tracks"));
    }

    private LiveActivity start() throws Exception {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // setup runs the create, start and resume lifecycle; waiting for a non-null source means
        // entry playback has been prepared before the test acts.
        idleUntil(() -> playing(activity) != null);
        return activity;
    }

    private static String playing(LiveActivity activity) {
        try {
            // The private field is read by reflection; null means no source is prepared, as after
            // stop.
            Field field = LiveActivity.class.getDeclaredField("mediaSource");
            field.setAccessible(true);
            MediaSource source = (MediaSource) field.get(activity);
            return source == null ? null : source.getMediaItem().playbackProperties.uri.toString();
        } catch (ReflectiveOperationException e) {
            // Wrapping the checked reflection failure lets this helper run inside idleUntil
            // lambdas, and it fails the test if the field cannot be read.
            throw new AssertionError(e);
        }
    }

    private static void assertBanner(LiveActivity activity, String number, String name, String group) {
        // Checks that the banner is visible, then compares number, name and group joined by spaces
        // so one message shows all three.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channel_details_layout).getVisibility());
        assertEquals(number + " " + name + " " + group, text(activity, R.id.channelNumber) + " "
                + text(activity, R.id.channelName) + " " + text(activity, R.id.channelGroup));
    }








    private static Channel channel(int streamId, String name, String categoryId) {
        Channel channel = new Channel();
        channel.streamId = streamId;
        // Position equals the stream id, so channels are listed in stream id order within each
        // category.
        channel.position = streamId;
        channel.name = name;
        channel.categoryId = categoryId;
        return channel;
    }

    private static String b64(String text) {
        // Encodes with the platform default charset, which matches UTF-8 for these ASCII strings.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }
}
