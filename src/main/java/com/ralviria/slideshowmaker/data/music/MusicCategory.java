package com.ralviria.slideshowmaker.data.music;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the online catalogue. isSelected marks the category whose songs the grid shows.
 */
public class MusicCategory {
    public String name;
    public List<MusicTrack> tracks = new ArrayList<>();
    public boolean isSelected;
}
