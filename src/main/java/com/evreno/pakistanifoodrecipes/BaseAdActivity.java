/*
 * Places a smart banner in a container chosen by the subclass and, on request, loads an
 * interstitial that is shown as soon as it arrives. A subclass calls setupBannerAd after inflating
 * its layout. That method stores the container and flag, builds the banner, adds it and calls
 * loadAds, which sends one request for both ads. The pause, resume and destroy hooks forward to
 * the banner only once it exists, so subclasses that never call setupBannerAd are unaffected.
 */
package com.evreno.pakistanifoodrecipes;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evreno.shortstories.urdukahanian.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BaseAdActivity extends AppCompatActivity {
    RelativeLayout adContainer;
    boolean interstitialLoaded;
    AdView bannerAd;
    InterstitialAd interstitialAd;
    /**
     * The constructor leaves this false, so loadAds requests only the banner unless setupBannerAd
     * is given true.
     */
    boolean showInterstitial;

    public BaseAdActivity() {
        this.showInterstitial = false;
    }

    /**
     * Needs bannerAd and adContainer set by setupBannerAd, since both are used without a null
     * check; the one built request serves the banner and, when enabled, the interstitial.
     */
    public void loadAds() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("");
        AdRequest adRequest = adRequestBuilder.build();
        bannerAd.loadAd(adRequest);



        if (showInterstitial) {
            interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialLoaded = true;
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    // The interstitial is shown the moment it loads rather than held for a later
                    // point in the flow.
                    interstitialAd.show();
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }
        // The banner container is visible only while a banner is loaded.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adContainer.setVisibility(View.INVISIBLE);
            }

            // A failed load leaves the container's visibility as it was.
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
                adContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                adContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Adds a new AdView on every call and starts loading at once, so it belongs after
     * setContentView and only once per activity.
     */
    public void setupBannerAd(Context context, RelativeLayout adContainer, boolean showInterstitial) {
        this.adContainer = adContainer;
        this.showInterstitial = showInterstitial;
        this.bannerAd = new AdView(context);
        this.bannerAd.setAdSize(AdSize.SMART_BANNER);
        this.bannerAd.setAdUnitId(context.getResources().getString(R.string.banner_ad_id));
        this.adContainer.addView(this.bannerAd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadAds();
    }

    @Override
    public void onDestroy() {
        // bannerAd stays null until setupBannerAd runs, hence the check here and in the pause and
        // resume hooks.
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
        super.onResume();
    }
}
