/*
 * Shows one daily story chosen by serial, with a banner and a native ad, and lets the user share
 * it, favourite it or go back. onCreate reads the "Type" extra, takes the matching serial that an
 * alarm receiver stored in SettingsStore, fetches that row from RecipeDatabase and fills the text,
 * image and share text. Favourite state sits in the shared static AppState.isFavourite: onResume
 * calls checkFavourite and reads the flag to pick the icon, the favourite button flips it, and
 * onPause clears it. Back either just finishes or reopens MainActivity, depending on
 * AppState.fromMainScreen.
 */
package com.evreno.pakistanifoodrecipes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evreno.shortstories.urdukahanian.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class RecipeOfTheDay extends Activity {
    TextView titleText,detailText, ingredientsText;
    ImageView favoriteIcon;
    ImageView shareButton;
    ImageView backButton;
    StringBuilder shareText;
    ImageView recipeImage;
    SettingsStore preferences;
    /**
     * Also indexes AppState.recipeImages as recipeId-1, so a serial below 1 or past that array's
     * end throws in onCreate.
     */
    int recipeId;
    /**
     * Name of the loaded story and the favourites key for the database calls; stays null when no
     * row matches the serial.
     */
    String storyName;

    private AdView facebookAdView;
    /**
     * The template view is looked up only when an ad arrives, so this must follow setContentView,
     * as it does in onCreate.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Flips from the current flag rather than from the database, relying on onResume having set
     * AppState.isFavourite; each tap writes the change, shows a toast and swaps the icon.
     */
    class FavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecipeDatabase db = new RecipeDatabase(RecipeOfTheDay.this);
            if (AppState.isFavourite) {
                AppState.isFavourite = false;
                db.removeFavourite(storyName);
                Toast.makeText(RecipeOfTheDay.this, "Removed from Favourites", Toast.LENGTH_LONG).show();
                RecipeOfTheDay.this.favoriteIcon.setImageResource(R.drawable.favwhite);
            } else {
                AppState.isFavourite = true;
                db.addFavourite(storyName);
                Toast.makeText(RecipeOfTheDay.this, "Added to Favourites", Toast.LENGTH_LONG).show();
                RecipeOfTheDay.this.favoriteIcon.setImageResource(R.drawable.redheart);
            }
        }
    }

    /**
     * Routes the back arrow through onBackPressed, so it follows the same fromMainScreen rule.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecipeOfTheDay.this.onBackPressed();
        }
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // No story was found for the stored serial, so there is nothing to share.
            if (RecipeOfTheDay.this.shareText == null) {
                return;
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, RecipeOfTheDay.this.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, RecipeOfTheDay.this.shareText.toString());
            RecipeOfTheDay.this.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
    }

    /**
     * When the screen was opened from the drawer, MainActivity is still below, so this resets the
     * flag and finishes; when opened from a notification, it starts MainActivity first so back
     * lands on the main screen.
     */
    @Override
    public void onBackPressed() {
        if (AppState.fromMainScreen) {
            AppState.fromMainScreen = false;
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recipeoftheday);
        facebookAdView=new AdView(this, "YOUR_PLACEMENT_ID",AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(facebookAdView);
        facebookAdView.loadAd();
        loadNativeAd();
        favoriteIcon = findViewById(R.id.favicon);
        titleText=findViewById(R.id.recipeTitle) ;
        shareButton = findViewById(R.id.sharerecipe);
        shareButton.setOnClickListener(new ShareClickListener());
        backButton = findViewById(R.id.backarrow);
        backButton.setOnClickListener(new BackClickListener());
        preferences = new SettingsStore(this);
        // The caller's "Type" extra ("7am" or "12pm") sets AppState.isSevenAm, which chooses
        // which stored serial is shown.
        AppState.isSevenAm = "7am".equals(getIntent().getStringExtra("Type"));
        // Example: Type "7am" reads getSevenAmRecipe, while "12pm", any other value or a missing
        // extra reads getTwelveAm.
        recipeId = AppState.isSevenAm ? preferences.getSevenAmRecipe() : preferences.getTwelveAm();
        Cursor c = new RecipeDatabase(this).getRecipeBySerial(recipeId);

        detailText = findViewById(R.id.recepiedetail);
        ingredientsText = findViewById(R.id.ingredients);
        recipeImage = findViewById(R.id.recepieimage);
        Typeface urduFont=Typeface.createFromAsset(getAssets(),"urdufont.ttf");
        detailText.setTypeface(urduFont);
        ingredientsText.setTypeface(urduFont);
        titleText.setTypeface(urduFont);

        // With no row, the views keep their layout defaults and shareText and storyName stay null.
        if (c.getCount() > 0) {
            c.moveToNext();
            // Every returned row passes through the loop; shareText is rebuilt on each pass, so
            // with several rows the last row's values stay on screen and in the share text.
            do {
                shareText = new StringBuilder();
                detailText.setText(c.getString(c.getColumnIndex(RecipeDatabase.DETAIL_COLUMN)));
                ingredientsText.setText(c.getString(c.getColumnIndex(RecipeDatabase.INGREDIENTS_COLUMN)));
                // Serial n uses image n-1.
                recipeImage.setImageResource(AppState.recipeImages[recipeId-1]);
                storyName= c.getString(c.getColumnIndex(RecipeDatabase.NAME_COLUMN));
                titleText.setText(storyName);

                shareText.append("Story Name : "+storyName +" \n");
                shareText.append("Story Title : "+ c.getString(c.getColumnIndex(RecipeDatabase.INGREDIENTS_COLUMN)) + " \n");
                shareText.append("Full Story : "+ c.getString(c.getColumnIndex(RecipeDatabase.DETAIL_COLUMN)) + " \n");
                shareText.append("Here Are More Stories You Should Read: Click on this Link : \n "+"https://play.google.com/store/apps/details?id=com.example.storiesapp");
           } while (c.moveToNext());
        }
        c.close();
        favoriteIcon.setOnClickListener(new FavoriteClickListener());
    }

    @Override
    protected void onDestroy() {
         if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the shared flag, as DetailFragment does, so the next screen's checkFavourite
        // starts unfavourited.
        AppState.isFavourite = false;
    }

    @Override
    protected void onResume() {


        super.onResume();
        // onCreate fills storyName before the first onResume; after a reorder to front, the same
        // story name is checked again.
        RecipeDatabase db= new RecipeDatabase(this);
        db.checkFavourite(storyName);
       if(AppState.isFavourite)
           favoriteIcon.setImageResource(R.drawable.redheart);
       else
           favoriteIcon.setImageResource(R.drawable.favwhite);

    }





}
