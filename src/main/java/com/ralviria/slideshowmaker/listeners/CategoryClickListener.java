/*
 * Callback for a tapped music category, given its index in the list.
 */
package com.ralviria.slideshowmaker.listeners;

public interface CategoryClickListener {
    void onCategorySelected(int index);
}
