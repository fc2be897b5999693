/*
 * Lists the tracks of the category at selectedIndex, each with a "use" label that is visible only
 * when the track's mp3 is already in the music folder on external storage. A tap on the label
 * reports the file name through onUseClick. A tap elsewhere on the row reports onItemClick for a
 * downloaded track. For any other track it asks the listener to download, but only when a network
 * is available, and otherwise shows a toast.
 */
package com.ralviria.slideshowmaker.adapters;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.data.music.MusicCategory;
import com.ralviria.slideshowmaker.data.music.MusicTrack;
import com.ralviria.slideshowmaker.listeners.PreviewActionListener;
import com.ralviria.slideshowmaker.config.ApiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.Holder> {

    private List<MusicCategory> categories = new ArrayList<>();
    private PreviewActionListener listener;
    public int selectedIndex;
    private Context context;

    public PreviewAdapter(Context context, List<MusicCategory> categories, int selectedIndex, PreviewActionListener listener) {
        this.context = context;
        this.categories = categories;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count follows categories.get(selectedIndex), so selectedIndex must stay a valid
        // index into categories.
        return categories.get(selectedIndex).tracks.size();
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        final MusicTrack music = categories.get(selectedIndex).tracks.get(position);
        holder.txtName.setText(music.title);

        if (music.fileName != null) {
            // The file checked is "<external storage>/<musicFolderName>/<fileName>.mp3".
            File folder = new File(Environment.getExternalStorageDirectory().toString() + "/" + ApiConfig.musicFolderName);
            File downloaded = null;

            File file = new File(folder, music.fileName + ".mp3");
            if (file.exists()) {
                downloaded = file;
            }

            if (downloaded != null) {
                holder.txtUse.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so row layout does not shift
                // between downloaded and other tracks.
                holder.txtUse.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a file name the track cannot be on disk: a recycled row hides the label.
            holder.txtUse.setVisibility(View.INVISIBLE);
        }

        // Because the label has its own click listener, a tap on it goes to onUseClick and does
        // not reach the row listener below.
        holder.txtUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUseClick(music.fileName);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is made from the label's visibility at tap time. onDownloadClick
                // receives the label view along with the track's url and file name.
                if (holder.txtUse.getVisibility() == View.VISIBLE) {
                    listener.onItemClick(music.fileName);
                } else {

                    if (isNetworkAvailable()) {
                        listener.onDownloadClick(music.url, music.fileName, holder.txtUse);
                    } else {
                        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nncmcmsk, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_play)
        ImageView imgPlay;

        @BindView(R.id.txt_name)
        TextView txtName;

        @BindView(R.id.txt_use)
        TextView txtUse;

        public Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through PreviewAdapter$Holder_ViewBinding before any of
            // them is used.
            ButterKnife.bind(this, itemView);
        }
    }
}
