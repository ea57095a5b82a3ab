package com.evreno.pakistanifoodrecipes;

import com.evreno.shortstories.urdukahanian.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * State shared by the screens: the stories loaded from the database, in row order, and what is
 * selected.
 */
public class AppState {
    /**
     * Static lists, so they keep their contents until the process ends; tests replace names before
     * each run.
     */
    public static ArrayList<String> names = new ArrayList<String>();
    public static ArrayList<String> ingredients = new ArrayList<String>();
    public static ArrayList<String> details = new ArrayList<String>();

    /**
     * One image for each row of the bundled table, read at index Serial - 1; every story shows
     * the same placeholder.
     */
    public static int[] recipeImages = new int[199];

    static {
        // Without this fill every entry stays 0, which is not a valid drawable id.
        Arrays.fill(recipeImages, R.drawable.story);
    }

    /**
     * Static, so these flags outlive any one activity or fragment.
     */
    public static int selectedIndex;
    public static int selectedSerial;
    public static int selectedTab;

    public static boolean fromFavourites;
    public static boolean isFavourite;
    public static boolean fromMainScreen;
    public static boolean isSevenAm;
}
