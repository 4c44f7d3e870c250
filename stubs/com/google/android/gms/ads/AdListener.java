// Stand-in for the ad service's AdListener (not rebuilt): only what MainActivity calls.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
