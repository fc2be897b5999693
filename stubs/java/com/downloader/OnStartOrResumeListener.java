// Stand-in for the downloader library's listener: Called when the download starts.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
