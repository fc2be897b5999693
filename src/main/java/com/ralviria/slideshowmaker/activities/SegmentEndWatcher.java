package com.ralviria.slideshowmaker.activities;

/**
 * Watches playback on its own thread and stops the preview once it passes seekEnd.
 */
class SegmentEndWatcher implements Runnable {
    final PlayPauseClickListener playPause;

    SegmentEndWatcher(PlayPauseClickListener playPause) {
        this.playPause = playPause;
    }

    @Override
    public void run() {
        // Busy-waits until playback reaches the end of the selected range
        while (playPause.activity.mediaPlayer.getCurrentPosition() < SelectMusicActivity.seekEnd) {
        }
        playPause.activity.mediaPlayer.pause();
        // Jumping to one millisecond before the end and starting lets playback finish at once.
        // onCompletion then resets the icon and rewinds to seekStart.
        playPause.activity.mediaPlayer.seekTo((int) playPause.duration - 1);
        playPause.activity.mediaPlayer.start();
    }
}
