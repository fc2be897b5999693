package com.ralviria.slideshowmaker.models;

/**
 * An MP3 file on the device: its path, duration in milliseconds and display name.
 */
public class MusicTrack {
    public String path;
    public long duration;
    public String name;
}
