/*
 * Runs the home screen. On creation it loads a banner ad and checks the two storage permissions.
 * With both held it creates two folders under external storage and initializes SelectionManager;
 * otherwise it first waits for the permission reply. Then, when the network is up, it reads
 * base_url and auth_token from the Firebase Realtime Database into the static ApiConfig fields.
 * The create and save buttons set mode and call openNextScreen, which shows a loaded interstitial
 * first and navigates when it closes. The banner AdView follows the activity's resume, pause and
 * destroy calls.
 */
package com.ralviria.slideshowmaker.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.SelectionManager;
import com.ralviria.slideshowmaker.config.ApiConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * loadingDialog, adMobInterstitial and isNetworkConnected are not declared here, so they come from
 * AdLoadingActivity.
 */
public class HomeActivity extends AdLoadingActivity {

    @BindView(R.id.rl_create)
    RelativeLayout rlCreate;
    @BindView(R.id.rl_save)
    RelativeLayout rlSave;
    @BindView(R.id.txt_music)
    TextView txtMusic;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_rate)
    ImageView ivRate;
    @BindView(R.id.ll_no_internet)
    LinearLayout llNoInternet;
    /**
     * Chooses where openNextScreen goes: 1 opens MusicSelectActivity, and any other value opens
     * SavedVideosActivity. The click handler sets it just before openNextScreen runs. onAdClosed
     * reads it later, so the latest tap decides.
     */
    private int mode = 1;
    /**
     * A new reference is taken on every fetchConfig call, so each retry reads again from the
     * database root.
     */
    private DatabaseReference databaseReference;
    private AdView adView;

    /**
     * Must run after setContentView, because findViewById needs the inflated layout. It assigns
     * the adView that the lifecycle methods check for null.
     */
    private void setupAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Either this method or fetchConfig's onCancelled shows the no-internet panel. Tapping
     * txt_music calls this again to retry. The dialog shown here is dismissed in both fetchConfig
     * callbacks.
     */
    private void refreshContent() {
        if (isNetworkConnected()) {
            loadingDialog.show();
            llData.setVisibility(View.VISIBLE);
            llNoInternet.setVisibility(View.GONE);
            fetchConfig();
        } else {
            llData.setVisibility(View.GONE);
            llNoInternet.setVisibility(View.VISIBLE);
        }

    }

    @BindView(R.id.iv_privacy)
    ImageView ivPrivacy;


    /**
     * Each path is the external storage root plus a folder name taken from string resources. mkdir
     * creates only the last path level, and its result is ignored. Control reaches here only once
     * both permissions are held, either from initialize or from the permission reply.
     */
    private void createFolders() {
        File folderOne = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name));
        File folderTwo = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name_two));
        if (!folderOne.exists()) {
            folderOne.mkdir();
        }

        if (!folderTwo.exists()) {
            folderTwo.mkdir();
        }
        SelectionManager.getInstance().initialize();
    }

    /**
     * Makes a single read of the PhotoSlideShow child of the root and does not keep listening. A
     * missing child makes getValue return null, so the matching ApiConfig field becomes null.
     */
    private void fetchConfig(){
        databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.getRoot().child("PhotoSlideShow").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.d("HomeActivity", "onCancelled: something went wrong " + error.getMessage());
                // On failure the dialog closes and the no-internet panel appears, giving the same
                // retry path as being offline.
                loadingDialog.dismiss();
                llData.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot data) {
                // Success does not change visibility, because refreshContent already showed llData
                // before the fetch.
                loadingDialog.dismiss();
                ApiConfig.baseUrl = data.child("base_url").getValue(String.class);
                ApiConfig.authToken = data.child("auth_token").getValue(String.class);
            }
        });
    }

    /**
     * The order is ads, then permissions or folders, then content. refreshContent does not wait
     * for the permission reply, so the config fetch can finish before the folders exist.
     */
    private void initialize() {
        setupAds();
        // Below API 23, permissions are granted at install time, so folders are created without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
            requestPermissions();
        } else {
            createFolders();
        }
        refreshContent();
    }

    private void requestPermissions() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Request code 1 is the value that onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    private void openNextScreen() {

        // With an ad loaded, navigation waits for onAdClosed. Otherwise the else branch starts the
        // screen at once.
        if (adMobInterstitial.isLoaded()) {

            adMobInterstitial.show();
            // The listener is set right after show(), and on close it starts the next screen. It
            // then loads a new interstitial so a later tap can show one again.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (mode == 1)
                        startActivity(new Intent(HomeActivity.this, MusicSelectActivity.class));
                    else
                        startActivity(new Intent(HomeActivity.this, SavedVideosActivity.class));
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
            if (mode == 1)
                startActivity(new Intent(HomeActivity.this, MusicSelectActivity.class));
            else
                startActivity(new Intent(HomeActivity.this, SavedVideosActivity.class));
        }
    }

    /**
     * Returns true only when both READ and WRITE external storage are granted. Either one missing
     * gives false.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.werqfdn);
        ButterKnife.bind(this);
        initialize();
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            Map<String, Integer> perms = new HashMap<>();
            // A permission missing from the result arrays counts as granted.
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty result (a cancelled request) does nothing. A denial asks again while the
            // system still shows the prompt; after "never ask again" it is not asked again.
            if (grantResults.length > 0) {
                // Reported entries overwrite the defaults. For example, if only WRITE comes back,
                // denied, then READ keeps its granted default, the both-granted test fails, and
                // the rationale check decides whether to ask again.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    createFolders();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions();
                }
            }
        }
    }


    @OnClick({R.id.txt_music, R.id.rl_create, R.id.rl_save, R.id.iv_privacy, R.id.iv_rate, R.id.iv_share})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Tapping txt_music reruns the network check and config fetch.
            case R.id.txt_music:
                refreshContent();
                break;
            case R.id.rl_create:
                mode = 1;
                openNextScreen();
                break;

            case R.id.rl_save:
                mode = 2;
                openNextScreen();
                break;

            case R.id.iv_privacy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacypolicy.html")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_rate:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_share:
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo Video Maker App");
                    // The store link is built from getPackageName(), so it follows the installed
                    // package id.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Photo Video Maker App creating your best video from images link is given below :\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                    Log.d("HomeActivity", "shareApp: " + e);
                }
                break;
        }
    }
}
