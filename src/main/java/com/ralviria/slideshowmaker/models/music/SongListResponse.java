package com.ralviria.slideshowmaker.models.music;

import com.ralviria.slideshowmaker.data.music.MusicCategory;

import java.util.List;

/**
 * The music API's answer: the catalogue by category.
 */
public class SongListResponse {
    public List<MusicCategory> categories;
}
