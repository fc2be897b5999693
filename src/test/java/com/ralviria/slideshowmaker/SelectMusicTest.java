/*
 * Tests SelectMusicActivity: the song list it builds from audio rows registered with
 * MediaStoreStandIn, the trim dialog each row opens, and the trimmed file that goes back to
 * ThemeSelectActivity. addSong copies one fixture MP3 to external storage and registers it with a
 * duration and a music flag. It also tells ShadowMediaPlayer that duration, so playback of the
 * path reports it. Other tests cover the preview's watcher thread, songs that cannot be trimmed,
 * and an empty library. Background work is awaited with LocalServer.idleUntil or by polling live
 * threads.
 */
package com.ralviria.slideshowmaker;

import static com.ralviria.slideshowmaker.MusicSelectTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.activities.MusicSelectActivity;
import com.ralviria.slideshowmaker.activities.SelectMusicActivity;
import com.ralviria.slideshowmaker.activities.ThemeSelectActivity;
import com.ralviria.slideshowmaker.config.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Local music: the device's MP3s, the trim dialog, and the trimmed song back to the theme screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectMusicTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SelectionManager.getInstance().initialize();
        MediaStoreStandIn.install();
    }

    /**
     * The bytes are always the same fixture whatever the name, so a .wav name still holds MP3
     * data. Duration is in milliseconds, as the "00:04" label for 4000 shows.
     */
    private File addSong(String name, long duration, boolean music) throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        MusicSelectActivity.copyFile(new File("stubs/server/music/songs/sunny_day.mp3"), song);
        MediaStoreStandIn.addAudio(song, duration, music);
        // Registers media info for this path, so a MediaPlayer given the same path reports the
        // chosen duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        return song;
    }

    @Test
    public void aChosenRangeIsWrittenAndBecomesTheVideoSound() throws Exception {
        File song = addSong("sunny.mp3", 4000, true);
        // Three songs are added but only one row is expected: the non-music ringtone and the .wav
        // file are both left out.
        addSong("ringtone.mp3", 4000, false);
        addSong("voice.wav", 4000, true);

        // A photo is picked first so ThemeSelectActivity has a selection. Its music button is then
        // expected to start SelectMusicActivity for a result.
        SelectionManager.getInstance().getSelectedImages().add(MediaStoreStandIn.addPhoto("Camera", "a.jpg", Color.RED, "image/jpeg"));
        ThemeSelectActivity theme = Robolectric.buildActivity(ThemeSelectActivity.class).setup().get();
        theme.findViewById(R.id.txt_music).performClick();
        Intent pick = shadowOf(theme).getNextStartedActivityForResult().intent;
        assertEquals(SelectMusicActivity.class.getName(), pick.getComponent().getClassName());

        SelectMusicActivity screen = Robolectric.buildActivity(SelectMusicActivity.class, pick).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_music);
        LocalServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("00:04", ((android.widget.TextView) dialog.findViewById(R.id.textViewDurationSelectSection)).getText().toString());
        ((CrystalRangeSeekbar) dialog.findViewById(R.id.rangeSeekbar)).moveThumb(1000);
        dialog.findViewById(R.id.buttonSelectSection).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        File trimmed = new File(result.getStringExtra("url"));
        byte[] whole = Files.readAllBytes(song.toPath());
        // A start of 1000 ms in a 4000 ms song is a quarter of the way in, so the trimmed file
        // must be the last three quarters of the bytes. For a 40000-byte file, that is byte 10000
        // to the end.
        byte[] expected = Arrays.copyOfRange(whole, whole.length / 4, whole.length);
        assertArrayEquals(expected, Files.readAllBytes(trimmed.toPath()));

        // Hands the result back as Android would; ThemeSelectActivity must then have copied the
        // trimmed bytes to temp.mp3 in the temp folder.
        shadowOf(theme).receiveResult(pick, Activity.RESULT_OK, result);
        assertArrayEquals(expected, Files.readAllBytes(new File(StoragePaths.tempFolder, "temp.mp3").toPath()));
    }

    /**
     * Idles the looper after the row click so the dialog exists before getLatestDialog reads it.
     */
    private AlertDialog openTrimDialog(SelectMusicActivity screen, int position) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_music);
        LocalServer.idleUntil(() -> list.getAdapter() != null);
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pausingThePreviewEndsTheWatchOnItsRange() throws Exception {
        addSong("sunny.mp3", 4000, true);
        SelectMusicActivity screen = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        View play = openTrimDialog(screen, 0).findViewById(R.id.imageViewPlayPauseSelectSection);
        play.performClick(); // pauses the preview that the dialog started
        play.performClick(); // plays the range, watched until its end
        // Polls up to 100 times, 20 ms apart, for about two seconds, scanning every live thread's
        // stack for a frame of a class whose name ends in SegmentEndWatcher.
        Thread watcher = null;
        for (int i = 0; i < 100 && watcher == null; i++, Thread.sleep(20)) {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                if (Arrays.stream(thread.getValue()).anyMatch(f -> f.getClassName().endsWith(".SegmentEndWatcher"))) {
                    watcher = thread.getKey();
                }
            }
        }
        // The third click pauses again, and the watcher thread must then end within five seconds.
        play.performClick();
        watcher.join(5000);
        assertFalse(watcher.isAlive());
    }

    @Test
    public void aSongWithoutDurationOrFileNeitherCrashesNorReturnsAResult() throws Exception {
        // A song with duration 0 and a registered song whose file is then removed give rows 0 and
        // 1, in the order they were added.
        addSong("silent.mp3", 0, true);
        addSong("gone.mp3", 4000, true).delete();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Exceptions thrown on background threads go into this list instead of ending the run. The
        // previous handler is restored in finally so later tests get it back.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            SelectMusicActivity screen = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
            AlertDialog silent = openTrimDialog(screen, 0);
            silent.findViewById(R.id.buttonSelectSection).performClick();
            // A zero-length song is refused with this toast instead of being trimmed.
            assertEquals("This song can't be trimmed", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_msg)).getText().toString());
            silent.dismiss();

            openTrimDialog(screen, 1).findViewById(R.id.buttonSelectSection).performClick();
            // Waits until no AudioBytesLoader thread is alive, so the missing file's read has
            // ended before the result is checked. RESULT_CANCELED means no result was set.
            LocalServer.idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SelectMusicActivity.AudioBytesLoader));
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Checked after the handler is restored, so any exception caught on a loader thread fails
        // the test here.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void noMusicShowsTheToast() throws Exception {
        // No songs are added, so the screen is expected to toast, and the wait allows that toast
        // to come later.
        Robolectric.buildActivity(SelectMusicActivity.class).setup();
        LocalServer.idleUntil(() -> "No Music Found!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
