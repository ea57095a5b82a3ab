/*
 * Shows one story's image, title, ingredients and detail text, taken from the static AppState
 * lists. It looks the story up either by a serial (when opened from favourites) or by a list
 * position (when opened from the main list). onCreate prepares an interstitial ad that reloads
 * after each close and requests a native ad. onCreateView fills the views and builds the share
 * text. onResume points the activity's shared favourite and share icons at this story, and onPause
 * hides them. The favourite state lives in AppState.isFavourite: checkFavourite may set it to true
 * on resume, and onPause resets it to false.
 */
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
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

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
    /**
     * Key for every favourite update in the database. It is set in onCreateView, which runs before
     * onResume installs the listeners that read it.
     */
    String recipeName;
    /**
     * Static, so each new DetailFragment's onCreate replaces the ad shared by all instances, and
     * the share listener reads whichever one is current.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Requests a fresh ad on the shared interstitial, so onCreate must assign interstitialAd
     * before this is called.
     */
    private void loadInterstitialAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("my test device ID blabla");
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Plain-text body of the share intent. It is rebuilt on each onCreateView so it matches the
     * story on screen.
     */
    StringBuilder detailBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad is loaded here rather than on click, so one may be ready when the share icon is
        // tapped. The close listener queues the next ad.
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
        loadNativeAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detailsfragment,container,false);



        detailBuilder = new StringBuilder();

        detailText = rootView.findViewById(R.id.recepiedetail);
        ingredientsText = rootView.findViewById(R.id.ingredients);
        titleText = rootView.findViewById(R.id.recipeTitle);
        imageView = rootView.findViewById(R.id.recepieimage);

        // Loaded on each view creation and applied to the title, ingredients and detail views so
        // the Urdu text renders in the bundled font.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"urdufont.ttf");

        detailText.setTypeface(tf);
        ingredientsText.setTypeface(tf);
        titleText.setTypeface(tf);

        // The flag is one-shot: it is cleared at once, so a later open from the main list uses
        // selectedIndex. selectedSerial is treated as one-based, so serial 5 reads element 4 of
        // each AppState list.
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
            // selectedIndex is the zero-based row tapped in the main list, and it indexes the same
            // parallel lists directly.
            imageView.setImageResource(AppState.recipeImages[AppState.selectedIndex]);
            detailText.setText(AppState.details.get(AppState.selectedIndex));
            ingredientsText.setText(AppState.ingredients.get(AppState.selectedIndex));
            recipeName = AppState.names.get(AppState.selectedIndex);
            titleText.setText(recipeName);

            // The share labels differ by path: this branch writes story labels, while the
            // favourites branch writes recipe labels.
            detailBuilder.append("Story Name : " + recipeName + " \n");
            detailBuilder.append("Story Title : " + AppState.ingredients.get(AppState.selectedIndex) + " \n");
            detailBuilder.append("Full Story : " + AppState.details.get(AppState.selectedIndex) + " \n");



        }
        // Both paths end the share text with the same closing line.
        detailBuilder.append("Here Are More Stories You Should Read: Click on this Link :  \n https://play.google.com/store/apps/details?id=com.example.app");



        return rootView;
    }

    /**
     * Toggles the favourite for the current story with the same steps as the favIcon listener
     * installed in onResume.
     */
    @Override
    public void onClick(View view) {


        RecipeDatabase myDb = new RecipeDatabase(getActivity());

            // AppState.isFavourite is taken as the current state. It is flipped first, then the
            // database row, the toast and the heart icon are updated to match.
            if (AppState.isFavourite){
                    AppState.isFavourite = false;
                    myDb.removeFavourite(recipeName);
                Toast.makeText(getActivity(), "Removed from Favourites", Toast.LENGTH_LONG).show();
                MainActivity.favIcon.setImageResource(R.drawable.favwhite);
                }else{
                    AppState.isFavourite = true;
                    myDb.addFavourite(recipeName);
                Toast.makeText(getActivity(), "Added to Favourites", Toast.LENGTH_LONG).show();
                MainActivity.favIcon.setImageResource(R.drawable.redheart);
            }


    }


    /**
     * Requests a single native ad. It arrives asynchronously and is placed into the activity's
     * template view.
     */
    public void loadNativeAd(){
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getActivity(), getString(R.string.native_ad_id));
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();

                        // Finds the template in the activity rather than in rootView. The ad is
                        // dropped if it arrives after the fragment or its view has gone.
                        if (DetailFragment.this.getActivity() == null) {
                            return;
                        }
                        TemplateView template = DetailFragment.this.getActivity().findViewById(R.id.my_template);
                        if (template == null) {
                            return;
                        }
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);



                    }
                });
        AdLoader adLoader = adLoaderBuilder.build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

 /**
  * checkFavourite must run before the icon choice below, because it is what may set
  * AppState.isFavourite to true for this story.
  */
 @Override
 public void onResume(){
        super.onResume();
        RecipeDatabase database  = new RecipeDatabase(getActivity());
        database.checkFavourite(recipeName);

        MainActivity.favIcon.setVisibility(View.VISIBLE);
     MainActivity.shareIcon.setVisibility(View.VISIBLE);
     // The listener is reset on each resume so the shared icon uses this fragment's detailBuilder.
     // The interstitial shows only if already loaded, and the share chooser opens either way.
     MainActivity.shareIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {



             if(interstitialAd.isLoaded()) {
                 interstitialAd.show();
             }

             Intent sharingIntent = new Intent(Intent.ACTION_SEND);
             sharingIntent.setType("text/plain");
             sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
             sharingIntent.putExtra(Intent.EXTRA_TEXT, detailBuilder.toString());
             startActivity(Intent.createChooser(sharingIntent, "Share via"));
         }

     });

        // Chooses the red heart or the white outline from the flag that checkFavourite just
        // updated.
        if (AppState.isFavourite){
            MainActivity.favIcon.setImageResource(R.drawable.redheart);

        }else{
            MainActivity.favIcon.setImageResource(R.drawable.favwhite);
        }
        MainActivity.titleText.setText("Urdu Stories");



        // Replaces any earlier listener on the activity-wide icon so it acts on this fragment's
        // recipeName.
        MainActivity.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecipeDatabase myDb = new RecipeDatabase(getActivity());

                // For example, a first tap on a non-favourite sets the flag to true, writes
                // Favourite = 1 on every row with this name and shows the red heart. A second tap
                // reverses all three.
                if (AppState.isFavourite){
                    AppState.isFavourite = false;
                    myDb.removeFavourite(recipeName);
                    Toast.makeText(getActivity(), "Removed from Favourites", Toast.LENGTH_LONG).show();
                    MainActivity.favIcon.setImageResource(R.drawable.favwhite);
                }else{
                    AppState.isFavourite = true;
                    myDb.addFavourite(recipeName);
                    Toast.makeText(getActivity(), "Added to Favourites", Toast.LENGTH_LONG).show();
                    MainActivity.favIcon.setImageResource(R.drawable.redheart);
                }
            }
        });


    }

    /**
     * Hides the shared icons and clears the flag. checkFavourite only ever sets the flag to true,
     * so without this reset the heart would carry over to the next story.
     */
    @Override
    public void onPause() {
        super.onPause();
        MainActivity.favIcon.setVisibility(View.GONE);
     MainActivity.shareIcon.setVisibility(View.GONE);
        AppState.isFavourite =  false;
    }
}
