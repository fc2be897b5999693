package com.ralviria.slideshowmaker.api;

import com.ralviria.slideshowmaker.models.music.SongListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {
    /**
     * The music catalogue stored under key, relative to the base URL.
     */
    @GET("{key}")
    Call<SongListResponse> getMusicList(@Path("key") String key);
}
