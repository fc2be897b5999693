/*
 * Shows the picked photos as a strip and removes one on each tap. It reads and edits
 * SelectionManager's own selection list, captured when the adapter is built. Removals here
 * therefore also change what PhotoAdapter and the video build see. After a removal all rows are
 * rebound and the listener gets the removed path.
 */
package com.ralviria.slideshowmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.SelectionManager;
import com.ralviria.slideshowmaker.listeners.ItemClickListener;

import java.util.List;

/**
 * The picked photos in a strip. A tap takes that photo out of the selection.
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.Holder> {
    private final Context context;
    private final List<String> selected = SelectionManager.getInstance().getSelectedImages();
    private ItemClickListener<Object> listener;

    public SelectedAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Glide.with(context).load(selected.get(position)).into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's position at tap time rather than at bind time, so the index
                // matches the list even after rows have shifted.
                String path = selected.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener may be unset; it gets the path that has already left the
                    // selection.
                    listener.onItemClick(view, path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selected.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView photo;

        public Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.iv_photo);
        }
    }
}
