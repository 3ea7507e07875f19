package com.melmeren.strong4k;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.melmeren.strong4k.database.AppDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import utils.ApiUrls;
import utils.Prefs;

public final class TestUtil {
    private TestUtil() {}

    /** Runs the paused main looper until the condition holds: background work (Rx, OkHttp, Glide) posts to it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock time, not the looper's: up to 20 s for real network answers.
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            // idle() runs only the tasks due now; the looper's clock doesn't move here, so delayed
            // posts wait (HomeTest's version moves it).
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met in 20 s");
            // Gives background threads time to post before the next idle.
            Thread.sleep(10);
        }
    }

    /** Clicks, then idles the main looper: Butterknife ignores clicks until a task there enables them again. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The state a successful login leaves (SplashScreen's Prefs), with the panel at {@code host}
     * and an empty database of its own: where the tests of the screens behind the login begin.
     */
    public static AppDatabase loggedIn(String host) {
        Context app = RuntimeEnvironment.getApplication();
        Prefs.preferences = app.getSharedPreferences("strong4k", Context.MODE_PRIVATE);
        Prefs.editor = Prefs.preferences.edit();
        Prefs.putString("username", "anna");
        Prefs.putString("password", "s3cret");
        Prefs.putString("status", "Active");
        Prefs.putString("message", "Welcome to Strong 4K");
        Prefs.putString("expiry_date", "31-12-2030");
        // expiry and created are seconds since the epoch; expiry_date is the text the home screen
        // shows.
        Prefs.putString("expiry", "1924905600");
        Prefs.putString("created_date", "01-01-2026");
        Prefs.putString("created", "1767225600");
        Prefs.putString("trial", "No");
        ApiUrls.host = host;
        try { // a database of this test's own: the activities of earlier tests still observe theirs
            // Clears the private singleton by reflection so that getInstance builds a new
            // database; if the field is renamed, this fails with an AssertionError.
            Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return AppDatabase.getInstance(app);
    }
}
