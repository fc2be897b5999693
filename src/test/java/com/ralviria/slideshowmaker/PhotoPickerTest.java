/*
 * Drives PhotoPickerActivity under Robolectric against six photos registered with
 * MediaStoreStandIn before each test. They fall in two folders, and one of them is a GIF. setUp
 * builds the screen and waits for its grid adapter. The helpers click views, idle the main looper
 * so posted work runs, and read label texts and toast messages. Picks go through the grid or the
 * selected strip, and the tests check the outcome both on screen and in the shared
 * SelectionManager list that the counter, the strip and Next all follow.
 */
package com.ralviria.slideshowmaker;

import static com.ralviria.slideshowmaker.MusicSelectTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.activities.PhotoPickerActivity;
import com.ralviria.slideshowmaker.activities.ThemeSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Photo picker: folders and photos from MediaStore, picking, the strip, the counter and Next. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    private PhotoPickerActivity picker;
    private RecyclerView photos;

    @Before
    public void setUp() throws Exception {
        MediaStoreStandIn.install();
        MediaStoreStandIn.addPhoto("Camera", "a.jpg", Color.RED, "image/jpeg");
        MediaStoreStandIn.addPhoto("Camera", "b.jpg", Color.GREEN, "image/jpeg");
        MediaStoreStandIn.addPhoto("Camera", "c.jpg", Color.BLUE, "image/jpeg");
        MediaStoreStandIn.addPhoto("Downloads", "d.jpg", Color.YELLOW, "image/jpeg");
        MediaStoreStandIn.addPhoto("Downloads", "e.jpg", Color.CYAN, "image/jpeg");
        // The GIF is the sixth row, and the first test's grid count of 5 expects only the JPEGs to
        // be listed.
        MediaStoreStandIn.addPhoto("Downloads", "moving.gif", Color.BLACK, "image/gif");
        picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        photos = picker.findViewById(R.id.rv_photo);
        // The grid's adapter may not be set yet when setup() returns, so this waits for it before
        // any test reads item counts.
        LocalServer.idleUntil(() -> photos.getAdapter() != null);
    }

    private String text(int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    /**
     * Clicks Next and reads the message from txt_msg inside the latest toast's own view, so it
     * depends on Next answering with that custom toast layout.
     */
    private String nextMessage() {
        picker.findViewById(R.id.txt_next).performClick();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_msg)).getText().toString();
    }

    /**
     * Idling the main looper after the click lets the work the click posted run before the asserts
     * read the counter or the strip.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingFillsTheStripAndCounterAndNextFollowsTheCount() {
        assertEquals("All Photos", text(R.id.txt_dir));
        assertEquals(5, photos.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.empty_view).getVisibility());
        // The counter reads picked over the limit, and the same limit of 8 is what the second test
        // pushes against.
        assertEquals("0/8", text(R.id.txt_selected));
        // Next refuses with one message when nothing is picked and another when two are; only at
        // three does it open ThemeSelectActivity, so three is the smallest count seen to pass.
        assertEquals("Please Select Images", nextMessage());

        click(row(photos, 0));
        click(row(photos, 1));
        RecyclerView strip = picker.findViewById(R.id.rv_selected);
        assertEquals("2/8", text(R.id.txt_selected));
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.empty_view).getVisibility());
        assertEquals("Select More Images", nextMessage());

        // Tapping a thumbnail in the strip unpicks it, so the counter falls from 2/8 to 1/8 and
        // the shared list shrinks with it.
        click(row(strip, 0));
        assertEquals("1/8", text(R.id.txt_selected));
        assertEquals(1, SelectionManager.getInstance().getSelectedImages().size());

        click(row(photos, 0));
        click(row(photos, 2));
        assertEquals("3/8", text(R.id.txt_selected));
        // No idle follows this click: the start of ThemeSelectActivity and the finish are checked
        // straight away.
        picker.findViewById(R.id.txt_next).performClick();
        assertEquals(ThemeSelectActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void tappingAPickedPhotoTakesItOutAndNoMoreThanEightArePicked() {
        click(row(photos, 0));
        // A second tap on the same grid photo unpicks it, so the count returns to 0/8.
        click(row(photos, 0));
        assertEquals("0/8", text(R.id.txt_selected));

        // Fills the shared list to the cap of 8 without the grid; the next grid tap must then be
        // refused, leaving the size at 8 and row 0's _data path absent.
        SelectionManager.getInstance().getSelectedImages().addAll(java.util.Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"));
        click(row(photos, 0));
        assertEquals(8, SelectionManager.getInstance().getSelectedImages().size());
        assertFalse(SelectionManager.getInstance().getSelectedImages().contains(MediaStoreStandIn.rows.get(0).get("_data")));
    }

    @Test
    public void folderHeaderTogglesTheListAndAPickSwitchesTheGrid() {
        RecyclerView folders = picker.findViewById(R.id.rv_directory);
        // The ll_dire header opens the folder list, which is expected to hold three entries, with
        // Downloads at position 2.
        click(picker.findViewById(R.id.ll_dire));
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(3, folders.getAdapter().getItemCount());

        click(row(folders, 2));
        assertEquals("Downloads", text(R.id.txt_dir));
        assertEquals(View.GONE, folders.getVisibility());
        // Downloads holds d.jpg, e.jpg and moving.gif, yet two items are expected, so the GIF is
        // left out here too.
        assertEquals(2, photos.getAdapter().getItemCount());

        // Back closes an open folder list first, then clears the selection and leaves.
        click(row(photos, 0));
        click(picker.findViewById(R.id.ll_dire));
        // The folder list was reopened just above, so the first back only hides it; the second
        // back finishes the screen and empties the shared selection.
        picker.onBackPressed();
        assertEquals(View.GONE, folders.getVisibility());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertTrue(SelectionManager.getInstance().getSelectedImages().isEmpty());
    }
}
