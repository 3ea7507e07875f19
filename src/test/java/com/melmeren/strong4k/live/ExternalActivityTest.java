package com.melmeren.strong4k.live;

import static com.melmeren.strong4k.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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

    private static final String MX = "com.mxtech.videoplayer.ad", VLC = "org.videolan.vlc";
    private static final String LIVE = "http://localhost:8080/live/anna/s3cret/";
    private AppDatabase db;

    @Before
    public void setUp() {
        db = TestUtil.loggedIn("http://localhost:8080/");
        VodRepository.create(db::getCategoryDao).get().setCategories(List.of(new Category("all", "All", 0, false, 0),
                new Category("1", "News", 0, false, 0)));
        StreamRepository.create(db::getChannelDao).get().setChannels(List.of(channel(11, "BBC News"), channel(12, "CNN")));
    }

    @Test
    public void entryPickAndNumberKeysHandTheLiveUrlToMxPlayerOrTheVlcApp() throws Exception {
        install(MX);
        install(VLC);
        ExternalActivity activity = start();
        assertPlayer(next(activity), "11", MX);
        click(activity, R.id.rv_channels, 1);
        assertPlayer(next(activity), "12", MX);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertPlayer(next(activity), "11", MX);

        Prefs.editor.putInt("live_player", 3).commit();
        Intent vlc = next(start());
        assertPlayer(vlc, "11", VLC);
        assertEquals("org.videolan.vlc.gui.video.VideoPlayerActivity", vlc.getComponent().getClassName());
    }

    @Test
    public void aMissingPlayerOffersItsStorePage() throws Exception {
        ExternalActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("MX Player is not installed. Do you want to download it?",
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.yes_button).performClick();
        Intent store = next(activity);
        assertEquals(List.of(Intent.ACTION_VIEW, "market://details?id=" + MX), List.of(store.getAction(), store.getDataString()));
    }

    @Test
    public void favouriteAndLockAreKeptAndALockedChannelAsksThePassword() throws Exception {
        install(MX);
        ExternalActivity activity = start();
        next(activity);
        longClick(activity, 0);
        menuButton(activity, R.id.btn_favorite).performClick();
        longClick(activity, 1);
        menuButton(activity, R.id.btn_lock).performClick();
        enter(R.id.save_password, "12345", "12345"); // no password yet: the lock asks for one first
        assertEquals("12345", Prefs.getString("parental_password"));
        menuButton(activity, R.id.btn_lock).performClick();
        idleUntil(() -> query("SELECT streamId, favorite, locked FROM MediaTable ORDER BY streamId").equals("11:1:0 12:0:1"));
        ListView channels = activity.findViewById(R.id.rv_channels);
        idleUntil(() -> ((Channel) channels.getItemAtPosition(1)).isLocked()); // the list, not only the table

        click(activity, R.id.rv_channels, 1);
        enter(R.id.enter_password, "54321");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.rv_channels, 1);
        enter(R.id.enter_password, "12345");
        assertPlayer(next(activity), "12", MX);
    }

    private static ExternalActivity start() throws Exception {
        ExternalActivity activity = Robolectric.buildActivity(ExternalActivity.class).setup().get();
        idleUntil(() -> ((ListView) activity.findViewById(R.id.rv_channels)).getCount() == 2);
        return activity;
    }

    private static Intent next(ExternalActivity activity) throws Exception {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertPlayer(Intent intent, String streamId, String pkg) {
        assertEquals(List.of(Intent.ACTION_VIEW, LIVE + streamId + ".ts", "video/*", pkg),
                List.of(intent.getAction(), intent.getDataString(), intent.getType(), intent.getPackage()));
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void click(ExternalActivity activity, int list, int position) {
        ListView view = activity.findViewById(list);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longClick(ExternalActivity activity, int position) {
        ListView view = activity.findViewById(R.id.rv_channels);
        view.getOnItemLongClickListener().onItemLongClick(view, null, position, 0);
    }

    private static android.view.View menuButton(ExternalActivity activity, int id) throws Exception {
        Field field = ExternalActivity.class.getDeclaredField("channelMenu");
        field.setAccessible(true);
        return ((PopupWindow) field.get(activity)).getContentView().findViewById(id);
    }

    // Types into the latest dialog's password fields and presses its button.
    private static void enter(int buttonId, String... passwords) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(passwords[0]);
        if (passwords.length > 1) ((EditText) dialog.findViewById(R.id.confirm_password)).setText(passwords[1]);
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String query(String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query(sql)) {
            while (cursor.moveToNext()) {
                rows.append(rows.length() > 0 ? " " : "").append(cursor.getString(0));
                for (int i = 1; i < cursor.getColumnCount(); i++) rows.append(":").append(cursor.getString(i));
            }
        }
        return rows.toString();
    }

    private static Channel channel(int streamId, String name) {
        Channel channel = new Channel();
        channel.streamId = streamId;
        channel.position = streamId;
        channel.name = name;
        channel.categoryId = "1";
        return channel;
    }
}
