/*
 * Lists music categories and songs fetched from a remote API, downloads a chosen song into a music
 * folder, then copies it to a fixed temp file and opens the photo picker. onCreate binds the views
 * and calls initViews. initViews builds the API service, the download dialog and the category row,
 * then calls loadContent, which checks connectivity and calls fetchSongs. The response fills the
 * categories list shared by both adapters and creates the song adapter. That adapter's listener
 * either copies an already downloaded file or calls downloadSong. The banner ad is paused, resumed
 * and destroyed along with the activity.
 */
package com.ralviria.slideshowmaker.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.api.ApiClient;
import com.ralviria.slideshowmaker.api.ApiService;
import com.ralviria.slideshowmaker.adapters.CategoryAdapter;
import com.ralviria.slideshowmaker.adapters.MusicAdapter;
import com.ralviria.slideshowmaker.listeners.CategoryClickListener;
import com.ralviria.slideshowmaker.listeners.MusicActionListener;
import com.ralviria.slideshowmaker.data.music.MusicCategory;
import com.ralviria.slideshowmaker.models.music.SongListResponse;
import com.ralviria.slideshowmaker.config.ApiConfig;
import com.ralviria.slideshowmaker.config.StoragePaths;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class MusicSelectActivity extends AdLoadingActivity {

    /**
     * Built once in initViews. It is shown when a download starts or resumes, and dismissed on
     * pause, completion or error.
     */
    public Dialog downloadDialog;

    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_song)
    RecyclerView rvSong;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.txt_music)
    TextView txtMusic;
    @BindView(R.id.ll_no_internet)
    LinearLayout llNoInternet;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the latest song-list request; each fetchSongs call replaces it.
     */
    private Call<SongListResponse> songCall;

    private ApiService apiService;

    private CategoryAdapter categoryAdapter;
    private MusicAdapter songAdapter;
    /**
     * Downloads are saved here as name + ".mp3", and onItemClick reads that same path back, so
     * both places must build the file name the same way.
     */
    private File musicDir;

    /**
     * Lives inside the download dialog's inflated layout; the progress listener writes "N%" into
     * it.
     */
    private TextView progressText;
    /**
     * The same list instance is handed to both adapters and only changed in place, so
     * notifyDataSetChanged is enough for them to see new items.
     */
    private List<MusicCategory> categories = new ArrayList<>();
    private AdView adView;

    /**
     * Runs on every loadContent call, so each retry requests a new ad and reassigns adView.
     */
    private void loadBannerAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Shows either the data panel or the no-internet panel. It is also the retry action wired to
     * txt_music.
     */
    private void loadContent() {
        loadBannerAd();
        if (isNetworkConnected()) {
            llData.setVisibility(View.VISIBLE);
            llNoInternet.setVisibility(View.GONE);
            loadingDialog.show();
            fetchSongs();
        } else {
            llData.setVisibility(View.GONE);
            llNoInternet.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Copies the whole of src into dst through file channels. Missing parent folders and the file
     * itself are created first, and opening a FileOutputStream truncates an existing dst, so an
     * older temp.mp3 is replaced. A missing src makes FileInputStream throw, and the IOException
     * reaches the caller. The finally block closes whichever channels were opened, even if the
     * transfer throws.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }


    /**
     * doneView and downloadView are the row icons swapped when the download finishes. mkdir
     * creates only the last folder level, so the parent of musicDir must already exist.
     */
    private void downloadSong(final String url, final String fileName, ImageView doneView, ImageView downloadView) {
        downloadDialog.show();
        if (!musicDir.exists())
            musicDir.mkdir();


        DownloadRequest request =
                PRDownloader.download(
                        url,
                        String.valueOf(musicDir),
                        fileName + ".mp3"
                )
                        .build();


        // Resets the text and shows the dialog again, because the pause listener dismisses it.
        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                progressText.setText("0%");
                downloadDialog.show();
            }
        });

        request.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                downloadDialog.dismiss();
            }
        });

        request.setOnCancelListener(new OnCancelListener() {
        });

        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Percentage from progress.currentBytes over progress.totalBytes. For example,
                // 512 of 2048 gives 51200 / 2048 = 25. Multiplying before dividing keeps
                // whole-number division from rounding every partial value down to 0.
                int progressPercent = (int) (progress.currentBytes * 100L / progress.totalBytes);
                progressText.setText(progressPercent + "%");
            }
        });

        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Resets the text for the next download and swaps the row icons. It then copies
                // the newly downloaded file to temp.mp3 and opens PhotoPickerActivity. If the copy
                // throws, the trace is printed and the picker is not started.
                progressText.setText("0%");
                downloadDialog.dismiss();
                doneView.setVisibility(View.VISIBLE);
                downloadView.setVisibility(View.GONE);
                File song = new File(musicDir, fileName + ".mp3");
                File sound = new File(StoragePaths.tempFolder, "temp.mp3");
                try {
                    copyFile(song, sound);
                    startActivity(new Intent(MusicSelectActivity.this,PhotoPickerActivity.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Error error) {
                // On error only the dialog is closed; the row icons stay as they were.
                downloadDialog.dismiss();
            }
        });

    }


    /**
     * Each call appends the returned categories to the list shared with categoryAdapter.
     * The loading dialog shown by loadContent is closed on failure and on every response.
     */
    private void fetchSongs() {

        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be touched directly.
        songCall = apiService.getMusicList(ApiConfig.musicListKey);
        songCall.enqueue(new Callback<SongListResponse>() {
            @Override
            public void onFailure(Call<SongListResponse> call, Throwable t) {
                Log.d("MusicSelectActivity", "onResponse: success======>>> fails " + t.getMessage());
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<SongListResponse> call, Response<SongListResponse> response) {
                loadingDialog.dismiss();
                // A non-success HTTP status leaves the lists unchanged after the dialog is closed.
                if (response.isSuccessful()) {
                    SongListResponse songsResponse = response.body();
                    categories.addAll(songsResponse.categories);
                    categoryAdapter.notifyDataSetChanged();
                    if (categories != null && categories.size() > 0) {
                        // Marks the first category selected and starts the song adapter at index
                        // 0, so the highlighted tab and the shown songs agree.
                        categories.get(0).isSelected = true;
                        // A new MusicAdapter replaces any earlier one on each successful response.
                        songAdapter = new MusicAdapter(MusicSelectActivity.this, categories, 0, new MusicActionListener() {
                            @Override
                            public void onItemClick(String name) {
                                // Assumes the song is already at musicDir/name.mp3. If it is not
                                // there, copyFile throws and the picker is not opened.
                                File song = new File(musicDir, name + ".mp3");
                                File sound = new File(StoragePaths.tempFolder, "temp.mp3");
                                try {
                                    copyFile(song, sound);
                                    startActivity(new Intent(MusicSelectActivity.this,PhotoPickerActivity.class));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDownloadClick(String url, String name,ImageView check,ImageView download) {
                                downloadSong(url,name,check,download);
                            }
                        });
                        // Songs are laid out in a grid two columns wide.
                        rvSong.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                        rvSong.setItemAnimator(new DefaultItemAnimator());
                        rvSong.setAdapter(songAdapter);
                        songAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initViews() {
        // Without a base URL the activity closes, and the return skips all further setup,
        // including loadContent.
        if (ApiConfig.baseUrl == null) {
            finish();
            return;
        }
        apiService = ApiClient.getClient().create(ApiService.class);
        // The folder sits directly under the external storage root and is named by
        // ApiConfig.musicFolderName.
        musicDir = new File(Environment.getExternalStorageDirectory() + "/" + ApiConfig.musicFolderName);
        downloadDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.vcnvbnvb, null);
        progressText = view.findViewById(R.id.txt_progress);
        ImageView downloadAnim = view.findViewById(R.id.animation_view);
        // Loads the dialog's GIF animation. The DATA disk cache strategy stores the source data
        // rather than decoded frames.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(MusicSelectActivity.this).asGif().load(R.drawable.anim_dialog);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.into(downloadAnim);
        // The user cannot dismiss this dialog; only the download callbacks close it.
        downloadDialog.setCancelable(false);
        downloadDialog.setContentView(view);
        // getWindow can return null, hence the check before making the dialog background
        // transparent.
        if (downloadDialog.getWindow() != null)
            downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        categoryAdapter = new CategoryAdapter(MusicSelectActivity.this,  categories, new CategoryClickListener() {
            @Override
            public void onCategorySelected(int index) {
                // Categories reach this adapter only through the same response handler that
                // creates songAdapter, so a click here comes after it exists. Changing
                // selectedIndex and refreshing switches the song grid to the clicked category, and
                // the scroll returns it to the top.
                songAdapter.selectedIndex = index;
                songAdapter.notifyDataSetChanged();
                rvSong.scrollToPosition(0);
            }
        });
        // Categories are shown as a single horizontal row.
        rvCategory.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        rvCategory.setAdapter(categoryAdapter);
        loadContent();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cxvcnvc);
        // bind has to follow setContentView so the views exist, and precede initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.iv_left, R.id.txt_music})
    public void onViewClicked(View view) {
        // iv_left goes back; txt_music reloads content, which checks the network and fetches
        // again.
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                return;
            case R.id.txt_music:
                loadContent();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView stays null when loadBannerAd never ran, for example when initViews finishes early
        // because no base URL is set.
        if (adView != null) {
            adView.destroy();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

}
