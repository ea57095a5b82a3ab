/*
 * Robolectric tests of the rules behind the jobs that JobsTest checks: the bundled database is set
 * up once per install, alarms are not set twice, a favourite flag does not carry over to another
 * story, and each receiver stores serials only within its own range. Tests reuse JobsTest's static
 * helpers and its newProcess reset, which one test also calls in the middle to act as a restart.
 */
package com.evreno.pakistanifoodrecipes;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.evreno.shortstories.urdukahanian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.evreno.pakistanifoodrecipes.JobsTest.click;
import static com.evreno.pakistanifoodrecipes.JobsTest.drawer;
import static com.evreno.pakistanifoodrecipes.JobsTest.image;
import static com.evreno.pakistanifoodrecipes.JobsTest.launch;
import static com.evreno.pakistanifoodrecipes.JobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the jobs rest on: the database copy, the alarms, the favourite flag and the daily serials. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    Application app;

    @Before
    public void clearSharedState() {
        app = JobsTest.newProcess();
    }

    @Test
    public void theDatabaseIsCopiedOnceSoFavouritesSurviveARestart() {
        // The favourite is added between two launches separated by newProcess, so it only survives
        // if the second launch keeps the copied database instead of replacing it.
        launch();
        new RecipeDatabase(app).addFavourite("Story 7");
        JobsTest.newProcess();
        launch();

        // The stored db setting must read 2 after both launches.
        assertEquals(2, new SettingsStore(app).getDb());
        Cursor favourites = new RecipeDatabase(app).getFavourites();
        assertEquals(1, favourites.getCount());
        favourites.moveToFirst();
        assertEquals("Story 7", favourites.getString(favourites.getColumnIndex(RecipeDatabase.NAME_COLUMN)));
        // checkFavourite sets AppState.isFavourite to false for an unmarked name and to true for a
        // marked one.
        new RecipeDatabase(app).checkFavourite("Story 8");
        assertFalse(AppState.isFavourite);
        new RecipeDatabase(app).checkFavourite("Story 7");
        assertTrue(AppState.isFavourite);
    }

    @Test
    public void theAlarmsAreNotSetAgainOnceRunning() {
        // With the alarm state already running, launching must schedule nothing.
        new SettingsStore(app).setAlarmState(SettingsStore.STATE_RUNNING);
        launch();
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aFavouriteMarkedOnTodaysStoryDoesNotMarkTheNextStoryOpened() {
        MainActivity activity = launch();
        drawer(activity, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<RecipeOfTheDay> today = Robolectric.buildActivity(RecipeOfTheDay.class, started).setup();
        click(today.get().findViewById(R.id.favicon));
        click(today.get().findViewById(R.id.backarrow));
        // Running pause, stop and destroy completes today's activity, so anything it does while
        // shutting down has happened before the home list is used.
        today.pause().stop().destroy();

        tap((ListView) activity.findViewById(R.id.listview), 0);
        // Serial 1, opened from row 0, must show the white heart.
        assertEquals(R.drawable.favwhite, image(MainActivity.favIcon));
    }

    @Test
    public void eachReceiverStoresASerialThatFindsAStoryWithinItsOwnRange() {
        launch();
        SettingsStore settings = new SettingsStore(app);
        // The minimums start at the exclusive bounds, so any stored value lowers them.
        int morningMin = 199, midnightMin = 99;
        for (int i = 0; i < 1000; i++) {
            new SevenAmReceiver().onReceive(app, new Intent());
            new TwelvePM_Receiver().onReceive(app, new Intent());
            morningMin = Math.min(morningMin, settings.getSevenAmRecipe());
            midnightMin = Math.min(midnightMin, settings.getTwelveAm());
            // In each round both stored serials must be below their bounds.
            assertTrue(settings.getSevenAmRecipe() < 199 && settings.getTwelveAm() < 99);
        }
        // Across all 1000 rounds, neither receiver may ever store 0, a serial that finds no story.
        assertTrue(morningMin >= 1 && midnightMin >= 1);
    }
}
