package com.ralviria.slideshowmaker.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of device photos, with the paths of its photos.
 */
public class MediaDirectory {
    private final String name;
    public final List<String> photos = new ArrayList<>();

    public MediaDirectory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
