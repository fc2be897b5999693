/*
 * Lists photo folders, each labelled with its name and photo count; a folder "Trips" with 12
 * photos shows "Trips (12)". A tap passes the row's position to the listener.
 */
package com.ralviria.slideshowmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.listeners.DirectoryClickListener;
import com.ralviria.slideshowmaker.models.MediaDirectory;

import java.util.List;

/**
 * The photo folders, each with its photo count. A tap tells the listener its position.
 */
public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.Holder> {
    private final Context context;
    private final List<MediaDirectory> directories;
    private final DirectoryClickListener listener;

    public DirectoryAdapter(Context context, List<MediaDirectory> directories, DirectoryClickListener listener) {
        this.context = context;
        this.directories = directories;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_directory, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        MediaDirectory directory = directories.get(position);
        // The count is the size of the photos list at bind time; a later change appears only after
        // the row is rebound.
        holder.name.setText(directory.getName() + " (" + directory.photos.size() + ")");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index bound with this row, so it matches the directories list
                // only while that list keeps its order between binds.
                listener.onDirectoryClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_directory);
        }
    }
}
