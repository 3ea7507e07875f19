/*
 * Drives the activity that hands live channels to an external player app, and checks the Intent it
 * launches instead of any playback. Each test logs in, fills the database with two categories and
 * two channels, then starts the activity and waits until both channels are listed. From there it
 * acts through list clicks, long-press menus, password dialogs and number keys. Launched intents
 * are taken one at a time from the Robolectric shadow, so every launch is read once and an empty
 * queue proves nothing started. The package manager shadow decides which player counts as
 * installed.
 */
package com.melmeren.strong4k.live;

import static com.melmeren.strong4k.TestUtil.idleUntil;
import static com.melmeren.strong4k.live.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.TestUtil;
import com.melmeren.strong4k.activities.ExternalActivity;
import com.melmeren.strong4k.database.AppDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import model.Category;
import model.Channel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stream.StreamRepository;
import utils.Prefs;
import vod.VodRepository;

// Live TV through MX Player or the VLC app, behind the login, over lists put in the database.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class ExternalActivityTest {

    /**
     * Package names registered in the shadow package manager by install, and expected as the
     * launched intent's package.
     */
    private static final String MX = "com.mxtech.videoplayer.ad", VLC = "org.videolan.vlc";
    /**
     * Expected start of every launched stream URL; assertPlayer appends the stream id and ".ts".
     */
    private static final String LIVE = "http://localhost:8080/live/anna/s3cret/";
    private AppDatabase db;

    @Before
    public void setUp() {
        // The returned database is also the one read back by the query checks in the tests.
        db = TestUtil.loggedIn("http://localhost:8080/");
        // Category "all" comes first and "1" second, so position 1 in rv_packages is the category
        // the channels belong to.
        VodRepository.create(db::getCategoryDao).get().setCategories(List.of(new Category("all", "All", 0, false, 0),
                new Category("1", "News", 0, false, 0)));
        // Both channels use category "1", and their position equals their stream id, so they are
        // listed as 11 then 12.
        StreamRepository.create(db::getChannelDao).get().setChannels(List.of(channel(11, "BBC News"), channel(12, "CNN")));
    }

    @Test
    public void entryPickAndNumberKeysHandTheLiveUrlToMxPlayerOrTheVlcApp() throws Exception {
        install(MX);
        install(VLC);
        ExternalActivity activity = start();
        // With no player preference stored, entry at once launches the first channel in the MX
        // package.
        assertPlayer(next(activity), "11", MX);
        click(activity, R.id.rv_channels, 1);
        assertPlayer(next(activity), "12", MX);
        // Digit 1 picks the first channel; the five-second idle lets the pending number timer fire
        // before the launch is read.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertPlayer(next(activity), "11", MX);

        // commit writes the preference at once, so the activity started on the next line already
        // reads player choice 3, which the asserts tie to the VLC package.
        Prefs.editor.putInt("live_player", 3).commit();
        Intent vlc = next(start());
        assertPlayer(vlc, "11", VLC);
        // The VLC intent names an explicit component as well as the package.
        assertEquals("org.videolan.vlc.gui.video.VideoPlayerActivity", vlc.getComponent().getClassName());
    }

    @Test
    public void aMissingPlayerOffersItsStorePage() throws Exception {
        // Neither package is installed here, so starting the activity shows the download dialog
        // instead of launching a player.
        ExternalActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("MX Player is not installed. Do you want to download it?",
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.yes_button).performClick();
        Intent store = next(activity);
        // Yes opens a market URI carrying the MX package id.
        assertEquals(List.of(Intent.ACTION_VIEW, "market://details?id=" + MX), List.of(store.getAction(), store.getDataString()));
    }

    @Test
    public void favouriteAndLockAreKeptAndALockedChannelAsksThePassword() throws Exception {
        install(MX);
        ExternalActivity activity = start();
        // Takes the entry launch off the queue, so the null check after the wrong password looks
        // only at launches made later.
        next(activity);
        longClick(activity, R.id.rv_channels, 0);
        button(activity, "channelMenu", R.id.btn_favorite).performClick();
        longClick(activity, R.id.rv_channels, 1);
        button(activity, "channelMenu", R.id.btn_lock).performClick();
        enter(R.id.save_password, "12345", "12345"); // no password yet: the lock asks for one first
        assertEquals("12345", Prefs.getString("parental_password"));
        // With the password now saved, pressing lock again is what sets the lock; the row is read
        // as streamId:favorite:locked, giving 11:1:0 and 12:0:1.
        button(activity, "channelMenu", R.id.btn_lock).performClick();
        idleUntil(() -> query(db, "SELECT streamId, favorite, locked FROM MediaTable ORDER BY streamId").equals("11:1:0 12:0:1"));
        ListView channels = activity.findViewById(R.id.rv_channels);
        idleUntil(() -> ((Channel) channels.getItemAtPosition(1)).isLocked()); // the list, not only the table

        click(activity, R.id.rv_channels, 1);
        enter(R.id.enter_password, "54321");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A wrong password starts no player.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.rv_channels, 1);
        enter(R.id.enter_password, "12345");
        assertPlayer(next(activity), "12", MX);
    }

    @Test
    public void numbersPastTheListAreClearedAndANumberPlaysOnce4sAfterItsLastDigit() throws Exception {
        install(MX);
        ExternalActivity activity = start();
        // Takes the entry launch off the queue so that later null checks see only what the number
        // keys start.
        next(activity);
        numbersThatPlayNothing(activity);
        key(activity, KeyEvent.KEYCODE_1);
        key(activity, KeyEvent.KEYCODE_9);
        // Keys 1 then 9 make 19, past the two channels; after ten seconds the number must be
        // cleared with nothing launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The private handler is read by reflection to prove no message with what 0 is still
        // queued.
        Field handler = ExternalActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        assertFalse(((Handler) handler.get(activity)).hasMessages(0)); // no timer left running
        key(activity, KeyEvent.KEYCODE_0);
        key(activity, KeyEvent.KEYCODE_2);
        // Keys 0 then 2 make 02, the second channel; three seconds later nothing has launched yet,
        // since the launch waits four seconds after the last digit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After eight seconds in all, channel 12 has launched exactly once, as the following null
        // check shows, and no timer remains.
        assertPlayer(next(activity), "12", MX);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(((Handler) handler.get(activity)).hasMessages(0));
    }

    @Test
    public void theLockOfACategoryMovedInItsMenuLocksThatCategory() throws Exception {
        // A saved password means the lock button locks straight away, with no create-password
        // dialog.
        Prefs.putString("parental_password", "12345");
        ExternalActivity activity = start();
        // Long-pressing position 1 opens the menu for category "1"; it is moved up before the lock
        // is pressed, and the lock must still land on that same category.
        longClick(activity, R.id.rv_packages, 1);
        button(activity, "categoryMenu", R.id.button_up).performClick();
        button(activity, "categoryMenu", R.id.btn_lock).performClick();
        idleUntil(() -> !query(db, "SELECT categoryId FROM Download WHERE locked = 1").isEmpty());
        assertEquals("1", query(db, "SELECT categoryId FROM Download WHERE locked = 1"));
    }

    private static ExternalActivity start() throws Exception {
        // setup runs the create, start and resume lifecycle; the wait then holds until both
        // channels are listed, so tests begin from a filled list.
        ExternalActivity activity = Robolectric.buildActivity(ExternalActivity.class).setup().get();
        idleUntil(() -> ((ListView) activity.findViewById(R.id.rv_channels)).getCount() == 2);
        return activity;
    }

    private static Intent next(ExternalActivity activity) throws Exception {
        // Waits until an Intent has been recorded, then removes it, so each call returns the next
        // launch exactly once.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertPlayer(Intent intent, String streamId, String pkg) {
        // Comparing the four fields as one list shows every mismatch in a single failure message.
        assertEquals(List.of(Intent.ACTION_VIEW, LIVE + streamId + ".ts", "video/*", pkg),
                List.of(intent.getAction(), intent.getDataString(), intent.getType(), intent.getPackage()));
    }

    private static void install(String pkg) {
        // Registering a bare PackageInfo in the shadow package manager is enough for the activity
        // to treat the player as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }






    /**
     * Position equals the stream id, so listing by position follows stream id order.
     */
    private static Channel channel(int streamId, String name) {
        Channel channel = new Channel();
        channel.streamId = streamId;
        channel.position = streamId;
        channel.name = name;
        channel.categoryId = "1";
        return channel;
    }
}
