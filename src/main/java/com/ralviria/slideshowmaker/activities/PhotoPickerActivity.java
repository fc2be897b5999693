/*
 * Lets the user pick images for a slideshow. It clears the shared SelectionManager, then asks
 * MediaLoader for image directories with SHOW_GIF set to false. The first directory's photos fill
 * a three-column grid, and a horizontal strip lists the current selection. Click listeners on the
 * photo and selected adapters update the "count/MAX_IMAGES" label and refresh the other list, so
 * both track SelectionManager's list. A header toggles a directory list, and picking a directory
 * sets photoAdapter.currentDirectoryIndex. Next needs at least three selected images and opens
 * ThemeSelectActivity, after an interstitial if one is loaded. The scroll speed of the grid
 * decides whether Glide image requests are paused or resumed.
 */
package com.ralviria.slideshowmaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.SelectionManager;
import com.ralviria.slideshowmaker.adapters.DirectoryAdapter;
import com.ralviria.slideshowmaker.adapters.PhotoAdapter;
import com.ralviria.slideshowmaker.adapters.SelectedAdapter;
import com.ralviria.slideshowmaker.listeners.DirectoryClickListener;
import com.ralviria.slideshowmaker.listeners.ItemClickListener;
import com.ralviria.slideshowmaker.models.MediaDirectory;
import com.ralviria.slideshowmaker.utils.MediaLoader;
import com.ralviria.slideshowmaker.utils.PermissionUtils;
import com.ralviria.slideshowmaker.widgets.EmptyRecyclerView;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends AdLoadingActivity {


    @BindView(R.id.txt_dir)
    TextView txtDir;
    @BindView(R.id.rv_directory)
    RecyclerView rvDirectory;
    @BindView(R.id.rv_photo)
    EmptyRecyclerView rvPhoto;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ic_arrow)
    ImageView icArrow;
    @BindView(R.id.ll_dire)
    FrameLayout llDire;

    @BindView(R.id.rv_selected)
    EmptyRecyclerView rvSelected;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.txt_selected)
    TextView txtSelected;

    @BindView(R.id.loading_view)
    TextView loadingView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    /**
     * A singleton instance shared with other screens. initViews resets it so each visit starts
     * with no selection.
     */
    private SelectionManager selectionManager;
    /**
     * Filled once by the MediaLoader callback. The same list object is handed to both
     * DirectoryAdapter and PhotoAdapter.
     */
    private List<MediaDirectory> directories = new ArrayList<>();
    /**
     * Glide requests bound to this activity. The grid's scroll listener pauses and resumes them.
     */
    private RequestManager glideRequests;
    private DirectoryAdapter directoryAdapter;
    private PhotoAdapter photoAdapter;
    private SelectedAdapter selectedAdapter;
    private AdView adView;


    /**
     * Must run after setContentView. It sets the adView that onResume, onPause and onDestroy check
     * for null.
     */
    private void loadBannerAd() {

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void initViews() {
        loadBannerAd();

        selectionManager = SelectionManager.getInstance();
        // The reset comes before any adapter is built, so the first counter and lists read an
        // empty selection.
        selectionManager.reset();

        glideRequests = Glide.with(this);

        // Each list gets its own placeholder view: emptyView for the selected strip and
        // loadingView for the photo grid.
        rvSelected.setEmptyView(emptyView);
        rvPhoto.setEmptyView(loadingView);

        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_GIF", false);
        MediaLoader.loadDirectories(PhotoPickerActivity.this, bundle, new MediaLoader.MediaLoadCallback() {
            @Override
            public void onLoaded(List<MediaDirectory> mediaDirectoryList) {
                // Directory and photo adapters are created only inside setupDirectoryAndPhotos,
                // after this callback delivers the list.
                directories.addAll(mediaDirectoryList);
                setupDirectoryAndPhotos();
            }
        });

        selectedAdapter = new SelectedAdapter(this);
        selectedAdapter.setOnItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                // The counter shows the selected count over MAX_IMAGES, for example "3/8".
                txtSelected.setText(selectionManager.getSelectedImages().size() + "/" + SelectionManager.MAX_IMAGES);
                photoAdapter.notifyDataSetChanged();
            }
        });
        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelected.setItemAnimator(new DefaultItemAnimator());
        rvSelected.setAdapter(selectedAdapter);
        // Sets the starting label, for example "0/" followed by MAX_IMAGES.
        txtSelected.setText(selectionManager.getSelectedImages().size() + "/" + SelectionManager.MAX_IMAGES);

        // The Next button shrinks to 80% on press and takes 50 ms each to press and release.
        PushDownAnim button = PushDownAnim.setPushDownAnimTo(txtNext);
        button.setScale(0.8f);
        button.setDurationPush(50L);
        button.setDurationRelease(50L);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected count decides the branch. A count of 0 shows "Please Select
                // Images", 1 or 2 shows "Select More Images", and 3 or more moves on.
                if (selectionManager.getSelectedImages().size() == 0) {
                    showToast("Please Select Images");
                } else if (selectionManager.getSelectedImages().size() > 2) {

                    // When isLoaded() returns true, ThemeSelectActivity starts only from the
                    // listener's onAdClosed callback. The other callbacks do nothing.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        adMobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(PhotoPickerActivity.this, ThemeSelectActivity.class));
                                // finish() takes the picker off the back stack, so going back from
                                // the theme screen skips it. A new interstitial is requested after
                                // that.
                                finish();
                                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {

                            }

                            @Override
                            public void onAdLeftApplication() {

                            }

                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdOpened() {

                            }
                        });

                    } else {
                        startActivity(new Intent(PhotoPickerActivity.this, ThemeSelectActivity.class));
                        finish();
                    }
                } else {
                    showToast("Select More Images");
                }

            }
        });

    }


    /**
     * resumeRequests() runs only when PermissionUtils allows image loading. Otherwise the call does nothing.
     */
    private void refreshPhotosIfPermitted() {
        if (!PermissionUtils.canLoadImages(this)) {
            return;
        }
        glideRequests.resumeRequests();
    }

    /**
     * Builds both lists only when at least one directory loaded. The header starts with directory
     * 0's name, matching the photo adapter's initial directory.
     */
    private void setupDirectoryAndPhotos() {

        if (directories.size() > 0) {

            txtDir.setText(directories.get(0).getName());
            directoryAdapter = new DirectoryAdapter(this, directories, new DirectoryClickListener() {
                @Override
                public void onDirectoryClick(int position) {
                    // Choosing a directory closes the list, so the arrow switches back to the down
                    // icon.
                    Glide.with(PhotoPickerActivity.this).load(R.drawable.ic_down).into(icArrow);
                    txtDir.setText(directories.get(position).getName());
                    rvDirectory.setVisibility(View.GONE);
                    // The index is set before the refresh so the refresh uses the chosen directory. The
                    // grid then scrolls back to the top.
                    photoAdapter.currentDirectoryIndex = position;
                    photoAdapter.notifyDataSetChanged();
                    rvPhoto.scrollToPosition(0);
                }
            });
            rvDirectory.setLayoutManager(new LinearLayoutManager(this));
            rvDirectory.setItemAnimator(new DefaultItemAnimator());
            rvDirectory.setAdapter(directoryAdapter);
            directoryAdapter.notifyDataSetChanged();


            // The adapter receives every directory, and currentDirectoryIndex picks which one is
            // displayed.
            photoAdapter = new PhotoAdapter(this, glideRequests, directories);
            photoAdapter.setOnItemClickListener(new ItemClickListener<Object>() {
                @Override
                public void onItemClick(View view, Object item) {
                    // Selecting in the grid updates the counter and redraws the selected strip.
                    // The strip's listener does the reverse for the grid.
                    txtSelected.setText(selectionManager.getSelectedImages().size() + "/" + SelectionManager.MAX_IMAGES);
                    selectedAdapter.notifyDataSetChanged();
                }
            });

            rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
            rvPhoto.setAdapter(photoAdapter);
            rvPhoto.setItemAnimator(new DefaultItemAnimator());
            photoAdapter.notifyDataSetChanged();


            rvPhoto.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Requests resume once the grid stops moving, so thumbnails that were skipped
                    // during a fast scroll get loaded.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        refreshPhotosIfPermitted();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Fast scrolls pause image requests, slower ones resume them
                    if (Math.abs(dy) > scrollThreshold) {
                        glideRequests.pauseRequests();
                    } else {
                        refreshPhotosIfPermitted();
                    }
                }
            });

        } else {
            Toast.makeText(selectionManager, "Show other view", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Pixels per scroll callback. For example, dy = 45 is above 30 and pauses requests, while dy =
     * -12 has an absolute value of 12 and resumes them.
     */
    private int scrollThreshold = 30;

    @Override
    public void onBackPressed() {
        // A first back press closes an open directory list. A later one clears selectionList and
        // leaves the screen.
        if (rvDirectory.getVisibility() == View.VISIBLE) {
            rvDirectory.setVisibility(View.GONE);
        } else {
            selectionManager.selectionList.clear();
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vnvbnv);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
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
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_dire})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.ll_dire:
                // The header toggles the directory list and swaps the arrow between the up and
                // down icons to match.
                if (rvDirectory.getVisibility() == View.VISIBLE) {
                    Glide.with(PhotoPickerActivity.this).load(R.drawable.ic_down).into(icArrow);
                    rvDirectory.setVisibility(View.GONE);
                } else {
                    Glide.with(PhotoPickerActivity.this).load(R.drawable.ic_up).into(icArrow);
                    rvDirectory.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
