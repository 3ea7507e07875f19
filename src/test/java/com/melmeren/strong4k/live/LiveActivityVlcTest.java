/*
 * Drives the LibVLC live activity, reading the playing channel from the Media held by its private
 * mediaPlayer field. Because LibVLC's natives do nothing here, playback events are fed in by
 * calling the player's event dispatch method through reflection. A MockWebServer answers only the
 * short EPG for stream 11 and leaves every other request hanging. The database holds three
 * categories and three channels, and channel 11 can be created locked when a test needs a password
 * at entry. Tests cover banner and EPG, number and D-pad keys, search, favourite and lock flags,
 * category order across restarts, and player release and reattach.
 */
package com.melmeren.strong4k.live;

import static com.melmeren.strong4k.TestUtil.idleUntil;
import static com.melmeren.strong4k.live.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.TestUtil;
import com.melmeren.strong4k.activities.LiveActivityVlc;
import com.melmeren.strong4k.database.AppDatabase;
import com.melmeren.strong4k.movies.MoviesTest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.MediaPlayer;

import stream.StreamRepository;
import utils.Prefs;
import vod.VodRepository;

// Live TV with LibVLC (natives are no-ops here: the media handed to VLC is read back), behind the login,
// over lists put in the database; the panel answers the short EPG.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = MoviesTest.DisplaySurfaceView.class)
public class LiveActivityVlcTest {

    private final MockWebServer server = new MockWebServer();
    private AppDatabase db;
    private String live;

    @Before
    public void setUp() throws Exception {
        // The title is Base64-encoded and the description empty, so only the title and start time
        // are checked.
        String epg = "{\"epg_listings\":[{\"title\":\"" + Base64.getEncoder().encodeToString("Morning news".getBytes())
                + "\",\"description\":\"\",\"start_timestamp\":\"1767261600\",\"stop_timestamp\":\"1767265200\"}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the short EPG for stream 11 is answered; every other request hangs, so the
                // streams never finish loading.
                return request.getPath().contains("get_short_epg&stream_id=11") ? new MockResponse().setBody(epg)
                        : new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
            }
        });
        server.start();
        db = TestUtil.loggedIn(server.url("/").toString());
        live = server.url("/live/anna/s3cret/").toString();
        VodRepository.create(db::getCategoryDao).get().setCategories(List.of(new Category("all", "All", 0, false, 0),
                new Category("1", "News", 0, false, 0), new Category("2", "Sport", 0, false, 0)));
        // All three channels start unlocked; a test that needs a locked first channel writes the
        // list again.
        channels(false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void entryAndPickPlayWithBannerAndEpgNumberKeysAndDpadZapAndPlaybackErrorsAreShown() throws Exception {
        LiveActivityVlc activity = start();
        assertEquals(live + "11.ts", playing(activity));
        // The banner number is the list position, so BBC News shows 1.
        assertEquals("1 BBC News News", banner(activity));
        idleUntil(() -> text(activity, R.id.egp_title).equals("Morning news"));
        assertTrue(text(activity, R.id.epg_start).matches("\\d\\d:\\d\\d"));
        click(activity, R.id.rv_channels, 1);
        assertEquals(live + "12.ts", playing(activity));
        assertEquals("2 CNN News", banner(activity));
        click(activity, R.id.rv_packages, 0); // "All"
        idleUntil(() -> ((ListView) activity.findViewById(R.id.rv_channels)).getCount() == 3);

        // With "All" selected, digit 3 picks the third channel, Sport HD, once the five-second
        // number timer fires.
        key(activity, KeyEvent.KEYCODE_3);
        assertEquals("3", text(activity, R.id.input_key));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(live + "21.ts", playing(activity));
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live + "11.ts", playing(activity));
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_layout).getVisibility());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, activity.findViewById(R.id.menu_layout).getVisibility());

        // LibVLC's events come from its natives: hand the player the ones they would send
        Method event = player(activity).getClass().getSuperclass().getDeclaredMethod("dispatchEventFromNative",
                int.class, long.class, long.class, float.class, String.class);
        // The method is declared on the player's superclass and is not public, so it must be made
        // accessible first.
        event.setAccessible(true);
        // A Buffering event with 40 percent shows the loading view; idle lets any work the event
        // posts on the main looper run before the check.
        event.invoke(player(activity), MediaPlayer.Event.Buffering, 0L, 0L, 40f, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        // An error event hides the loading view and shows the "Playback failed" toast.
        event.invoke(player(activity), MediaPlayer.Event.EncounteredError, 0L, 0L, 0f, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("Playback failed", ShadowToast.getTextOfLatestToast());
        // With the menu already closed, one Back finishes the activity.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFindsAChannelAndPlaysItAndLeavingReleasesThePlayer() throws Exception {
        ActivityController<LiveActivityVlc> controller = Robolectric.buildActivity(LiveActivityVlc.class).setup();
        LiveActivityVlc activity = controller.get();
        activity.findViewById(R.id.btn_search).performClick();
        // Lets the search click's posted work run so the search view is ready before the query is
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) activity.findViewById(R.id.channel_search_view)).setQuery("sport", true);
        idleUntil(() -> ((ListView) activity.findViewById(R.id.rv_channels)).getCount() == 1);
        click(activity, R.id.rv_channels, 0);
        assertEquals(live + "21.ts", playing(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.channel_search_view).getVisibility());
        // Taking the activity through destroy must leave its player released.
        controller.pause().stop().destroy();
        assertTrue(player(activity).isReleased());
    }

    @Test
    public void favouriteAndLockAreKeptAndALockedChannelPlaysOnlyWithThePassword() throws Exception {
        LiveActivityVlc activity = start();
        longClick(activity, R.id.rv_channels, 0);
        button(activity, "channelPopup", R.id.btn_favorite).performClick();
        longClick(activity, R.id.rv_channels, 1);
        button(activity, "channelPopup", R.id.btn_lock).performClick();
        // The first lock press opens the create-password dialog; the favourite on channel 11 has
        // already been set.
        enter(R.id.save_password, "12345", "12345"); // no password yet: create one first
        assertEquals("12345", Prefs.getString("parental_password"));
        ListView channels = activity.findViewById(R.id.rv_channels);
        // Holds the item as loaded before the lock, so the wait below can tell a new read of the
        // list from the old one.
        Object before = channels.getItemAtPosition(1);
        button(activity, "channelPopup", R.id.btn_lock).performClick();
        // flags reads only category "1", so the string covers channels 11 and 12.
        assertEquals("11:1:0 12:0:1", flags());
        // Room reloads the list after each write: wait for the list read after the lock
        idleUntil(() -> channels.getItemAtPosition(1) != before && ((Channel) channels.getItemAtPosition(1)).isLocked());

        click(activity, R.id.rv_channels, 1);
        enter(R.id.enter_password, "54321");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(live + "11.ts", playing(activity));
        click(activity, R.id.rv_channels, 1);
        enter(R.id.enter_password, "12345");
        assertEquals(live + "12.ts", playing(activity));
        // After the right password the banner shows the unlocked channel.
        assertEquals("2 CNN News", banner(activity));
    }

    @Test
    public void aLockedFirstChannelAsksThePasswordAndCategoryOrderAndLockAreKept() throws Exception {
        Prefs.putString("parental_password", "12345");
        // Writes the list again with channel 11 locked, so entry must ask for the saved password
        // before it plays.
        channels(true);
        LiveActivityVlc activity = start();
        // The password dialog is already showing once entry finishes.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        enter(R.id.enter_password, "12345");
        assertEquals(live + "11.ts", playing(activity));

        longClick(activity, R.id.rv_packages, 1);
        button(activity, "categoryPopup", R.id.btn_lock).performClick();
        longClick(activity, R.id.rv_packages, 1);
        // Locking and then moving "News" down leaves "Sport" first and "News" locked at position 2
        // after the restart.
        button(activity, "categoryPopup", R.id.button_down).performClick();
        activity.finish();
        LiveActivityVlc restarted = start();
        // Entry plays the first channel of the category that now comes first.
        assertEquals(live + "21.ts", playing(restarted)); // "Sport" now opens first
        click(restarted, R.id.rv_packages, 2);
        // The wrong password is refused with a toast and "News" stays at position 2.
        enter(R.id.enter_password, "00000");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("News", ((Category) ((ListView) restarted.findViewById(R.id.rv_packages)).getItemAtPosition(2)).getName());
    }

    @Test
    public void numbersPastTheListAreClearedAndComingBackAttachesTheVideoAgain() throws Exception {
        ActivityController<LiveActivityVlc> controller = Robolectric.buildActivity(LiveActivityVlc.class).setup();
        LiveActivityVlc activity = controller.get();
        idleUntil(() -> playing(activity) != null);
        numbersThatPlayNothing(activity);
        key(activity, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(live + "12.ts", playing(activity));
        // Stopping and restarting must attach the player's video views again.
        controller.pause().stop();
        controller.restart().resume();
        assertTrue(player(activity).getVLCVout().areViewsAttached());
    }

    private void channels(boolean firstLocked) {
        // Position equals the stream id, so channels are listed in stream id order; only channel
        // 11 takes the given lock flag.
        StreamRepository.create(db::getChannelDao).get().setChannels(List.of(channel(11, "BBC News", "1", firstLocked),
                channel(12, "CNN", "1", false), channel(21, "Sport HD", "2", false)));
    }

    private String flags() {
        // Rows are limited to category "1" and ordered by stream id, giving the "11:…" then "12:…"
        // string.
        return query(db, "SELECT streamId, favorite, locked FROM MediaTable WHERE categoryId = '1' ORDER BY streamId");
    }

    private static LiveActivityVlc start() throws Exception {
        // setup runs the create, start and resume lifecycle; the wait then holds until a Media has
        // been set on the player.
        LiveActivityVlc activity = Robolectric.buildActivity(LiveActivityVlc.class).setup().get();
        idleUntil(() -> playing(activity) != null);
        return activity;
    }

    private static MediaPlayer player(LiveActivityVlc activity) throws ReflectiveOperationException {
        // The player is read from the private field by reflection; the checked exception is left
        // to the caller.
        Field field = LiveActivityVlc.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(activity);
    }

    private static String playing(LiveActivityVlc activity) {
        try {
            org.videolan.libvlc.Media media = player(activity).getMedia();
            // A null Media means nothing has been set to play yet, which the start waits use.
            return media == null ? null : media.getUri().toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String banner(LiveActivityVlc activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channel_details_layout).getVisibility());
        // Asserts the banner is visible, then returns number, name and group joined by spaces for
        // a single comparison.
        return text(activity, R.id.channelNumber) + " " + text(activity, R.id.channelName) + " " + text(activity, R.id.channelGroup);
    }







    private static Channel channel(int streamId, String name, String categoryId, boolean locked) {
        Channel channel = new Channel();
        channel.streamId = streamId;
        channel.position = streamId;
        channel.name = name;
        channel.categoryId = categoryId;
        channel.locked = locked;
        return channel;
    }
}
