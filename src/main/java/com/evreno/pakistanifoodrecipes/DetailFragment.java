package com.evreno.pakistanifoodrecipes;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evreno.shortstories.urdukahanian.R;
import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Class responsible for displaying details to a selected recipe
 * Holds Text Views to store respective data
 */

public class DetailFragment extends Fragment implements View.OnClickListener{

    View rootView;
    TextView detailText;
    TextView ingredientsText;
    TextView titleText;
    ImageView imageView;
    String recipeName;
    /**
     * This ad is shared statically by all DetailFragment instances, and each onCreate replaces it.
     */
    public static com.google.android.gms.ads.k interstitialAd;
    private void loadInterstitialAd() {
        com.google.android.gms.ads.e.a_2 adRequestBuilder = new com.google.android.gms.ads.e.a_2();
        adRequestBuilder.c("my test device ID blabla");
        com.google.android.gms.ads.e adRequest = adRequestBuilder.d();
        interstitialAd.c(adRequest);
    }

    StringBuilder detailBuilder;

    @Override
    public void Z(Bundle savedInstanceState) {
        super.Z(savedInstanceState);

        interstitialAd = new com.google.android.gms.ads.k(p());
        interstitialAd.f(C().getString(R.string.interstitial_ad_id));
        // Once an interstitial is closed, another is requested so that the next share can show
        // one.
        interstitialAd.d(new com.google.android.gms.ads.c() {
            @Override
            public void f() {
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
        loadNativeAd();
    }

    @Override
    public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detailsfragment,container,false);



        detailBuilder = new StringBuilder();

        detailText = rootView.findViewById(R.id.recepiedetail);
        ingredientsText = rootView.findViewById(R.id.ingredients);
        titleText = rootView.findViewById(R.id.recipeTitle);
        imageView = rootView.findViewById(R.id.recepieimage);

        Typeface tf = Typeface.createFromAsset(i().getAssets(),"urdufont.ttf");

        detailText.setTypeface(tf);
        ingredientsText.setTypeface(tf);
        titleText.setTypeface(tf);

        // Opening from favourites uses selectedSerial minus 1 as the index, which assumes Serial
        // starts at 1 and matches the row order in AppState. For example, serial 5 reads index 4.
        // The flag is reset here so the next opening falls back to selectedIndex.
        if (AppState.fromFavourites){
            AppState.fromFavourites = false;
            imageView.setImageResource(AppState.recipeImages[AppState.selectedSerial-1]);
            detailText.setText(AppState.details.get(AppState.selectedSerial-1));
            ingredientsText.setText(AppState.ingredients.get(AppState.selectedSerial-1));
            recipeName = AppState.names.get(AppState.selectedSerial-1);
            titleText.setText(recipeName);

            detailBuilder.append("Recipe Name : " + recipeName + " \n");
            detailBuilder.append("Recipe Ingredients : " + AppState.ingredients.get(AppState.selectedSerial-1) + " \n");
            detailBuilder.append("Recipe Detail : " + AppState.details.get(AppState.selectedSerial-1) + " \n");
        }else{
            imageView.setImageResource(AppState.recipeImages[AppState.selectedIndex]);
            detailText.setText(AppState.details.get(AppState.selectedIndex));
            ingredientsText.setText(AppState.ingredients.get(AppState.selectedIndex));
            recipeName = AppState.names.get(AppState.selectedIndex);
            titleText.setText(recipeName);

            // In this branch the share text uses story labels: ingredients are sent as the title
            // and details as the full story.
            detailBuilder.append("Story Name : " + recipeName + " \n");
            detailBuilder.append("Story Title : " + AppState.ingredients.get(AppState.selectedIndex) + " \n");
            detailBuilder.append("Full Story : " + AppState.details.get(AppState.selectedIndex) + " \n");



        }
        detailBuilder.append("Here Are More Stories You Should Read: Click on this Link :  \n https://play.google.com/store/apps/details?id=com.example.app");



        return rootView;
    }

    /**
     * Has the same toggle logic as the favIcon listener installed in onResume.
     */
    @Override
    public void onClick(View view) {


        RecipeDatabase myDb = new RecipeDatabase(i());

            if (AppState.isFavourite){
                    AppState.isFavourite = false;
                    myDb.removeFavourite(recipeName);
                Toast.makeText(i(), "Removed from Favourites", Toast.LENGTH_LONG).show();
                MainActivity.favIcon.setImageResource(R.drawable.favwhite);
                }else{
                    AppState.isFavourite = true;
                    myDb.addFavourite(recipeName);
                Toast.makeText(i(), "Added to Favourites", Toast.LENGTH_LONG).show();
                MainActivity.favIcon.setImageResource(R.drawable.redheart);
            }


    }


    public void loadNativeAd(){
        com.google.android.gms.ads.d.a_2 adLoaderBuilder = new com.google.android.gms.ads.d.a_2(i(), I(R.string.native_ad_id));
        adLoaderBuilder.e(new com.google.android.gms.ads.formats.j.a_2() {
                    @Override
                    public void d(com.google.android.gms.ads.formats.j unifiedNativeAd) {
                        com.google.android.ads.nativetemplates.a_2 styles = new
                                com.google.android.ads.nativetemplates.a_2.a_3().a();

                        // Finds the template in the activity rather than in rootView. It can be
                        // null if the ad arrives after the view has gone.
                        TemplateView template = DetailFragment.this.i().findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);



                    }
                });
        com.google.android.gms.ads.d adLoader = adLoaderBuilder.a();

        adLoader.a(new com.google.android.gms.ads.e.a_2().d());

    }

 @Override
 public void v0(){
        super.v0();
        String contents = detailText.getText().toString();
        RecipeDatabase database  = new RecipeDatabase(i());
        // checkFavourite can only set AppState.isFavourite to true. onPause is what resets it to
        // false, so this read depends on that reset having run.
        database.checkFavourite(recipeName);

        MainActivity.favIcon.setVisibility(View.VISIBLE);
     MainActivity.shareIcon.setVisibility(View.VISIBLE);
     // The listeners are attached to static activity icons, so each resumed fragment replaces the
     // listeners set by the previous one.
     MainActivity.shareIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {



             // An interstitial is shown only if one has finished loading. The share chooser opens
             // either way.
             if(interstitialAd.b()) {
                 interstitialAd.i();
             }

             Intent sharingIntent = new Intent(Intent.ACTION_SEND);
             sharingIntent.setType("text/plain");
             sharingIntent.putExtra(Intent.EXTRA_SUBJECT, I(R.string.app_name));
             sharingIntent.putExtra(Intent.EXTRA_TEXT, detailBuilder.toString());
             o1(Intent.createChooser(sharingIntent, "Share via"));
         }

     });

        if (AppState.isFavourite){
            MainActivity.favIcon.setImageResource(R.drawable.redheart);

        }else{
            MainActivity.favIcon.setImageResource(R.drawable.favwhite);
        }
        MainActivity.titleText.setText("Urdu Stories");



        MainActivity.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecipeDatabase myDb = new RecipeDatabase(i());

                if (AppState.isFavourite){
                    AppState.isFavourite = false;
                    myDb.removeFavourite(recipeName);
                    Toast.makeText(i(), "Removed from Favourites", Toast.LENGTH_LONG).show();
                    MainActivity.favIcon.setImageResource(R.drawable.favwhite);
                }else{
                    AppState.isFavourite = true;
                    myDb.addFavourite(recipeName);
                    Toast.makeText(i(), "Added to Favourites", Toast.LENGTH_LONG).show();
                    MainActivity.favIcon.setImageResource(R.drawable.redheart);
                }
            }
        });


    }

    @Override
    public void y0() {
        super.y0();
        // Hides the detail-only icons and clears the flag so the next detail screen starts
        // unfavourited before checkFavourite runs.
        MainActivity.favIcon.setVisibility(View.GONE);
     MainActivity.shareIcon.setVisibility(View.GONE);
        AppState.isFavourite =  false;
    }
}
