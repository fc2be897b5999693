// Stand-in for the ad SDK's AdListener: the callbacks the app overrides. The ad stand-ins never fill,
// so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void f() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void j() {
    }

    public void k() {
    }

    public void l() {
    }
}
