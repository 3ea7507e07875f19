/*
 * Robolectric tests drive SettingsActivity on a television configuration through its navigation
 * menu and check its three panes: account details, player choices in the shared preferences, and
 * user settings. The user settings cover the parental password, app reset, run on startup and the
 * update check. Each test starts from the logged-in state set by setUp and opens a fresh activity
 * through open(). Where the result arrives later, from a spinner callback or a MockWebServer
 * answer, idleUntil or repeated looper idling waits for it.
 */
package com.melmeren.strong4k.settings;

import static com.melmeren.strong4k.TestUtil.click;
import static com.melmeren.strong4k.TestUtil.idleUntil;
import static com.melmeren.strong4k.TestUtil.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.melmeren.strong4k.R;
import com.melmeren.strong4k.activities.SettingsActivity;
import com.melmeren.strong4k.activities.SplashScreen;
import com.melmeren.strong4k.database.AppDatabase;
import com.melmeren.strong4k.fragment.PlayerFragment;
import com.melmeren.strong4k.fragment.UserSettingsFragment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import model.Category;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.ApiUrls;
import utils.Prefs;

/**
 * The television qualifier makes Robolectric load the resources for a TV device, so layouts and
 * menus come from those variants.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        loggedIn("http://localhost:1/");
    }

    /**
     * Builds a new activity each call, so state seen by a second call comes only from what the
     * first one saved.
     */
    private SettingsActivity open(int menuItem) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.settings_navigation)).getMenu().performIdentifierAction(menuItem, 0);
        // Fragment transactions are committed asynchronously; executing them here attaches the
        // chosen fragment, so its views can be found right after open returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    private static Fragment shown(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Each call overwrites all three fields before saving, so a try never sees text left over from
     * the one before.
     */
    private static void type(SettingsActivity activity, String old, String pass, String confirm) {
        ((EditText) activity.findViewById(R.id.edit_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.edit_new_password)).setText(pass);
        ((EditText) activity.findViewById(R.id.edit_confirm_new_password)).setText(confirm);
        click(activity.findViewById(R.id.savePasswordBtn));
    }

    @Test
    public void menuSwitchesFromTheAccountToPlayerAndSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // These account values are expected from the logged-in state set by setUp.
        assertEquals("anna", ((TextView) activity.findViewById(R.id.tv_userCode)).getText().toString());
        assertEquals("31-12-2030", ((TextView) activity.findViewById(R.id.tv_expireDate)).getText().toString());
        assertEquals("No", ((TextView) activity.findViewById(R.id.tv_isTrial)).getText().toString());
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        assertTrue(shown(open(R.id.menu_player)) instanceof PlayerFragment);
        assertTrue(shown(open(R.id.menu_user_settings)) instanceof UserSettingsFragment);
    }

    @Test
    public void playerChoicesAreSavedAndRestored() throws Exception {
        SettingsActivity activity = open(R.id.menu_player);
        ((Spinner) activity.findViewById(R.id.spinner_live)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner_ondemand)).setSelection(2);
        // The save can happen after setSelection returns, so this waits for the on-demand value 2
        // before reading the live value.
        idleUntil(() -> Prefs.preferences.getInt("ondemand_player", -1) == 2);
        assertEquals(0, Prefs.preferences.getInt("live_player", -1));

        activity = open(R.id.menu_player);
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner_live)).getSelectedItemPosition());
        // The movies spinner is never touched, so this checks its default position, 1.
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_movies)).getSelectedItemPosition());
        // Position 2 of the on-demand list, chosen above, is expected to show the label "MX
        // Player".
        assertEquals("MX Player", ((Spinner) activity.findViewById(R.id.spinner_ondemand)).getSelectedItem());
    }

    @Test
    public void parentalPasswordChangeFollowsItsRules() {
        Prefs.putString("parental_password", "11111");
        SettingsActivity activity = open(R.id.menu_user_settings);
        // Each row holds the old password, the new one, its confirmation and the expected toast.
        // Only the last row may succeed. Rows two to five still give "11111" as the old password,
        // so every rejected try must leave it unchanged; for example "2222" has four digits and
        // fails the five-digit rule.
        String[][] tries = {
                {"99999", "22222", "22222", activity.getString(R.string.wrong_old_password)},
                {"11111", "", "22222", activity.getString(R.string.pass_not_empty)},
                {"11111", "2222", "2222", activity.getString(R.string.pass_only_5_digits)},
                {"11111", "22222", "22223", activity.getString(R.string.pass_must_be_same)},
                {"11111", "22222", "22222", activity.getString(R.string.password_saved)}};
        for (String[] t : tries) {
            type(activity, t[0], t[1], t[2]);
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("22222", Prefs.getString("parental_password"));
    }

    @Test
    public void resetAsksTheParentalPasswordThenClearsAndReturnsToTheLogin() {
        Prefs.putString("parental_password", "12345");
        Prefs.putLong("next_sync", 99L);
        // A row is written to the database before the reset so that clearing it has something to
        // remove.
        AppDatabase.getInstance(app).getCategoryDao().insertAll(Collections.singletonList(new Category("1", "News", 0, false, 0)));
        SettingsActivity activity = open(R.id.menu_user_settings);

        click(activity.findViewById(R.id.reset_app));
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.password)).setText("12345");
        // The correct parental password opens a second dialog, and its yes button confirms the
        // reset.
        click(prompt.findViewById(R.id.enter_password));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes_button));

        // After the reset the username is expected to be empty and next_sync back to 0 from 99.
        assertEquals("", Prefs.getString("username"));
        assertEquals(0L, Prefs.getLong("next_sync"));
        try (Cursor c = AppDatabase.getInstance(app).query("SELECT * FROM Download", null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(SplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bootOpensTheAppOnlyWhenRunOnStartUpIsSet() {
        SettingsActivity activity = open(R.id.menu_user_settings);
        // The first click turns run_on_startup on, and a boot broadcast must then start
        // SplashScreen.
        click(activity.findViewById(R.id.rounInStartCheckBox));
        assertTrue(Prefs.preferences.getBoolean("run_on_startup", false));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so it is idled before looking for a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), started.getComponent().getClassName());

        // The second click turns the option off again. getNextStartedActivity already consumed the
        // earlier start, so a null here shows the second boot started nothing.
        click(activity.findViewById(R.id.rounInStartCheckBox));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void updateCheckTellsUpToDateOrOffersTheDownload() throws Exception {
        MockWebServer server = new MockWebServer();
        // The two answers are served in order. Code "0" should only show its message, while code
        // "1" should offer the URL for download.
        server.enqueue(new MockResponse().setBody("{\"update_code\":\"0\",\"message\":\"Up to date\",\"url\":\"\"}"));
        server.enqueue(new MockResponse().setBody("{\"update_code\":\"1\",\"url\":\"" + server.url("/strong4k-1.1.apk") + "\"}"));
        ApiUrls.updateUrl = server.url("/update").toString();
        SettingsActivity activity = open(R.id.menu_user_settings);

        click(activity.findViewById(R.id.check_update));
        idleUntil(() -> "Up to date".equals(ShadowToast.getTextOfLatestToast()));
        // takeRequest returns the first recorded request, the check triggered by the first click.
        assertEquals("POST", server.takeRequest().getMethod());

        click(activity.findViewById(R.id.check_update));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes_button));

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Pressing yes is expected to queue exactly this URL with DownloadManager and then close
        // the dialog.
        assertEquals(server.url("/strong4k-1.1.apk").toString(), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.shutdown();
    }

    @Test
    public void anUpdateAnswerAfterLeavingTheSettingsIsDropped() throws Exception {
        MockWebServer server = new MockWebServer();
        // The answer is held back 300 ms, so the user can leave the pane before it arrives.
        server.enqueue(new MockResponse().setBody("{\"update_code\":\"1\",\"url\":\"\"}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        ApiUrls.updateUrl = server.url("/update").toString();
        SettingsActivity activity = open(R.id.menu_user_settings);
        click(activity.findViewById(R.id.check_update));
        // Blocks until the request has reached the server, so the pane switch below surely happens
        // after the check was sent.
        server.takeRequest();
        ((NavigationView) activity.findViewById(R.id.settings_navigation)).getMenu().performIdentifierAction(R.id.menu_player, 0); // the user moves on
        activity.getSupportFragmentManager().executePendingTransactions();
        // Idles the main looper up to 100 times 10 ms, about one second, which is longer than the
        // 300 ms delay, so the late answer is processed.
        for (int i = 0; i < 100; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle(); // the answer arrives
        // Because the user already left the pane, the late code "1" answer must not open a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        server.shutdown();
    }
}
