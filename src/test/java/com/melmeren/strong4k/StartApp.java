/*
 * Runs the app under Robolectric as a manual start, not as a check. It launches the leanback
 * launcher activity on a 960x540 dp television screen, grants the permission result, and logs in
 * if a user and password are given as system properties. It then prints the texts of every shown
 * view and the latest toast, and writes a PNG of the window. Native graphics mode makes the draw
 * into the bitmap render real pixels.
 */
package com.melmeren.strong4k;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import utils.ApiUrls;

/**
 * The start (README), not a test: the app from its manifest's launcher on a TV, against the panel of R.string.host
 * (or -Dstart.host), with the storage permission granted. With -Dstart.user and -Dstart.password it types them and
 * presses Activate. Then it prints the screen's visible texts and saves it as target/start/screen.png.
 * Left out of the normal test run (pom.xml, surefire's excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-television")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start.host property overrides the host; without it, the host stays as the app set
        // it.
        ApiUrls.host = System.getProperty("start.host", ApiUrls.host);
        Intent launch = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        activity.onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});

        String user = System.getProperty("start.user");
        String password = System.getProperty("start.password");
        // Both properties must be given; if either is missing, the login step is skipped and the
        // first screen is printed as it is.
        if (user != null && password != null) {
            ((TextView) activity.findViewById(R.id.username_editText)).setText(user);
            ((TextView) activity.findViewById(R.id.password_editText)).setText(password);
            activity.findViewById(R.id.activate_btn).performClick();
            try {
                // Waits at most 20 seconds until the activation layout is shown. The
                // AssertionError on timeout is caught and printed, so the run still goes on to
                // print and save the screen.
                TestUtil.idleUntil(() -> activity.findViewById(R.id.activation_layout).isShown());
            } catch (AssertionError noAnswer) {
                System.out.println("No answer from the panel at " + ApiUrls.host);
            }
        }

        System.out.println(launcher.getSimpleName() + ", visible texts:");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Printed only if some toast was shown, and then only the most recent one.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Width and height come from the decor view as setup laid it out; a zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        // Creates target/start relative to the working directory; if that fails, FileOutputStream
        // throws when it opens the file.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints each shown TextView, including subclasses such as
     * buttons and edit texts, before its children.
     */
    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Applies the view's transformation method, so a masked password field prints its mask
            // and not the typed text.
            CharSequence text = textView.getTransformationMethod() == null ? textView.getText()
                    : textView.getTransformationMethod().getTransformation(textView.getText(), textView);
            // An empty text prints the hint in brackets instead, and a null hint prints "[null]".
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.length() > 0 ? text : "[" + textView.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
