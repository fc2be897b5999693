/*
 * Callback that hands over the device song the user chose.
 */
package com.ralviria.slideshowmaker.listeners;

import com.ralviria.slideshowmaker.models.MusicTrack;

public interface MusicSelectListener {
    void onMusicSelected(MusicTrack track);
}
