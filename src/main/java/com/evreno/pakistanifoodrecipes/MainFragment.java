/*
 * Runs the main screen: a list of all story names plus bottom buttons for favourites, about,
 * sharing the app and more apps. The first time, onCreateView loads every database row into the
 * static AppState lists, then attaches RecipeListAdapter, which reads those lists. Tapping a row
 * shows the preloaded interstitial if ready, stores the position in AppState.selectedIndex and
 * swaps in DetailFragment on the back stack. onResume marks drawer item 1 and restores the app
 * title.
 */
package com.evreno.pakistanifoodrecipes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evreno.shortstories.urdukahanian.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Class that is responsible for all the main activities of Application
 */
public class MainFragment extends Fragment {
    ListView recipeList;
    View rootView;
    ImageView favButton;
    ImageView aboutButton;
    ImageView moreAppsButton;


    ImageView shareButton;

    /**
     * Fills names, ingredients and details in row order as parallel lists, so one index addresses
     * all three. It loads only while names is empty, so returning to this screen reuses the lists.
     */
    private void loadRecipes() throws IOException {
        if ( AppState.names.size() ==0 || AppState.names == null) {

            Log.e("InitializeData", "Calling");

            RecipeDatabase myDb = new RecipeDatabase(getActivity());
            // getAllRecipes may first copy the bundled database file into place before querying.
            Cursor cursor = myDb.getAllRecipes();
            if (cursor != null) {
                // The lists are replaced, not appended to. The do-while reads the first row
                // without checking moveToFirst, so the table is expected to hold at least one row.
                cursor.moveToFirst();
                Log.e("DataLength", cursor.getCount() + " ");


                AppState.names = new ArrayList<String>();
                AppState.ingredients = new ArrayList<String>();
                AppState.details = new ArrayList<String>();
                do {
                    AppState.names.add(cursor.getString(cursor.getColumnIndex(RecipeDatabase.NAME_COLUMN)));
                    AppState.ingredients.add(cursor.getString(cursor.getColumnIndex(RecipeDatabase.INGREDIENTS_COLUMN)));
                    AppState.details.add(cursor.getString(cursor.getColumnIndex(RecipeDatabase.DETAIL_COLUMN)));

                } while (cursor.moveToNext());
                cursor.close();

            }else{
                Log.e("DataLength", " Empty");
            }

        }else{
            Log.e("InitializeData" , "Not Calling");
        }
    }

    /**
     * RecipeListAdapter reads AppState.names, so this must run after loadRecipes.
     */
    private void setupList(){
        recipeList = rootView.findViewById(R.id.listview);
        RecipeListAdapter adapter = new RecipeListAdapter(getActivity());
        recipeList.setAdapter(adapter);

    }

    /**
     * Static and shared: each new MainFragment replaces it in onCreate, and closing an ad loads
     * the next one.
     */
    public static InterstitialAd interstitialAd;
    private void loadInterstitialAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("my test device ID blabla");
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {

        rootView = inflater.inflate(R.layout.mainfragment,container,false);
        favButton = rootView.findViewById(R.id.bottomfav);
        shareButton = rootView.findViewById(R.id.bottomshareapp);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.shareApp(getActivity());
            }
        });
        aboutButton = rootView.findViewById(R.id.bottomaboutus);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutFragment fragment = new AboutFragment();
                AppState.selectedIndex = 3;
                MainActivity.fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = MainActivity.fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.maincontainer,fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });

        moreAppsButton = rootView.findViewById(R.id.bottommoreapps);
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before opening the developer page, and "No" only dismisses
                // the dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Do you want to see more apps ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.openDeveloperPage(getActivity());
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // Replaces this screen with FavoritesFragment and adds it to the back stack, so Back
        // returns here.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoritesFragment fragment = new FavoritesFragment();
                AppState.selectedIndex = 2;
                MainActivity.fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = MainActivity.fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.maincontainer,fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Loading must finish before setupList so the adapter's first getCount sees the full list.
        // An IOException is only printed.
        try {
            loadRecipes();
        } catch (IOException e) {
            e.printStackTrace();
        }

        setupList();

        recipeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The ad shows only if already loaded, and navigation goes ahead either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                DetailFragment fragment = new DetailFragment();
                // Position i indexes AppState's lists directly. For example, tapping the third row
                // sets 2, and DetailFragment shows names.get(2).
                AppState.selectedIndex = i;

                MainActivity.fragmentManager =  getActivity().getSupportFragmentManager();

                FragmentTransaction fragmentTransaction = MainActivity.fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.maincontainer,fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        return rootView;
    }





    /**
     * Runs on every return to this screen, including Back from the detail or favourites screens,
     * so the drawer highlight and title are restored each time.
     */
    @Override
    public void onResume(){
        super.onResume();
        MainActivity.selectedItem = 1;
        MainActivity.drawerAdapter.notifyDataSetChanged();
        MainActivity.titleText.setText(getActivity().getResources().getString(R.string.app_name));
    }








}
