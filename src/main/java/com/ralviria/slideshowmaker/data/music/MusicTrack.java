package com.ralviria.slideshowmaker.data.music;

/**
 * A song of the online catalogue. A downloaded one is stored as fileName + ".mp3".
 */
public class MusicTrack {
    public String title;
    public String imageUrl;
    public String fileName;
    public String url;
}
