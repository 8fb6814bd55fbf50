package com.lanvanex.konect.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by a tap on the SDK's notification: keeps the notification's intent for the game, starts
 * the app's launcher activity and finishes.
 */
public class AppLauncherActivity extends Activity {
    private static Intent _intentLaunchBy = null;

    public static Intent intentLaunchBy() {
        return _intentLaunchBy;
    }

    public static void setIntentLaunchBy(Intent intent) {
        _intentLaunchBy = intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept before the launcher activity starts, so the game can read it through intentLaunchBy
        // once it runs.
        _intentLaunchBy = getIntent();
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        finish();
    }
}
