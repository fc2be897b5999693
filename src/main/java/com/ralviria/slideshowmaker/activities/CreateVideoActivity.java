/*
 * Shows video-creation progress while a shared SelectionManager builds the video, then opens the
 * player. onCreate binds views and calls initViews. initViews loads a native ad, spins the loader
 * image, starts a background ticker thread and registers this activity as the manager's progress
 * listener. The manager reports two stages, which are mapped onto one 0–100 percent label.
 * onVideoCreated stores the output path and hands over to VideoPlayerActivity. onDestroy clears
 * the listener, and back presses only show a toast.
 */
package com.ralviria.slideshowmaker.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.SelectionManager;
import com.ralviria.slideshowmaker.listeners.VideoProgressListener;

public class CreateVideoActivity extends AdLoadingActivity implements VideoProgressListener {
    /**
     * Static, so the output path outlives this activity instance; openResult reads it right after
     * onVideoCreated sets it.
     */
    public static String outputUrl = null;
    private TextView progressText;
    @BindView(R.id.img_loader)
    ImageView imgLoader;

    private Animation rotateAnimation;
    private SelectionManager videoCreator;
    /**
     * Only the second-stage callback writes this; the first stage uses a local value.
     */
    int progressPercent = 0;
    private TemplateView nativeAdView;

    private void publishProgress(int i) {
        runOnUiThread(new NoOpRunnable());
    }

    /**
     * imgLoader must already be bound when this runs, which onCreate ensures by calling
     * ButterKnife.bind first. The listener is registered last, after progressText is found, so
     * callbacks that write the label find the view.
     */
    private void initViews() {
        nativeAdView = findViewById(R.id.nativeTemplateView);
        loadNativeAd();
        videoCreator = SelectionManager.getInstance();
        progressText = findViewById(R.id.txtProgress);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imgLoader.startAnimation(rotateAnimation);

        startProgressTicker();
        videoCreator.setVideoProgressListener(this);
    }

    /**
     * Resets the shared manager before leaving, passes outputUrl as the "url" extra, and finishes
     * so back from the player does not return here.
     */
    private void openResult() {
        videoCreator.reset();
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("url", outputUrl);
        startActivity(intent);
        finish();
    }

    /**
     * Requests one native ad using the unit id from resources. On success the ad is shown in
     * nativeAdView with the default template style; on failure nothing happens and the template
     * stays without an ad.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, this.getResources().getString(R.string.nativeAds_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = nativeAdView;
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Runs ProgressTicker on its own thread: a 400 ms wait, then 101 calls to publishProgress 40
     * ms apart, about 4.4 s in all.
     */
    private void startProgressTicker() {
        new Thread(new ProgressTicker()).start();
    }

    // First stage covers 0-25% of the displayed progress
    @Override
    public void onFirstStageProgress(final float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: a progress of 60 gives 60 * 25 / 100 = 15, shown as "Creating Video
                // 15%"; 100 gives 25, where the second stage begins; %02d pads 5 to "05".
                int percent = (int) (progress * 25.0f / 100.0f);
                progressText.setText(String.format("Creating Video %02d%%", percent));
            }
        });
    }

    @Override
    public void onVideoCreated(String url) {
        // Set before openResult, which reads the static field rather than this parameter.
        outputUrl = url;
        openResult();
    }

    // Second stage covers 25-100% of the displayed progress
    @Override
    public void onSecondStageProgress(final float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: a progress of 40 gives 40 * 75 / 100 + 25 = 55; 0 gives 25 and 100
                // gives 100.
                progressPercent = (int) ((progress * 75.0f / 100.0f) + 25.0f);
                progressText.setText(String.format("Creating Video %02d%%", progressPercent));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never leaves this screen; only the finish in
        // openResult does.
        Toast.makeText(this.videoCreator, "Please wait...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bnccndxjs);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the manager's reference to this activity, so later progress or completion
        // callbacks no longer reach a destroyed screen.
        this.videoCreator.setVideoProgressListener(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class NoOpRunnable implements Runnable {
        NoOpRunnable() {
        }

        @Override
        public void run() {
        }
    }

    class ProgressTicker implements Runnable {

        @Override
        public void run() {
            // An interrupt is only printed, and the ticker thread then ends.
            try {
                Thread.sleep(400);
                for (int i = 0; i <= 100; i++) {
                    Thread.sleep(40);
                    publishProgress(i);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
