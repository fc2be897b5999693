/*
 * Lists saved video files, one row each, with a thumbnail, a name cut from the path, a share
 * button and a delete button. Tapping a thumbnail stores its position in selectedPosition and
 * calls showAdThenOpen. That method either shows the interstitial first or calls openVideo at
 * once, and both routes start VideoPlayerActivity with the file's path. Deleting goes through a
 * confirmation dialog that removes the file and its list entry, then switches views on the hosting
 * SavedVideosActivity. The adapter must therefore be built with that activity as its context.
 */
package com.ralviria.slideshowmaker.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.activities.SavedVideosActivity;
import com.ralviria.slideshowmaker.activities.VideoPlayerActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationHolder> {

    /**
     * File paths of the saved videos, one row each. The constructor points this field at the
     * caller's list, so removals made by the delete dialog also change the caller's list.
     */
    ArrayList<String> paths = new ArrayList<>();
    Context context;
    private com.google.android.gms.ads.InterstitialAd interstitial;

    /**
     * Position of the thumbnail tapped last. It is kept in a field because onAdClosed reads it
     * later, after the ad has been dismissed.
     */
    private int selectedPosition = 0;

    public CreationAdapter(Context context, ArrayList<String> allPath, com.google.android.gms.ads.InterstitialAd mInterstitialAd, InterstitialAd interstitialAd) {
        this.context = context;
        paths = allPath;
        this.interstitial = mInterstitialAd;
    }

    @Override
    public CreationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cnccmewty, parent, false));
    }

    private void showDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(context);
        // The dialog layout's two text views are reused: txt_exit acts as cancel and txt_rate as
        // delete.
        View view = LayoutInflater.from(context).inflate(R.layout.zbxnnkj, null);
        dialog.setCancelable(true);
        dialog.setContentView(view);

        TextView cancelText = view.findViewById(R.id.txt_exit);
        TextView deleteText = view.findViewById(R.id.txt_rate);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file is deleted only if it still exists, but the list entry is removed
                // either way. notifyDataSetChanged then rebinds every row, so each click listener
                // captures its new position.
                dialog.dismiss();
                File file = new File(paths.get(position));
                if (file.exists()) {
                    file.delete();
                }
                paths.remove(position);
                notifyDataSetChanged();

                // An empty list after deletion hides the data view and shows the error view on
                // SavedVideosActivity. The casts throw ClassCastException if context is any other
                // kind of Context.
                if (paths.size() > 0) {
                    ((SavedVideosActivity) context).rlData.setVisibility(View.VISIBLE);
                    ((SavedVideosActivity) context).llErrorInfo.setVisibility(View.GONE);
                } else {
                    ((SavedVideosActivity) context).rlData.setVisibility(View.GONE);
                    ((SavedVideosActivity) context).llErrorInfo.setVisibility(View.VISIBLE);
                }
            }
        });

        // A transparent window background lets the inflated layout's own shape show in place of
        // the default dialog background.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

    }

    private void shareVideo(int position) {

        Uri uri;
        File video = new File(paths.get(position));
        // From Android M on, a content uri comes from FileProvider with authority
        // "<package>.provider". getUriForFile throws IllegalArgumentException unless a provider
        // with that authority is declared; older versions get a file uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", video);
        } else {

            uri = Uri.fromFile(video);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "Share Status using"));

    }

    private void showAdThenOpen() {
        // When interstitial.isLoaded() returns true, the ad is shown and the video waits for the
        // listener's onAdClosed() callback, which also requests the next ad. Otherwise the video opens at
        // once.
        if (interstitial.isLoaded()) {
            interstitial.show();
            // A new listener is set each time an ad is shown, replacing the previous one.
            // onAdClosed opens whatever selectedPosition holds when the ad closes, then starts
            // loading the next ad so a later tap can show it.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    openVideo(selectedPosition);
                    interstitial.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }
            });

        } else {
            openVideo(selectedPosition);
        }
    }

    private void openVideo(int position) {
        Intent video = new Intent(context, VideoPlayerActivity.class);
        // The player receives the absolute file path under the "url" extra.
        video.putExtra("url", paths.get(position));
        context.startActivity(video);
    }

    @Override
    public void onBindViewHolder(CreationHolder holder, final int position) {

        Glide.with(context).load(paths.get(position)).into(holder.thumbnail);

        // The name is the text between the last "/" and the first ".". For example,
        // "/Movies/Slideshow/clip_1.mp4" gives starts 17 and end 24, so substring(18, 24) is
        // "clip_1". The first "." must come after the last "/", or substring throws.
        final int starts = paths.get(position).lastIndexOf("/");
        final int end = paths.get(position).indexOf(".");
        String name = paths.get(position).substring(starts + 1, end);
        holder.nameText.setText(name);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedPosition = position;
                showAdThenOpen();
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideo(position);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class CreationHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, shareButton, deleteButton;
        TextView nameText;

        public CreationHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_creationimage);
            shareButton = view.findViewById(R.id.imgShare);
            deleteButton = view.findViewById(R.id.imgDelete);
            nameText = view.findViewById(R.id.img_size);
            // Replaces the process-wide VM policy with one that has no checks enabled; this runs
            // for every holder created and affects the whole app, not only this list.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

}
