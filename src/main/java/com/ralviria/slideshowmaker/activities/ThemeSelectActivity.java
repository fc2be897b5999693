/*
 * Lets the user pick the theme, frame and music for the current selection, then starts the build.
 * On open it draws a preview and starts ThemeService with the current theme name, so frames render
 * while the user chooses. Done calls createVideo before it opens CreateVideoActivity and finishes,
 * so the worker is already waiting on the frame cache when the progress screen appears. The song
 * chosen in SelectMusicActivity comes back through onActivityResult and is copied to temp.mp3,
 * which encode reads.
 */
package com.ralviria.slideshowmaker.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.SelectionManager;
import com.ralviria.slideshowmaker.adapters.ThemeAdapter;
import com.ralviria.slideshowmaker.adapters.ThumbnailAdapter;
import com.ralviria.slideshowmaker.config.StoragePaths;
import com.ralviria.slideshowmaker.services.ThemeService;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Picks the theme, the frame and the music of the video. The preview shows the middle of the
 * current theme's first transition under the chosen frame. Done builds the video.
 */
public class ThemeSelectActivity extends AdLoadingActivity {
    private static final int REQUEST_MUSIC = 1;

    private SelectionManager app;
    private ImageView ivPreview;
    private ImageView ivFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_select);
        app = SelectionManager.getInstance();
        ivPreview = findViewById(R.id.iv_preview);
        ivFrame = findViewById(R.id.iv_frame);
        ((TextView) findViewById(R.id.txt_title)).setText("Select Theme");

        RecyclerView rvTheme = findViewById(R.id.rv_theme);
        rvTheme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTheme.setAdapter(new ThemeAdapter(this));
        RecyclerView rvFrame = findViewById(R.id.rv_frame);
        rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFrame.setAdapter(new ThumbnailAdapter(this));

        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.txt_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ThemeSelectActivity.this, SelectMusicActivity.class), REQUEST_MUSIC);
            }
        });
        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The build starts here; each progress update goes to whichever listener is set
                // when that update is delivered.
                app.createVideo();
                startActivity(new Intent(ThemeSelectActivity.this, CreateVideoActivity.class));
                finish();
            }
        });

        onThemeChanged();
        Intent intent = new Intent(app, ThemeService.class);
        intent.putExtra("selected_theme", app.getThemeName());
        // The service renders the theme named in this extra, read at the moment it starts.
        startService(intent);
    }

    /**
     * Shows the middle of the current theme's transition between the first two photos.
     */
    public void onThemeChanged() {
        List<String> photos = app.getSelectedImages();
        // Needs at least one selected photo; with only one, the preview is that photo alone.
        Bitmap first = ThemeService.loadPhoto(photos.get(0));
        ivPreview.setImageBitmap(photos.size() < 2 ? first
                : app.selectedTheme.transition(first, ThemeService.loadPhoto(photos.get(1)), 0.5f));
    }

    /**
     * Chooses the frame laid over the video (-1: none) and shows it over the preview.
     */
    public void setFrame(int resId) {
        app.setFrame(resId);
        // A value of -1 clears the overlay and makes encode skip the frame.
        if (resId == -1) {
            ivFrame.setImageDrawable(null);
        } else {
            ivFrame.setImageResource(resId);
        }
    }

    /**
     * The trimmed song from SelectMusicActivity becomes the video's sound, temp.mp3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data is used; its "url" extra is the song's file path.
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK && data != null) {
            File song = new File(data.getStringExtra("url"));
            File sound = new File(StoragePaths.tempFolder, "temp.mp3");
            try {
                // The copy is skipped when the song already is temp.mp3. The toast shows only
                // after a successful copy; a failure is only printed.
                if (!song.equals(sound)) {
                    MusicSelectActivity.copyFile(song, sound);
                }
                showToast("Music changed");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
