package com.ralviria.slideshowmaker.listeners;

import android.widget.ImageView;

/**
 * Row actions of the online song grid: use a downloaded song, or download it.
 */
public interface MusicActionListener {
    void onItemClick(String fileName);

    void onDownloadClick(String url, String fileName, ImageView useView, ImageView downloadView);
}
