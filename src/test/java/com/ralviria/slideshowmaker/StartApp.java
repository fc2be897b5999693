/*
 * Only prints what happens and asserts nothing. It reports which activity the launcher entry
 * opens, which one that screen starts after 1.8 seconds of main-looper time, and the remote config
 * values read once the second screen is up. Storage permissions are granted first, as on a device
 * where they were allowed.
 */
package com.ralviria.slideshowmaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralviria.slideshowmaker.config.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in its host here, Robolectric, as a device would: the manifest's launcher entry,
 * then the screen it opens. Run by tools/start.sh (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
        // idleFor advances the looper's clock, so work posted with delays up to 1.8 s runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));

        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("after 1.8 s it opened: " + next.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup();
        // Runs up to 100 rounds 50 ms apart, about five seconds of real time, idling the main
        // looper each round so callbacks posted there run, until ApiConfig.baseUrl is set.
        for (int i = 0; i < 100 && ApiConfig.baseUrl == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("remote config read: base_url=" + ApiConfig.baseUrl + " auth_token=" + ApiConfig.authToken);
    }
}
