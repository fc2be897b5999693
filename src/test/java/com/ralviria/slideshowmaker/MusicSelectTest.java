/*
 * Robolectric tests of the music screen against a LocalServer serving the catalogue and song
 * files: both lists and the category switch, downloading then reusing a song, failures and offline
 * taps, the offline panel with retry, an error answer and a missing base URL. setUp initialises
 * SelectionManager and sets the static ApiConfig address and token directly, so each screen can
 * load on its own.
 */
package com.ralviria.slideshowmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.activities.MusicSelectActivity;
import com.ralviria.slideshowmaker.activities.PhotoPickerActivity;
import com.ralviria.slideshowmaker.config.ApiConfig;
import com.ralviria.slideshowmaker.config.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The online catalogue, category switch, song download and use. */
@RunWith(RobolectricTestRunner.class)
public class MusicSelectTest {
    private Application app;
    private File musicDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SelectionManager.getInstance().initialize();
        ApiConfig.baseUrl = "http://127.0.0.1:8765/music/";
        ApiConfig.authToken = "local-token";
        // Where downloaded songs are expected, under external storage.
        musicDir = new File(Environment.getExternalStorageDirectory(), ApiConfig.musicFolderName);
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until measured and laid out; without this pass
        // findViewHolderForAdapterPosition returns null for any position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private MusicSelectActivity openCatalogue() throws Exception {
        MusicSelectActivity screen = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
        RecyclerView songs = screen.findViewById(R.id.rv_song);
        // The catalogue loads off the main thread; an adapter on the song list marks it done.
        LocalServer.idleUntil(() -> songs.getAdapter() != null);
        return screen;
    }

    private String nextActivity() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // null when the screen started nothing, which the failure test relies on.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void catalogueFillsBothListsAndACategoryTapSwitchesTheGrid() throws Exception {
        try (LocalServer server = new LocalServer()) {
            MusicSelectActivity screen = openCatalogue();
            RecyclerView categories = screen.findViewById(R.id.rv_category);
            RecyclerView songs = screen.findViewById(R.id.rv_song);
            // The served catalogue has two categories and two songs in the first; the last
            // Authorization header the server saw is the configured token.
            assertEquals(2, categories.getAdapter().getItemCount());
            assertEquals(2, songs.getAdapter().getItemCount());
            assertFalse(screen.loadingDialog.isShowing());
            assertEquals("local-token", server.lastAuthorization);

            // Tapping the second category swaps the grid to its three songs, the first named Sunny
            // Day.
            row(categories, 1).performClick();
            assertEquals(3, songs.getAdapter().getItemCount());
            assertEquals("Sunny Day", ((android.widget.TextView) row(songs, 0).findViewById(R.id.txt_name)).getText().toString());
        }
    }

    @Test
    public void downloadLandsTheSongAndOpensThePickerThenADownloadedSongIsUsedDirectly() throws Exception {
        try (LocalServer server = new LocalServer()) {
            MusicSelectActivity screen = openCatalogue();
            RecyclerView songs = screen.findViewById(R.id.rv_song);
            View first = row(songs, 0);
            // The download icon shows before the song is fetched.
            assertEquals(View.VISIBLE, first.findViewById(R.id.img_download).getVisibility());

            // Tapping downloads with the progress dialog open; idleUntil waits for it to close.
            first.performClick();
            assertTrue(screen.downloadDialog.isShowing());
            LocalServer.idleUntil(() -> !screen.downloadDialog.isShowing());

            byte[] song = Files.readAllBytes(new File("stubs/server/music/songs/calm_morning.mp3").toPath());
            // The saved file and temp.mp3 in the temp folder both hold the served bytes exactly.
            assertArrayEquals(song, Files.readAllBytes(new File(musicDir, "calm_morning.mp3").toPath()));
            assertArrayEquals(song, Files.readAllBytes(new File(StoragePaths.tempFolder, "temp.mp3").toPath()));
            // After the download the row shows the use icon, and the picker is started.
            assertEquals(View.VISIBLE, first.findViewById(R.id.img_use).getVisibility());
            assertEquals(View.GONE, first.findViewById(R.id.img_download).getVisibility());
            assertEquals(PhotoPickerActivity.class.getName(), nextActivity());

            // Used again from disk: no download, straight to the picker.
            new File(StoragePaths.tempFolder, "temp.mp3").delete();
            MusicSelectActivity again = openCatalogue();
            row(again.findViewById(R.id.rv_song), 0).performClick();
            assertFalse(again.downloadDialog.isShowing());
            // temp.mp3 was deleted above, so its return shows the copy comes from the saved file.
            assertArrayEquals(song, Files.readAllBytes(new File(StoragePaths.tempFolder, "temp.mp3").toPath()));
            assertEquals(PhotoPickerActivity.class.getName(), nextActivity());
        }
    }

    @Test
    public void failedDownloadClosesTheDialogAndOfflineTapOnlyToasts() throws Exception {
        MusicSelectActivity screen;
        try (LocalServer server = new LocalServer()) {
            // The server closes once the catalogue has loaded, so the later download of the second
            // song fails.
            screen = openCatalogue();
        }
        RecyclerView songs = screen.findViewById(R.id.rv_song);
        row(songs, 1).performClick();
        LocalServer.idleUntil(() -> !screen.downloadDialog.isShowing());
        // A failed download leaves no file in the music folder and starts no screen.
        assertFalse(new File(musicDir, "slow_waves.mp3").exists());
        assertNull(nextActivity());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tap only shows a toast and opens no dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(songs, 1).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.downloadDialog.isShowing());
    }

    @Test
    public void offlineShowsThePanelAndRetryLoadsTheCatalogue() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline at creation shows the no-internet panel; retry is pressed once the network and
        // server are back.
        shadowOf(cm).setActiveNetworkInfo(null);
        MusicSelectActivity screen = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_internet).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        try (LocalServer server = new LocalServer()) {
            screen.findViewById(R.id.txt_music).performClick();
            RecyclerView songs = screen.findViewById(R.id.rv_song);
            LocalServer.idleUntil(() -> songs.getAdapter() != null);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_data).getVisibility());
        }
    }

    @Test
    public void anErrorAnswerClosesTheLoadingDialog() throws Exception {
        // musicListKey names a file the server lacks, so it answers 404 with no body; the loading
        // dialog closes and no song adapter is set. The static key is restored in finally for
        // later tests.
        ApiConfig.musicListKey = "missing.json";
        try (LocalServer server = new LocalServer()) {
            MusicSelectActivity screen = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
            LocalServer.idleUntil(() -> !screen.loadingDialog.isShowing());
            assertNull(((RecyclerView) screen.findViewById(R.id.rv_song)).getAdapter());
        } finally {
            ApiConfig.musicListKey = "music_list.json";
        }
    }

    @Test
    public void noBaseUrlClosesTheScreen() {
        ApiConfig.baseUrl = null;
        // Without a base URL the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(MusicSelectActivity.class).setup().get().isFinishing());
    }
}
