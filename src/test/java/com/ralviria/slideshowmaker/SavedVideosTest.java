/*
 * Checks SavedVideosActivity against real files in the output folder named by the folder_name_two
 * string under external storage. open() builds the screen and waits for its loading dialog to
 * close, so the list is filled before any assert runs. The tests then drive the row buttons and
 * the delete dialog, and read the started intents from the application shadow.
 */
package com.ralviria.slideshowmaker;

import static com.ralviria.slideshowmaker.MusicSelectTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.activities.SavedVideosActivity;
import com.ralviria.slideshowmaker.activities.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The saved videos, newest first, open, share and delete down to the empty panel. */
@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {
    private Application app;
    private File folder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name_two));
        // The folder must exist before the tests create files in it and before the screen reads
        // it.
        folder.mkdirs();
    }

    private SavedVideosActivity open() throws Exception {
        SavedVideosActivity screen = Robolectric.buildActivity(SavedVideosActivity.class).setup().get();
        // loadingDialog is read straight from the activity, and waiting for it to hide is how the
        // test knows the list is ready.
        LocalServer.idleUntil(() -> !screen.loadingDialog.isShowing());
        return screen;
    }

    @Test
    public void listsNewestFirstOpensSharesAndDeletesDownToTheEmptyPanel() throws Exception {
        // The files are created as 1, 3, 2, yet rows 0 and 2 are expected to be Video_3 and
        // Video_1, so the shown order is not the creation order.
        for (String name : new String[]{"Video_1.mp4", "Video_3.mp4", "Video_2.mp4"}) {
            new File(folder, name).createNewFile();
        }
        SavedVideosActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_mycreation);
        assertEquals(3, list.getAdapter().getItemCount());
        // img_size shows the file name without its .mp4 ending.
        assertEquals("Video_3", ((TextView) row(list, 0).findViewById(R.id.img_size)).getText().toString());
        assertEquals("Video_1", ((TextView) row(list, 2).findViewById(R.id.img_size)).getText().toString());

        row(list, 0).findViewById(R.id.iv_creationimage).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the file's absolute path in the "url" extra.
        assertEquals(new File(folder, "Video_3.mp4").getAbsolutePath(), play.getStringExtra("url"));

        row(list, 1).findViewById(R.id.imgShare).performClick();
        // The started intent is a chooser that wraps the share intent in EXTRA_INTENT, so the
        // stream is read from the inner one. It must be a content URI from the app's provider,
        // ending in row 1's file name, Video_2.mp4.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.photoslideshow.musicvideomaker.provider", stream.getAuthority());
        assertEquals("Video_2.mp4", stream.getLastPathSegment());

        // Each pass deletes row 0 and confirms with txt_rate, and idling the looper lets the
        // removal land, so the count after each pass is 2, then 1, then 0.
        for (int left = 3; left > 0; left--) {
            row(list, 0).findViewById(R.id.imgDelete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_rate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left - 1, list.getAdapter().getItemCount());
        }
        // The files themselves must be gone, not only the rows, and with no rows the rl_data
        // layout gives way to the ll_errorInfo panel.
        assertEquals(0, folder.list().length);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_data).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_errorInfo).getVisibility());
    }

    @Test
    public void cancelKeepsTheVideoAndAnEmptyFolderShowsThePanel() throws Exception {
        new File(folder, "Video_1.mp4").createNewFile();
        SavedVideosActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_mycreation);
        row(list, 0).findViewById(R.id.imgDelete).performClick();
        // txt_exit is the dialog's cancel: the row stays and the dialog closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the folder now empty, a fresh screen must open straight onto the empty panel.
        new File(folder, "Video_1.mp4").delete();
        SavedVideosActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_errorInfo).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rl_data).getVisibility());
    }
}
