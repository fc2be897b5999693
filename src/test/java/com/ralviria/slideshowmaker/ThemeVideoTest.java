/*
 * Tests ThemeSelectActivity with three picked photos, red, green and blue, through theme frames,
 * frame overlays, the full video build and VideoPlayerActivity. Rendering runs only when
 * runThemeService takes the ThemeService intent the app asked to start, runs it with Robolectric,
 * and waits until the manager's themeCache holds the expected frame count. Results are checked on
 * disk through PathUT folders and, for the built video, with an external ffprobe process.
 */
package com.ralviria.slideshowmaker;

import static com.ralviria.slideshowmaker.MusicSelectTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.activities.CreateVideoActivity;
import com.ralviria.slideshowmaker.activities.ThemeSelectActivity;
import com.ralviria.slideshowmaker.activities.VideoPlayerActivity;
import com.ralviria.slideshowmaker.activities.MusicSelectActivity;
import com.ralviria.slideshowmaker.config.StoragePaths;
import com.ralviria.slideshowmaker.services.ThemeService;
import com.ralviria.slideshowmaker.util.PathUT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Themes render frames, a frame overlay, the video build and the player. */
@RunWith(RobolectricTestRunner.class)
public class ThemeVideoTest {
    private Application app;
    private SelectionManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = SelectionManager.getInstance();
        manager.initialize();
        manager.reset();
        // The first photo is red, and the preview pixel check after a theme change relies on that.
        manager.getSelectedImages().add(MediaStoreStandIn.addPhoto("Camera", "a.jpg", Color.RED, "image/jpeg"));
        manager.getSelectedImages().add(MediaStoreStandIn.addPhoto("Camera", "b.jpg", Color.GREEN, "image/jpeg"));
        manager.getSelectedImages().add(MediaStoreStandIn.addPhoto("Camera", "c.jpg", Color.BLUE, "image/jpeg"));
    }

    /** Runs the ThemeService the app asked for, as Android would, until its frames are done. */
    private void runThemeService() throws Exception {
        // Fails unless the next started service is ThemeService, so each caller must make the app
        // request a render just before.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ThemeService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(ThemeService.class, intent).create().startCommand(0, 1);
        // expectedFrames(3) is the frame count for three photos, and the wait ends only when the
        // cache holds exactly that many.
        LocalServer.idleUntil(() -> manager.themeCache.size() == SelectionManager.expectedFrames(3));
    }

    private int previewPixel(ThemeSelectActivity screen) {
        ImageView preview = screen.findViewById(R.id.iv_preview);
        // Reads the pixel at (10, 240), so the preview must be a BitmapDrawable at least 11 by 241
        // pixels.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(10, 240);
    }

    @Test
    public void themeChangeRendersItsFramesAndDropsTheOldOnes() throws Exception {
        ThemeSelectActivity screen = Robolectric.buildActivity(ThemeSelectActivity.class).setup().get();
        runThemeService();
        // FADE is the theme rendered first, and it fills its folder with 21 files for three
        // photos.
        assertEquals(21, PathUT.themeFolder("FADE").list().length);
        int fadePreview = previewPixel(screen);

        RecyclerView themes = screen.findViewById(R.id.rv_theme);
        // Row 1 is SLIDE. The tap must change the preview at once, before any new render, to a
        // mostly red pixel drawn from the red first photo.
        row(themes, 1).findViewById(R.id.clickableView).performClick();
        assertEquals("SLIDE", manager.getThemeName());
        assertNotEquals(fadePreview, previewPixel(screen));
        assertTrue(Color.red(previewPixel(screen)) > 200 && Color.green(previewPixel(screen)) < 50);

        runThemeService();
        // After the SLIDE render the old FADE files are removed, which may lag, hence the wait;
        // the cache then points into the SLIDE folder.
        LocalServer.idleUntil(() -> PathUT.themeFolder("FADE").list().length == 0);
        assertEquals(21, PathUT.themeFolder("SLIDE").list().length);
        assertTrue(manager.themeCache.get(0).contains("/SLIDE/"));
    }

    @Test
    public void framePickWritesTheOverlayAtOutputSize() {
        ThemeSelectActivity screen = Robolectric.buildActivity(ThemeSelectActivity.class).setup().get();
        // Frame row 2 maps to R.drawable.f_3.
        row(screen.findViewById(R.id.rv_frame), 2).performClick();

        assertEquals(R.drawable.f_3, manager.getFrame());
        Bitmap overlay = BitmapFactory.decodeFile(PathUT.frameFile.getAbsolutePath());
        // The overlay written to frameFile is at the video's output size and stays transparent at
        // (240, 240).
        assertEquals(SelectionManager.outputWidth, overlay.getWidth());
        assertEquals(SelectionManager.outputHeight, overlay.getHeight());
        assertEquals(Color.TRANSPARENT, overlay.getPixel(240, 240));
        assertTrue(((ImageView) screen.findViewById(R.id.iv_frame)).getDrawable() != null);
    }

    @Test
    public void doneBuildsAPlayableVideoWithSoundAndFrameThenPlaysIt() throws Exception {
        // Puts a song at temp.mp3 in the temp folder, the same file a music pick writes, so the
        // build has a sound.
        MusicSelectActivity.copyFile(new File("stubs/server/music/songs/sunny_day.mp3"), new File(StoragePaths.tempFolder, "temp.mp3"));
        ThemeSelectActivity screen = Robolectric.buildActivity(ThemeSelectActivity.class).setup().get();
        row(screen.findViewById(R.id.rv_frame), 0).performClick();
        // iv_right is expected to open CreateVideoActivity.
        screen.findViewById(R.id.iv_right).performClick();
        Intent create = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateVideoActivity.class.getName(), create.getComponent().getClassName());
        CreateVideoActivity progress = Robolectric.buildActivity(CreateVideoActivity.class, create).setup().get();
        List<String> shown = new ArrayList<>();
        ((TextView) progress.findViewById(R.id.txtProgress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });

        runThemeService();
        // The progress screen finishes once the build is done, so its finishing ends the wait.
        LocalServer.idleUntil(() -> progress.isFinishing());
        assertTrue(shown.contains("Creating Video 25%"));
        assertTrue(shown.contains("Creating Video 100%"));

        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        String path = play.getStringExtra("url");
        assertTrue(path.startsWith(new File(android.os.Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name_two)).getPath()));
        // Needs ffprobe on the PATH. It prints one CSV line per stream with codec type and width,
        // and the code reads the last line as the container duration.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type,width",
                "-of", "csv=p=0", path).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(probe.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line.trim());
            }
        }
        // Either field order is accepted for the 480-wide video stream.
        assertTrue(lines.toString(), lines.contains("video,480") || lines.contains("480,video"));
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith("audio")));
        // The last line is parsed as the duration in seconds, which must fall between 5 and 7 for
        // three photos.
        double seconds = Double.parseDouble(lines.get(lines.size() - 1));
        assertTrue(lines.toString(), seconds > 5 && seconds < 7);

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(path, shadowOf(video).getVideoPath());
        // Right after setup the player must hold the same path and be playing.
        assertTrue(video.isPlaying());
    }
}
