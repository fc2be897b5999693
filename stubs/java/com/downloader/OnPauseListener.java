// Stand-in for the downloader library's listener: Pause listener; this stand-in has no pause, so it is never called.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
