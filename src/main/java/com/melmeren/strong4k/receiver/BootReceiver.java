package com.melmeren.strong4k.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melmeren.strong4k.activities.SplashScreen;

/** Opens the app when the box has booted, if "run on start-up" is set (UserSettingsFragment). */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && context.getSharedPreferences("strong4k", Context.MODE_PRIVATE).getBoolean("run_on_startup", false)) {
            context.startActivity(new Intent(context, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
