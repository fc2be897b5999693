/*
 * Runs the splash screen. Every onResume posts a launch runnable on a Handler with a 1800 ms
 * delay, and onPause and onDestroy cancel it. When it fires, it opens HomeActivity and finishes
 * this screen. If an interstitial is loaded, that happens only after the ad closes.
 */
package com.ralviria.slideshowmaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.photoslideshow.musicvideomaker.R;

public class SplashActivity extends AdLoadingActivity {

    private Handler handler;
    private Runnable launchRunnable;

    private void initialize() {

        // A new Handler and runnable are made on every resume. onPause has already removed the
        // previous runnable, so only one launch stays pending.
        handler = new Handler();
        launchRunnable = new Runnable() {
            @Override
            public void run() {
                launchHome();
            }
        };
        // The 1800 ms delay gives the minimum time the splash stays visible before launchHome
        // runs.
        handler.postDelayed(launchRunnable, 1800L);
    }

    /**
     * When isLoaded() returns true, HomeActivity starts only from the listener's onAdClosed
     * callback. Otherwise it starts at once.
     */
    private void launchHome() {
        if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    // finish() takes the splash off the back stack, and a new interstitial then
                    // loads for later screens.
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
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xnmncm);
        // Nothing is scheduled here, because onResume, which runs after onCreate, posts the
        // launch.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initialize();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the runnable here keeps the launch from firing while the screen is paused or
        // hidden. onResume posts a new one.
        if (handler != null)
            handler.removeCallbacks(launchRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(launchRunnable);
    }
}
