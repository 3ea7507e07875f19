package com.melmeren.strong4k.live;

import static com.melmeren.strong4k.TestUtil.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.database.AppDatabase;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.shadows.ShadowAlertDialog;

// What the tests of the three live screens do on them: keys, list clicks, popup menus, password dialogs.
final class LiveScreens {
    /**
     * Static helpers only.
     */
    private LiveScreens() {}

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void key(Activity activity, int code) {
        // Only ACTION_DOWN is sent; idling afterwards runs what the key posted, but not delayed
        // work.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Numbers past the two channels (cleared at each digit) and 0, then the wait a number would take to play.
    static void numbersThatPlayNothing(Activity activity) {
        // Eleven 9s and then 0: numbers past the list, cleared digit by digit.
        for (int i = 0; i < 11; i++) key(activity, KeyEvent.KEYCODE_9);
        key(activity, KeyEvent.KEYCODE_0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    static void click(Activity activity, int list, int position) throws Exception {
        ListView view = activity.findViewById(list);
        // Lists fill asynchronously, so wait until the row exists.
        idleUntil(() -> view.getCount() > position);
        // The row view comes fresh from the adapter, since ListView lays out no children here.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void longClick(Activity activity, int list, int position) throws Exception {
        ListView view = activity.findViewById(list);
        idleUntil(() -> view.getCount() > position);
        // The listener is called directly with a null view; the popup is read straight after, with
        // no idle.
        view.getOnItemLongClickListener().onItemLongClick(view, null, position, 0);
    }

    // A button of the popup menu the activity keeps in the field of that name.
    static View button(Activity activity, String popup, int id) throws Exception {
        // Looked up on the activity's own class only, not its superclasses.
        Field field = activity.getClass().getDeclaredField(popup);
        field.setAccessible(true);
        return ((PopupWindow) field.get(activity)).getContentView().findViewById(id);
    }

    // Types into the latest dialog's password fields and presses its button.
    static void enter(int buttonId, String... passwords) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(passwords[0]);
        // A second password fills the confirm field that only the create dialog has.
        if (passwords.length > 1) ((EditText) dialog.findViewById(R.id.confirm_password)).setText(passwords[1]);
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The rows of a query, columns joined by ':' and rows by ' '.
    static String query(AppDatabase db, String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query(sql)) {
            while (cursor.moveToNext()) {
                // Every column is read as text, so a row like 11, 1, 0 becomes "11:1:0".
                rows.append(rows.length() > 0 ? " " : "").append(cursor.getString(0));
                for (int i = 1; i < cursor.getColumnCount(); i++) rows.append(":").append(cursor.getString(i));
            }
        }
        return rows.toString();
    }
}
