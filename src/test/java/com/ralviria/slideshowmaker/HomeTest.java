/*
 * Robolectric tests of the home screen at 360 by 640 dp: startup with storage permission and a
 * served remote config, the permission request loop, the offline panel with retry, and the menu
 * buttons. Each test builds HomeActivity through setup(); those needing the config run a
 * LocalServer in try-with-resources so its port is freed. Helpers switch shadow connectivity
 * between the network found at setup and none, and click views then drain the main looper so
 * posted work runs.
 */
package com.ralviria.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.activities.HomeActivity;
import com.ralviria.slideshowmaker.activities.MusicSelectActivity;
import com.ralviria.slideshowmaker.activities.SavedVideosActivity;
import com.ralviria.slideshowmaker.config.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Home: storage folders, remote config, offline panel and the menu, on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest {
    private Application app;
    private android.net.NetworkInfo defaultNetwork;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ApiConfig's fields are static and outlive a test, so they are cleared for the checks
        // that baseUrl gets set or stays null.
        ApiConfig.baseUrl = null;
        ApiConfig.authToken = null;
        // Saved so setOnline(true) can bring back the same network the shadow started with.
        defaultNetwork = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? defaultNetwork : null);
    }

    private void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        // Clicks may post work; idling runs it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedAndOnlineCreatesFoldersAndReadsTheRemoteConfig() throws Exception {
        // Granted before the activity starts, so the folders appear without any permission answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (LocalServer server = new LocalServer()) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertTrue(ShadowDialog.getShownDialogs().contains(home.loadingDialog));

            // The config read runs off the main thread; idleUntil polls and drains the looper
            // until its result lands.
            LocalServer.idleUntil(() -> ApiConfig.baseUrl != null);

            assertEquals("http://127.0.0.1:8765/music/", ApiConfig.baseUrl);
            assertEquals("local-token", ApiConfig.authToken);
            assertFalse(home.loadingDialog.isShowing());
            assertEquals(View.VISIBLE, home.findViewById(R.id.ll_data).getVisibility());
            // The banner that never fills takes no room from the menu.
            assertTrue(home.findViewById(R.id.ll_data).getHeight() > 0);
            assertEquals(0, home.findViewById(R.id.adView).getHeight());
        }
        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, app.getString(R.string.folder_name)).isDirectory());
        assertTrue(new File(root, app.getString(R.string.folder_name_two)).isDirectory());
        assertTrue(new File(root, ".PictureVideoMaker/.temp_audio").isDirectory());
    }

    @Test
    public void deniedPermissionIsAskedForAgainUnlessNeverAskAgainThenGrantedMakesTheFolders() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Object firstRequest = shadowOf(home).getLastRequestedPermission();
        // Request code 1 is the one the activity used, so the answers below are fed back with it.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);

        // Denied once: the system would still show the prompt.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so read is granted and write
        // refused; with a rationale due the activity asks again, making a new request object.
        home.onRequestPermissionsResult(1, storage, new int[]{0, -1});
        Object secondRequest = shadowOf(home).getLastRequestedPermission();
        assertTrue(firstRequest != secondRequest);
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        // No folder while write is refused.
        assertFalse(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name)).exists());

        // Denied with "never ask again": the system would deny at once, so no loop of requests.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        home.onRequestPermissionsResult(1, storage, new int[]{0, -1});
        // Same object: no new request was made.
        assertTrue(secondRequest == shadowOf(home).getLastRequestedPermission());

        // Both granted: the activity creates the folders.
        home.onRequestPermissionsResult(1, storage, new int[]{0, 0});
        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name)).isDirectory());
    }

    @Test
    public void offlineShowsThePanelAndRetryOrAFailedReadComesBackToIt() throws Exception {
        setOnline(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Offline at start, the data panel is hidden and the no-internet panel shown; idling lets
        // it lay out so it has height.
        assertEquals(View.GONE, home.findViewById(R.id.ll_data).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_internet).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.ll_no_internet).getHeight() > 0);

        // Back online, but the config server is down: the read is cancelled.
        setOnline(true);
        // Retry shows the loading dialog and data panel before the read; with no server on the
        // port the read fails, the no-internet panel returns and baseUrl stays null.
        home.findViewById(R.id.txt_music).performClick();
        assertTrue(home.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_data).getVisibility());
        LocalServer.idleUntil(() -> !home.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_internet).getVisibility());
        assertEquals(null, ApiConfig.baseUrl);

        try (LocalServer server = new LocalServer()) {
            // With the server up, the same retry button sets the config.
            click(home, R.id.txt_music);
            LocalServer.idleUntil(() -> ApiConfig.baseUrl != null);
        }
    }

    @Test
    public void menuOpensEachScreenAndIntent() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        click(home, R.id.rl_create);
        // getNextStartedActivity removes each intent it returns, so each check sees only the
        // latest click's activity.
        assertEquals(MusicSelectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.rl_save);
        assertEquals(SavedVideosActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Privacy and rate open view intents whose data are the policy page and the store page for
        // the app's package.
        click(home, R.id.iv_privacy);
        assertEquals("https://policy.example/privacypolicy.html", shadowOf(app).getNextStartedActivity().getDataString());
        click(home, R.id.iv_rate);
        assertEquals("market://details?id=com.photoslideshow.musicvideomaker", shadowOf(app).getNextStartedActivity().getDataString());
        click(home, R.id.iv_share);
        // Share goes through a chooser wrapping a text intent that ends with the app's package id.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.photoslideshow.musicvideomaker"));
    }
}
