/*
 * Lists music tracks in one of two modes, chosen by the constructor. Local mode shows the device's
 * tracks and hands a tapped track to a MusicSelectListener. Category mode shows the tracks of
 * categories.get(selectedIndex) and checks for each track whether its mp3 already sits in the
 * music folder on external storage. A downloaded track shows the use icon, and a tap reports its
 * file name. Any other track shows the download icon, and a tap asks the listener to download it,
 * but only while a network is available.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.data.music.MusicCategory;
import com.ralviria.slideshowmaker.data.music.MusicTrack;
import com.ralviria.slideshowmaker.listeners.MusicActionListener;
import com.ralviria.slideshowmaker.listeners.MusicSelectListener;
import com.ralviria.slideshowmaker.config.ApiConfig;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.Holder> {

    /**
     * Data for category mode: only the category at selectedIndex is listed, with its tracks as
     * rows.
     */
    private List<MusicCategory> categories = new ArrayList<>();
    private MusicActionListener listener;
    /**
     * Public, so the owner can change which category's tracks are listed.
     */
    public int selectedIndex;
    private Context context;

    public MusicAdapter(Context context, List<MusicCategory> categories, int selectedIndex, MusicActionListener listener) {
        this.context = context;
        this.categories = categories;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    /**
     * The device's own tracks, one row each; a tap hands the track to selectListener.
     */
    private ArrayList<com.ralviria.slideshowmaker.models.MusicTrack> localTracks;
    private MusicSelectListener selectListener;

    /**
     * In local mode, categories keeps its empty list and listener stays null. Every method must
     * therefore test localTracks first, as getItemCount and onBindViewHolder do.
     */
    public MusicAdapter(Context context, ArrayList<com.ralviria.slideshowmaker.models.MusicTrack> localTracks, MusicSelectListener selectListener) {
        this.context = context;
        this.localTracks = localTracks;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        if (localTracks != null) {
            return localTracks.size();
        }
        // The row count follows the selected category, so selectedIndex must be a valid index into
        // categories whenever the list is laid out or bound.
        return categories.get(selectedIndex).tracks.size();
    }

    /**
     * Returns false when there is no active network at all. A network that is still connecting
     * counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (localTracks != null) {
            final com.ralviria.slideshowmaker.models.MusicTrack track = localTracks.get(position);
            holder.txtName.setText(track.name);
            // Local tracks have no download state, so both icons are hidden and no image is loaded
            // into imgSong.
            holder.imgUse.setVisibility(View.GONE);
            holder.imgDownload.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectListener.onMusicSelected(track);
                }
            });
            return;
        }

        final MusicTrack music = categories.get(selectedIndex).tracks.get(position);
        holder.txtName.setText(music.title);
        Glide.with(context)
                .load(music.imageUrl)//load icon
                .into(holder.imgSong);

        if (music.fileName != null) {
            // The downloaded file is looked for under external storage in
            // ApiConfig.musicFolderName; for example, fileName "rain" is found only if
            // ".../<musicFolderName>/rain.mp3" exists.
            File folder = new File(Environment.getExternalStorageDirectory().toString() + "/" + ApiConfig.musicFolderName);
            File downloaded = null;

            File file = new File(folder, music.fileName + ".mp3");
            if (file.exists()) {
                downloaded = file;
            }

            if (downloaded != null) {
                holder.imgUse.setVisibility(View.VISIBLE);
                holder.imgDownload.setVisibility(View.GONE);
            } else {
                holder.imgUse.setVisibility(View.GONE);
                holder.imgDownload.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a file name the track cannot be on disk: a recycled row shows download.
            holder.imgUse.setVisibility(View.GONE);
            holder.imgDownload.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen from imgUse's visibility at tap time, not by checking the
                // file again. onDownloadClick receives both icon views together with the track's
                // url and file name.
                if (holder.imgUse.getVisibility() == View.VISIBLE) {
                    listener.onItemClick(music.fileName);
                } else {

                    if (isNetworkAvailable()) {
                        listener.onDownloadClick(music.url, music.fileName, holder.imgUse, holder.imgDownload);
                    } else {
                        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_song)
        RoundedImageView imgSong;

        @BindView(R.id.txt_name)
        TextView txtName;

        @BindView(R.id.img_use)
        ImageView imgUse;

        @BindView(R.id.img_download)
        ImageView imgDownload;

        @BindView(R.id.rl_back)
        RelativeLayout rlBack;

        public Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through MusicAdapter$Holder_ViewBinding; this must run
            // before any field is used.
            ButterKnife.bind(this, itemView);
        }
    }
}
