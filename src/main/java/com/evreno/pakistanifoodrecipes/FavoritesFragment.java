/*
 * Lists the stories marked as favourite in the database and opens DetailFragment when one is
 * tapped. On each resume it recreates the static names, ingredients and details lists and fills
 * them from the favourites cursor, alongside a local array of serials. It then attaches
 * FavoritesAdapter, which reads names. A tap passes the serial at that position through
 * AppState.selectedSerial and sets fromFavourites, so DetailFragment looks the story up by serial.
 */
package com.evreno.pakistanifoodrecipes;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evreno.shortstories.urdukahanian.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FavoritesFragment extends Fragment{
    View rootView;
    ListView listView;
    TextView emptyText;

    /**
     * Static so FavoritesAdapter can read them. They are replaced with empty lists on each resume
     * before loading.
     */
    public static ArrayList<String> names ;
    public static ArrayList<String> details ;

    public static ArrayList<String> ingredients ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.favoritefragmentlistview,container,false);
        return rootView;
    }



    @Override
    public void onResume(){
        super.onResume();
        MainActivity.selectedItem = 3;
        MainActivity.titleText.setText("Favorite Stories");
        MainActivity.drawerAdapter.notifyDataSetChanged();

        // Fresh lists on each resume mean that returning from a detail screen does not append the
        // same favourites a second time.
        names = new ArrayList<String>();
        ingredients = new ArrayList<String>();
        details = new ArrayList<String>();

        loadFavourites();
    }

    private void loadFavourites(){
        RecipeDatabase myDb = new RecipeDatabase(getActivity());

        emptyText = rootView.findViewById(R.id.nofav_found_textview);

        listView = rootView.findViewById(R.id.favoritelistview);
        FavoritesAdapter adapter = new FavoritesAdapter(getActivity());

        adapter.notifyDataSetChanged();

        Cursor cursor = myDb.getFavourites();

        // An empty result shows the placeholder text and hides the list instead.
        if (cursor.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            // Serials are kept in cursor order, so row i of the list maps to serials[i]. For
            // example, rows with serials 7 and 12 make a tap on the second row open serial 12.
            final int serials[] = new int[cursor.getCount()];
            int index = 0;


            cursor.moveToFirst();
            Log.e("TotalFavourites Found" , " " + cursor.getCount());
            do {
                int serial = cursor.getInt(cursor.getColumnIndex(RecipeDatabase.SERIAL_COLUMN));
                serials[index] = serial;
                names.add(cursor.getString(cursor.getColumnIndex(RecipeDatabase.NAME_COLUMN)));
                details.add(cursor.getString(cursor.getColumnIndex(RecipeDatabase.DETAIL_COLUMN)));
                ingredients.add(cursor.getString(cursor.getColumnIndex(RecipeDatabase.INGREDIENTS_COLUMN)));
                index++;

            } while (cursor.moveToNext());


            Log.e("Serial" , Arrays.toString(serials) + " " );

            // The adapter is attached only after the lists are full, so its first getCount sees
            // every favourite.
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    DetailFragment fragment = new DetailFragment();
                    // DetailFragment subtracts one from this serial to index AppState's lists.
                    AppState.selectedSerial = serials[i];
                    AppState.fromFavourites = true;
                    MainActivity.fragmentManager =  getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = MainActivity.fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.maincontainer,fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });





        }else{
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Reached on both branches, and by this point the lists hold copies of the cursor's
        // values.
        cursor.close();

    }
}
