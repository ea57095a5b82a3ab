// Stand-in for Google Mobile Ads: the start of the ad service, which is not run here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * The library calls the listener once started; this never does.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
