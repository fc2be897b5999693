/*
 * Shows the files in a saved-videos folder on external storage in a two-column grid, with a banner
 * ad. onCreate binds the views and calls initViews. initViews loads the ad, attaches a
 * CreationAdapter to the videoPaths list, and starts LoadVideosTask. The task shows the loading
 * dialog, lists the folder in the background, then sorts the paths on the main thread, refills the
 * shared list and chooses between the data panel and the error panel.
 */
package com.ralviria.slideshowmaker.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.adapters.CreationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavedVideosActivity extends AdLoadingActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_mycreation)
    RecyclerView rvMycreation;
    @BindView(R.id.rl_data)
    public RelativeLayout rlData;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.ll_errorInfo)
    public LinearLayout llErrorInfo;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    private AdView adView;
    private CreationAdapter videoAdapter;
    /**
     * The same list instance given to CreationAdapter; it is refilled in place so the adapter
     * keeps seeing it.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();

    private void loadBannerAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private void initViews() {
        loadBannerAd();
        txtTitle.setText("Saved Video");
        ivRight.setVisibility(View.INVISIBLE);

        rvMycreation.setLayoutManager(new GridLayoutManager(this, 2));
        rvMycreation.setHasFixedSize(true);
        // The adapter also receives the interstitial ad objects held by AdLoadingActivity.
        videoAdapter = new CreationAdapter(this, videoPaths, adMobInterstitial, facebookInterstitial);
        rvMycreation.setAdapter(videoAdapter);
        new LoadVideosTask().execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xbcbnxc);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        onBackPressed();
    }


    private class LoadVideosTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        protected List<String> doInBackground(Void... params) {
            List<String> videos = new ArrayList<>();

            // The folder name comes from the folder_name_two string resource, placed under the
            // external storage root.
            String folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folder_name_two);

            File dir = new File(folderPath);
            // A missing folder yields an empty list, which leads onPostExecute to show the error
            // panel.
            if (dir.exists()) {
                File[] files = dir.listFiles();
                // listFiles() returns null when the folder cannot be read
                if (files != null) {
                    for (File file : files) {
                        // Every entry is added as it is, including subfolders, with no filter on
                        // file type.
                        videos.add(file.getAbsolutePath());
                    }
                }
            }
            return videos;
        }

        @Override
        protected void onPostExecute(List<String> videos) {
            super.onPostExecute(videos);
            loadingDialog.dismiss();
            // Sorting and then reversing gives descending path order, e.g. a.mp4, c.mp4, b.mp4
            // becomes c.mp4, b.mp4, a.mp4.
            Collections.sort(videos);
            Collections.reverse(videos);
            // Clearing and refilling keeps the list reference the adapter holds;
            // notifyDataSetChanged then redraws the grid.
            videoPaths.clear();
            videoPaths.addAll(videos);
            videoAdapter.notifyDataSetChanged();


            // With at least one path the grid panel is shown; otherwise the error info panel
            // replaces it.
            if (videoPaths.size() > 0) {
                llErrorInfo.setVisibility(View.GONE);
                rlData.setVisibility(View.VISIBLE);
            } else {
                rlData.setVisibility(View.GONE);
                llErrorInfo.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is up while the folder
            // is read; onPostExecute closes it.
            loadingDialog.show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }

    }

}
