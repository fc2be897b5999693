/*
 * Song row callbacks for use, tap and download, each keyed by file name.
 */
package com.ralviria.slideshowmaker.listeners;

import android.widget.TextView;

public interface PreviewActionListener {
    void onUseClick(String fileName);

    void onItemClick(String fileName);

    void onDownloadClick(String url, String fileName, TextView useView);
}
