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
    boolean showInterstitial;

    public BaseAdActivity() {
        this.showInterstitial = false;
    }

    /**
     * The same request is used for the banner and the interstitial.
     */
    public void loadAds() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.c("");
        AdRequest final_adrequest = adRequest.build();
        bannerAd.loadAd(final_adrequest);



        // The interstitial is built only when the caller asked for it; MainActivity passes false
        // and manages its own interstitial instead.
        if (showInterstitial) {
            interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
            interstitialAd.loadAd(final_adrequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void f() {
                    interstitialLoaded = true;
                    super.f();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void j() {
                    super.j();
                }

                @Override
                public void k() {
                    // Shows the interstitial from within one of its own listener callbacks instead
                    // of waiting for a user action.
                    interstitialAd.show();
                    super.k();
                }

                @Override
                public void l() {
                    super.l();
                }
            });
        }
        // The banner container is visible only while a banner is loaded.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void f() {
                adContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void j() {
                adContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void k() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void l() {
                adContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Must be called before loadAds can run, because it creates bannerAd and sets adContainer,
     * which loadAds uses without a null check.
     */
    public void setupBannerAd(Context context, RelativeLayout adContainer, boolean showInterstitial) {
        this.adContainer = adContainer;
        this.showInterstitial = showInterstitial;
        this.bannerAd = new AdView(context);
        this.bannerAd.setAdSize(AdSize.m);
        this.bannerAd.setAdUnitId(context.getResources().getString(R.string.banner_ad_id));
        // Width -1 matches the parent and height -2 wraps the content, so the banner spans the
        // container's full width.
        this.adContainer.addView(this.bannerAd, new LinearLayout.LayoutParams(-1, -2));
        loadAds();
    }

    @Override
    public void onDestroy() {
        // The null checks cover activities that never called setupBannerAd, so the lifecycle calls
        // are skipped for them.
        if (this.bannerAd != null) {
            this.bannerAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.bannerAd != null) {
            this.bannerAd.c();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (this.bannerAd != null) {
            this.bannerAd.d();
        }
        super.onResume();
    }
}
