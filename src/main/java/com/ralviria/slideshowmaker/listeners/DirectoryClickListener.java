/*
 * Callback for a tapped photo folder, given its adapter position.
 */
package com.ralviria.slideshowmaker.listeners;

public interface DirectoryClickListener {
    void onDirectoryClick(int position);
}
