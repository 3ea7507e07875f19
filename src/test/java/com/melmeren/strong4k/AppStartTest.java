/*
 * Robolectric test on a television configuration that starts the app from its leanback launcher
 * entry. It checks that the splash screen shows its activation form once it receives a granted
 * permission result.
 */
package com.melmeren.strong4k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.melmeren.strong4k.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class AppStartTest {

    @Test
    public void launcherOpensSplashScreenWithItsLoginForm() throws Exception {
        QuickPlayerApp app = (QuickPlayerApp) RuntimeEnvironment.getApplication();
        // The cast fails unless the application is QuickPlayerApp, and the assert requires its
        // activity injector to be non-null.
        assertNotNull("the application injected", app.activityInjector());

        // The launcher is found through the manifest's leanback intent, so the test fails if
        // SplashScreen is not the TV launcher.
        Intent launch = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashScreen.class, launcher);

        SplashScreen splash = (SplashScreen) Robolectric.buildActivity(launcher, launch).setup().get();
        // Delivers a granted result for request code 1 directly, without any permission prompt.
        splash.onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(View.VISIBLE, splash.findViewById(R.id.activation_layout).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activate_btn).getVisibility());
    }
}
