/*
 * Toggles preview playback of the trim range in SelectMusicActivity's shared player. Starting
 * seeks to the static seekStart and launches a SegmentEndWatcher thread that reads these fields.
 * Pausing lets that watcher's loop end, since the loop runs only while the player is playing.
 */
package com.ralviria.slideshowmaker.activities;

import android.view.View;
import android.widget.ImageView;

import com.photoslideshow.musicvideomaker.R;

class PlayPauseClickListener implements View.OnClickListener {
    final SelectMusicActivity activity;
    final ImageView playButton;
    final long duration;
    final Thread segmentThread;

    PlayPauseClickListener(
            SelectMusicActivity activity, ImageView playButton, long duration, Thread segmentThread)
    {
        this.activity = activity;
        this.playButton = playButton;
        this.duration = duration;
        this.segmentThread = segmentThread;
    }

    @Override
    public void onClick(View view) {
        if (!activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.seekTo((int) SelectMusicActivity.seekStart);
            activity.mediaPlayer.start();
            playButton.setImageResource(R.drawable.icon_pause);
            new Thread(new SegmentEndWatcher(this)).start();
        } else {
            activity.mediaPlayer.pause();
            // segmentThread may be null, as it is when showTrimDialog builds this listener.
            if (segmentThread != null) {
                segmentThread.interrupt();
            }
            playButton.setImageResource(R.drawable.icon_play);
        }
    }
}
