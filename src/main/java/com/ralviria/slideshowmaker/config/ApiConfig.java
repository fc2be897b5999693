package com.ralviria.slideshowmaker.config;

/**
 * Remote settings of the music API. baseUrl and authToken come from the remote config that
 * HomeActivity reads; until then baseUrl is null and the online music screen closes.
 */
public class ApiConfig {
    public static String baseUrl;
    public static String authToken;
    public static String musicListKey = "music_list.json";
    /**
     * Folder under external storage where downloaded songs are kept as fileName + ".mp3".
     */
    public static String musicFolderName = "PhotoVideoMakerMusic";
}
