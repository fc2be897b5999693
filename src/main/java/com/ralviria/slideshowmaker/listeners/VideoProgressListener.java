package com.ralviria.slideshowmaker.listeners;

/**
 * Progress of a video build, each stage from 0 to 100.
 */
public interface VideoProgressListener {
    void onFirstStageProgress(float progress);

    void onSecondStageProgress(float progress);

    void onVideoCreated(String url);
}
