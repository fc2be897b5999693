/*
 * Uses PreviewAdapter and TabPagerAdapter directly in a bare AppCompatActivity. PreviewAdapter
 * gets one category of two tracks, one with a matching .mp3 in the music folder and one without.
 * Its listener records each call, so the test can check which action each tap reaches and that
 * taps stop reaching it with no network. TabPagerAdapter is given two fragments and attached to a
 * ViewPager, which must then hold and show them.
 */
package com.ralviria.slideshowmaker;

import static com.ralviria.slideshowmaker.MusicSelectTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.adapters.PreviewAdapter;
import com.ralviria.slideshowmaker.adapters.TabPagerAdapter;
import com.ralviria.slideshowmaker.config.ApiConfig;
import com.ralviria.slideshowmaker.data.music.MusicCategory;
import com.ralviria.slideshowmaker.data.music.MusicTrack;
import com.ralviria.slideshowmaker.listeners.PreviewActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** PreviewAdapter and TabPagerAdapter work for a caller. */
@RunWith(RobolectricTestRunner.class)
public class SpareAdaptersTest {

    /**
     * fileName carries no extension: the URL on the loopback port appends .mp3, and the test names
     * the file on disk the same way.
     */
    private static MusicTrack track(String fileName) {
        MusicTrack track = new MusicTrack();
        track.title = fileName;
        track.fileName = fileName;
        track.url = "http://127.0.0.1:8765/music/songs/" + fileName + ".mp3";
        return track;
    }

    @Test
    public void previewAdapterMarksDownloadedTracksAndCallsTheRightAction() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), ApiConfig.musicFolderName);
        folder.mkdirs();
        // Only on_disk gets a file, and that is what marks it downloaded below: its Use label is
        // visible and the missing track's is invisible.
        new File(folder, "on_disk.mp3").createNewFile();
        MusicCategory category = new MusicCategory();
        category.tracks.add(track("on_disk"));
        category.tracks.add(track("missing"));
        List<String> calls = new ArrayList<>();
        List<TextView> labels = new ArrayList<>();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Index 0 selects the first and only category in the list.
        list.setAdapter(new PreviewAdapter(host, Collections.singletonList(category), 0, new PreviewActionListener() {
            public void onUseClick(String fileName) {
                calls.add("use " + fileName);
            }

            public void onItemClick(String fileName) {
                calls.add("item " + fileName);
            }

            // The adapter passes the row's own Use label along, and assertSame below checks that
            // it is that row's view.
            public void onDownloadClick(String url, String fileName, TextView useView) {
                calls.add("download " + url);
                labels.add(useView);
            }
        }));
        host.setContentView(list);

        View downloaded = row(list, 0);
        View missing = row(list, 1);
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.txt_use).getVisibility());
        assertEquals(View.INVISIBLE, missing.findViewById(R.id.txt_use).getVisibility());
        downloaded.performClick();
        downloaded.findViewById(R.id.txt_use).performClick();
        missing.performClick();
        // The order follows the taps. A row tap on a downloaded track reaches onItemClick, and its
        // Use label reaches onUseClick. A row tap on a missing track reaches onDownloadClick with
        // that track's URL.
        assertEquals(java.util.Arrays.asList("item on_disk", "use on_disk", "download http://127.0.0.1:8765/music/songs/missing.mp3"), calls);
        assertSame(missing.findViewById(R.id.txt_use), labels.get(0));

        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same tap on the missing row must not reach the listener, so
        // the count stays at 3, and it toasts instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        missing.performClick();
        assertEquals(3, calls.size());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabPagerAdapterHandsPagesAndTitlesToAViewPager() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // Pages are attached using the pager's id, as the assert on first.getId() shows, so the
        // pager needs an id before the adapter is set.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        TabPagerAdapter adapter = new TabPagerAdapter(host.getSupportFragmentManager());
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        adapter.addFragment(first, "Online");
        adapter.addFragment(second, "My Music");
        pager.setAdapter(adapter);
        // Idling lets the first page's fragment transaction commit before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, adapter.getCount());
        assertEquals("My Music", adapter.getPageTitle(1));
        assertEquals(pager.getId(), first.getId());
        // Moving to page 1 must leave the second fragment added.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, second.isAdded());
    }
}
