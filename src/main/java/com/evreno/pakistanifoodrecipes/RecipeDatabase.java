/*
 * Wraps the story database that ships as an asset. It copies the asset file into the app's
 * database path when needed, then serves queries through a SQLiteOpenHelper whose create and
 * upgrade hooks do nothing, so the schema comes entirely from the copied file. getAllRecipes
 * drives setup by copying and calling initializeDatabase before it queries. A number stored in
 * SettingsStore decides whether an existing file is overwritten. The favourite methods read or
 * write the Favourite column by story name.
 */
package com.evreno.pakistanifoodrecipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class to help in embedded database querying and loading
 */

public class RecipeDatabase {
    private  DatabaseHelper dbHelper;
    /**
     * Table and column names must match the bundled file exactly, since nothing here creates them.
     */
    public static String TABLE_NAME = "Recepies";
    public static String DATABASE_NAME = "ShortStoriesUrdu.db";
    private Context context;

    public static String SERIAL_COLUMN = "Serial";
    public static String NAME_COLUMN = "RecepieName";
    public static String INGREDIENTS_COLUMN = "RecepieIngredients";
    public static String DETAIL_COLUMN = "RecepieDetail";

    public static String FAVOURITE_COLUMN = "Favourite";

    /**
     * Version 1 with empty callbacks: the helper only opens the file copied from assets.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }



        }


    public RecipeDatabase(Context context) {

        this.context = context;
        dbHelper = new DatabaseHelper(this.context);

    }



    // Method to test if the database is installed
    private boolean databaseExists() {
        // Tries a read-only open of the file. A thrown SQLiteException leaves checkDB null, which
        // is reported as false.
        SQLiteDatabase checkDB = null;
        try {
            String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }


    /**
     * Sets AppState.isFavourite to true when any row with this name has Favourite 1. It never sets
     * false, so callers reset the flag beforehand, as DetailFragment.onPause does.
     */
    public void checkFavourite(String name){
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT " + FAVOURITE_COLUMN + " From " + TABLE_NAME + " WHERE " + NAME_COLUMN + " =?", new String[] {String.valueOf(name)});
        Log.e("FAvOrNot" , " " + cursor.getCount());

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                Log.e("Favorite", " " + cursor.getInt(cursor.getColumnIndex(FAVOURITE_COLUMN)));
                if (cursor.getInt(cursor.getColumnIndex(FAVOURITE_COLUMN)) == 1) {
                    AppState.isFavourite = true;


                }
            }while (cursor.moveToNext());

        }
        cursor.close();

    }


    /**
     * Clears the flag on every row that shares this name. The number of updated rows is only
     * logged.
     */
    public void removeFavourite(String name){

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();

        values.put(FAVOURITE_COLUMN, 0);
        long updatedRows = db.update(TABLE_NAME, values ,
                NAME_COLUMN + " =?", new String[] {name});

        Log.e("REmovedFromfavorite", " " + updatedRows);



    }

    /**
     * Streams the asset over the database file in 1024-byte chunks, replacing any existing file.
     */
    public void copyDatabase() throws IOException {

        String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
        // On a fresh install the databases folder may not exist yet.
        context.getDatabasePath(DATABASE_NAME).getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DATABASE_NAME);
        OutputStream output = new FileOutputStream(myPath);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.flush();
        output.close();
        input.close();

    }

    /**
     * With no file, it copies and stores 2. With a file, a stored value of 1 or less triggers a
     * recopy and then stores 2, while any higher value returns at once. For example, stored 1
     * leads to a copy and then setDb(2), and stored 2 just returns.
     */
    public void initializeDatabase() throws IOException {

        SettingsStore userPreferences = new SettingsStore(context);

        boolean dbExist = databaseExists();
        int currentDb = userPreferences.getDb();


        if (!dbExist) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            try {
                copyDatabase();
                userPreferences.setDb(2);
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        } else {
            if (currentDb <= 1) {
                copyDatabase();

            }
            else if (1 <= currentDb) {
                return;
            }

            userPreferences.setDb(2);


        }

    }


    /**
     * A missing file is copied here. initializeDatabase then checks the stored number and may copy
     * again before all rows are queried for name, ingredients, detail and favourite.
     */
    public Cursor getAllRecipes() throws IOException {
        boolean dbExists = databaseExists();

        if (!dbExists) {
            copyDatabase();
        }

        initializeDatabase();

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        return db.query(TABLE_NAME, new String[] { NAME_COLUMN, INGREDIENTS_COLUMN, DETAIL_COLUMN , FAVOURITE_COLUMN },
                null,
                null,
                null, null, null, null);
    }



    /**
     * Returns rows whose Favourite column is 1. FavoritesFragment reads serial, name, detail and
     * ingredients from them.
     */
    public Cursor getFavourites(){
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String query = "SELECT *   from " + TABLE_NAME + " where " + FAVOURITE_COLUMN + " ='1'";
        return db.rawQuery(query, null);

    }

    /**
     * Returns the rows whose Serial column equals the given number.
     */
    public Cursor getRecipeBySerial(int serial) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String query = "SELECT * from "+ TABLE_NAME  +" WHERE " + SERIAL_COLUMN + " ='" + serial + "'";
        return db.rawQuery(query, null);
    }

    /**
     * Counterpart of removeFavourite: sets Favourite to 1 on each row with this name and logs how
     * many rows changed.
     */
    public void addFavourite(String name){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();

        values.put(FAVOURITE_COLUMN, 1);
        long updatedRows = db.update(TABLE_NAME, values ,
                NAME_COLUMN + " =?", new String[] {name});

        Log.e("Result", " " + updatedRows);
    }



}
