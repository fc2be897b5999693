/*
 * Shows a grid of one folder's photos and toggles each photo in the app-wide selection.
 * getItemCount and binding both read the folder at currentDirectoryIndex, so changing that index
 * needs a data refresh to switch folders. The selection list is SelectionManager's own, so a tap
 * edits selectionList directly. After each change every row is rebound to update the check marks,
 * and the listener gets the tapped path.
 */
package com.ralviria.slideshowmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.SelectionManager;
import com.ralviria.slideshowmaker.listeners.ItemClickListener;
import com.ralviria.slideshowmaker.models.MediaDirectory;

import java.util.List;

/**
 * The photos of the directory at currentDirectoryIndex. A tap adds the photo to the selection, or
 * takes it out when it is already in; at most SelectionManager.MAX_IMAGES are picked.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    private final Context context;
    private final RequestManager glide;
    private final List<MediaDirectory> directories;
    private final SelectionManager selectionManager = SelectionManager.getInstance();
    private ItemClickListener<Object> listener;
    public int currentDirectoryIndex = 0;

    public PhotoAdapter(Context context, RequestManager glide, List<MediaDirectory> directories) {
        this.context = context;
        this.glide = glide;
        this.directories = directories;
    }

    public void setOnItemClickListener(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The path is captured as final, so the click handler acts on the photo bound to this row.
        final String path = directories.get(currentDirectoryIndex).photos.get(position);
        glide.load(path).into(holder.photo);
        final List<String> selected = selectionManager.getSelectedImages();
        holder.check.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A path already picked is removed rather than added, so the selection never holds
                // a duplicate.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < SelectionManager.MAX_IMAGES) {
                    selected.add(path);
                } else {
                    Toast.makeText(context, "You can select up to " + SelectionManager.MAX_IMAGES + " images", Toast.LENGTH_SHORT).show();
                    return;
                }
                notifyDataSetChanged();
                // The listener may be unset. It hears the path on both add and remove, and must
                // check the selection to tell which.
                if (listener != null) {
                    listener.onItemClick(view, path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return directories.get(currentDirectoryIndex).photos.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView photo;
        ImageView check;

        public Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.iv_photo);
            check = view.findViewById(R.id.iv_check);
        }
    }
}
