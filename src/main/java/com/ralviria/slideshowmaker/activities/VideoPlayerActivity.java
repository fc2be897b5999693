/*
 * Plays the video at the path in the "url" extra in a VideoView, starting at once, with a
 * MediaController for pause and seek.
 */
package com.ralviria.slideshowmaker.activities;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.photoslideshow.musicvideomaker.R;

/**
 * Plays the video whose path comes as the "url" extra.
 */
public class VideoPlayerActivity extends AdLoadingActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_view);
        // Anchoring places the controller's bar over the video view.
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
    }
}
