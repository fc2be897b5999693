// Stand-in for the second ad network's settings: nothing to set, as its ads never fill.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
