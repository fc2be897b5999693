/*
 * Base activity that, on creation, closes the app if a VPN appears active, then runs app
 * initialization, builds a non-cancelable loading dialog and starts loading one Facebook and one
 * AdMob interstitial into public fields. The VPN check runs again on every resume: Lollipop and
 * later ask ConnectivityManager, and older versions look for an up "tun0" interface. Helpers
 * report general connectivity and show a custom-layout toast, and onDestroy releases the Facebook
 * ad.
 */
package com.ralviria.slideshowmaker.activities;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.utils.AppInitializer;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdLoadingActivity extends AppCompatActivity {
    /**
     * showLoadingDialog only creates and styles this dialog; nothing in this class calls show() or
     * dismiss() on it.
     */
    public Dialog loadingDialog;
    /**
     * Both interstitial fields stay null until loadAds runs.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd facebookInterstitial;

    // Used before Lollipop: a VPN shows up as an active "tun0" interface.
    private boolean isTunnelInterfaceUp() {
        // Holds only the names of interfaces that are up; if enumeration throws partway, the list
        // is partial and the check reports a VPN only if "tun0" was added before the failure.
        List<String> interfaceNames = new ArrayList<>();

        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces()))
                if (intf.isUp()) interfaceNames.add(intf.getName());
        } catch (Exception ex) {
            Log.d("AdLoadingActivity", "checkMobileNetwork: " + ex.getMessage());
        }

        return interfaceNames.contains("tun0");
    }

    private void exitApp() {
        // On API 16–20 finishAffinity closes this task's activities; on 21 and later
        // finishAndRemoveTask also removes the task from recents; below 16 neither branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
    }

    private boolean isVpnNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // With no active network at all the VPN type is never queried and the method
                // returns false.
                if (cm.getActiveNetworkInfo() != null) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                    // No VPN network at all gives null: no VPN.
                    return networkInfo != null && networkInfo.isConnectedOrConnecting();
                }
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure is treated as a connected VPN, so exitIfVpnConnected closes the app.
            return true;
        }
    }

    private void initialize() {
        // Initialization comes before the dialog and ad loading, so both run after it.
        new AppInitializer(this);
        showLoadingDialog();
        loadAds();
    }

    // Closes the app while a VPN is active.
    private void exitIfVpnConnected() {
        boolean vpnConnected;
        // For example, on API 21 or later isVpnNetworkConnected decides; on API 19 a "tun0"
        // interface that is up gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vpnConnected = isVpnNetworkConnected();
        } else {
            vpnConnected = isTunnelInterfaceUp();
        }
        if (vpnConnected) {
            exitApp();
        }
    }

    public void showLoadingDialog() {
        loadingDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.xvcvnmv, null);
        // Back presses and outside touches cannot dismiss the dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(view);
        if (loadingDialog.getWindow() != null) {
            // A transparent window background lets only the inflated layout's own shape show.
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // A connecting network also counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public void loadAds() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The Facebook ad gets the activity as context, while the AdMob ad gets the application
        // context.
        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.fb_interAds_id));
        facebookInterstitial.loadAd();

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.interAds_id));
        adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    public void showToast(String message) {

        // The toast view is inflated with R.id.toast_layout from the current content as its
        // parent, or null if that view is absent.
        View layout = getLayoutInflater().inflate(R.layout.dxcnxcnew, (ViewGroup) findViewById(R.id.toast_layout));
        TextView txt = layout.findViewById(R.id.txt_msg);
        //toast instance
        Toast toast = new Toast(getApplicationContext());
        // Anchored at the bottom with a 30-pixel vertical offset.
        toast.setGravity(Gravity.BOTTOM, 0, 30);
        toast.setDuration(Toast.LENGTH_LONG);
        txt.setText(message);
        toast.setView(layout);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing the activity does not end onCreate, so initialize still runs after exitApp.
        exitIfVpnConnected();
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Null if the activity is destroyed before loadAds assigned it.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, so a VPN turned on while the app was in the background closes
        // it on return.
        exitIfVpnConnected();
    }
}
