/*
 * Generic tap callback that receives the tapped view and its item.
 */
package com.ralviria.slideshowmaker.listeners;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T item);
}
