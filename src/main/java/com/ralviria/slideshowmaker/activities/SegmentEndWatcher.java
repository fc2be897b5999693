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
        // Busy-waits until playback reaches the end of the selected range. A pause (the play
        // button, closing the dialog or leaving the screen) ends the wait and leaves the player.
        while (playPause.activity.mediaPlayer.isPlaying()
                && playPause.activity.mediaPlayer.getCurrentPosition() < SelectMusicActivity.seekEnd) {
        }
        if (!playPause.activity.mediaPlayer.isPlaying()) {
            return;
        }
        playPause.activity.mediaPlayer.pause();
        // Jumping to one millisecond before the end and starting lets playback finish at once.
        // onCompletion then resets the icon and rewinds to seekStart.
        playPause.activity.mediaPlayer.seekTo((int) playPause.duration - 1);
        playPause.activity.mediaPlayer.start();
    }
}
