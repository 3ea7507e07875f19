/*
 * Tests the login on the splash screen against a MockWebServer set as ApiUrls.host. The tests
 * cover the Activate button, each panel refusal, an unreachable host, a blank field, the
 * show-password box, saved credentials checked on start and a denied permission. Each test first
 * hands the screen a permission result through start(), as the runtime would after the screen's
 * request. Panel answers are queued one per request, and the request path shows which credentials
 * were sent.
 */
package com.melmeren.strong4k.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.TestUtil;

import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowToast;

import utils.ApiUrls;
import utils.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SplashScreenTest {
    private final MockWebServer panel = new MockWebServer();

    @Before
    public void startPanel() throws Exception {
        panel.start();
        // ApiUrls.host is static, so each test points it at its own server before the screen is
        // built.
        ApiUrls.host = panel.url("/").toString();
    }

    @After
    public void stopPanel() throws Exception {
        panel.shutdown();
    }

    private static SplashScreen start(int permission) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Request code 1 with an empty permission array and a single result: the test passes only
        // the result it wants the screen to act on.
        splash.onRequestPermissionsResult(1, new String[0], new int[] {permission});
        return splash;
    }

    private static String status(String status) {
        // Builds a panel answer with auth 1 and the given status, e.g. status("Expired") gives
        // {"user_info":{"auth":1,"status":"Expired"},"server_info":{}}.
        return "{\"user_info\":{\"auth\":1,\"status\":\"" + status + "\"},\"server_info\":{}}";
    }

    @Test
    public void activateSavesTheCredentialsAndShowsThePanelsRefusal() throws Exception {
        SplashScreen splash = start(PackageManager.PERMISSION_GRANTED);
        ((EditText) splash.findViewById(R.id.username_editText)).setText("anna");
        ((EditText) splash.findViewById(R.id.password_editText)).setText(" s3cret ");
        // Answers and expected messages are paired by index. null means an HTTP 500, shown as a
        // not_online toast, and auth 0 shows account_notexist. Each refused status shows its own
        // text in activation_message.
        String[] answers = {null, "{\"user_info\":{\"auth\":0}}", status("Disabled"), status("Expired"), status("Banned")};
        int[] shown = {R.string.not_online, R.string.account_notexist, R.string.activate_disabled,
                R.string.activate_expired, R.string.activate_banned};
        for (int i = 0; i < answers.length; i++) {
            panel.enqueue(answers[i] == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(answers[i]));
            splash.findViewById(R.id.activate_btn).performClick();
            // The password was typed with spaces around it, and the request carries it trimmed, as
            // the saved value below does.
            assertEquals("/player_api.php?username=anna&password=s3cret", panel.takeRequest(10, TimeUnit.SECONDS).getPath());
            String expected = splash.getString(shown[i]);
            TextView message = splash.findViewById(R.id.activation_message);
            boolean toast = answers[i] == null;
            // The 500 case is read from the latest toast and the others from the message view. In
            // each case the form must be visible again afterwards.
            TestUtil.idleUntil(() -> expected.equals(toast ? ShadowToast.getTextOfLatestToast() : message.getText().toString()));
            assertEquals(View.VISIBLE, splash.findViewById(R.id.activation_layout).getVisibility());
        }
        // The credentials are saved even though every attempt was refused.
        assertEquals("anna", Prefs.getString("username"));
        assertEquals("s3cret", Prefs.getString("password"));
    }

    @Test
    public void anUnreachablePanelShowsTheLoginAgain() throws Exception {
        // Nothing listens on localhost port 1, so the connection fails and must end like the 500
        // answer, with a not_online toast and the login form.
        ApiUrls.host = "http://localhost:1/";
        SplashScreen splash = start(PackageManager.PERMISSION_GRANTED);
        ((EditText) splash.findViewById(R.id.username_editText)).setText("anna");
        ((EditText) splash.findViewById(R.id.password_editText)).setText("s3cret");
        splash.findViewById(R.id.activate_btn).performClick();
        TestUtil.idleUntil(() -> splash.getString(R.string.not_online).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activation_layout).getVisibility());
    }

    @Test
    public void activateWithAnEmptyFieldDoesNothing() {
        SplashScreen splash = start(PackageManager.PERMISSION_GRANTED);
        ((EditText) splash.findViewById(R.id.username_editText)).setText("anna");
        ((EditText) splash.findViewById(R.id.password_editText)).setText("  ");
        splash.findViewById(R.id.activate_btn).performClick();
        assertEquals(0, panel.getRequestCount());
        assertEquals("", Prefs.getString("username"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activation_layout).getVisibility());
    }

    @Test
    public void showPasswordTogglesThePasswordField() {
        SplashScreen splash = start(PackageManager.PERMISSION_GRANTED);
        EditText password = splash.findViewById(R.id.password_editText);
        CheckBox showPassword = splash.findViewById(R.id.showPassword);
        // The first click shows the password as plain text and the second hides it again.
        showPassword.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        showPassword.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void savedCredentialsAreCheckedOnStart() throws Exception {
        // Writes straight to the "strong4k" shared preferences before the screen is built, the
        // state an earlier login leaves.
        RuntimeEnvironment.getApplication().getSharedPreferences("strong4k", Context.MODE_PRIVATE).edit()
                .putString("username", "anna").putString("password", "s3cret").commit();
        panel.enqueue(new MockResponse().setBody("{\"user_info\":{\"auth\":0}}"));
        SplashScreen splash = start(PackageManager.PERMISSION_GRANTED);
        assertEquals("anna", ((EditText) splash.findViewById(R.id.username_editText)).getText().toString());
        // While the saved credentials are checked, the form is hidden; the auth 0 answer then
        // brings it back with account_notexist.
        assertEquals(View.GONE, splash.findViewById(R.id.activation_layout).getVisibility());
        assertEquals("/player_api.php?username=anna&password=s3cret", panel.takeRequest(10, TimeUnit.SECONDS).getPath());
        TextView message = splash.findViewById(R.id.activation_message);
        TestUtil.idleUntil(() -> message.getText().toString().equals(splash.getString(R.string.account_notexist)));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activation_layout).getVisibility());
    }

    @Test
    public void deniedPermissionClosesTheScreen() {
        // A denied permission finishes the screen at once.
        assertTrue(start(PackageManager.PERMISSION_DENIED).isFinishing());
    }
}
