/*
 * Robolectric tests that drive MainActivity and RecipeOfTheDay the way a user and the alarm
 * service would: by list taps, button clicks, drawer rows, back presses and fired alarms. After
 * each step they check the fragment in the main container, the toolbar icons, toasts, dialogs,
 * started intents, notifications and stored settings. Each test begins from newProcess, which
 * resets part of AppState's static fields and hands back the application. Helpers such as tap and
 * click idle the main looper after acting, so posted work and fragment transactions are done
 * before anything is asserted. RulesTest reuses these static helpers. The bundled stories are
 * expected to follow one pattern per serial n: name "Story n", title "Title of story n" and the
 * text from story(n).
 */
package com.evreno.pakistanifoodrecipes;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evreno.shortstories.urdukahanian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each job of the app, started as the app itself starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The page that the more-apps dialog's positive button and drawer row 4 must both open.
     */
    static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Sample-Developer";

    /**
     * The application returned by newProcess. Tests build SettingsStore and RecipeDatabase from it
     * and read the alarm and notification services through it.
     */
    Application app;

    /**
     * Runs before every test, so no test sees the list or flags that an earlier test left in
     * AppState.
     */
    @Before
    public void clearSharedState() {
        app = newProcess();
    }

    /**
     * Only names, isFavourite and fromMainScreen are reset here; other AppState fields keep
     * whatever they hold. RulesTest also calls this between two launches to act as a restart.
     */
    static Application newProcess() {
        // Static state outlives an activity, as in one process; each test starts a new process.
        AppState.names = new ArrayList<String>();
        // A favourite flag left over from a story opened earlier would otherwise show as a red
        // heart on the next story.
        AppState.isFavourite = false;
        AppState.fromMainScreen = false;
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start, resume and visible before returning it.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every main-looper task that is due within one second of fake time, including delayed
     * posts, then advances the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The fragment now in maincontainer; tests use its class to tell which screen is showing.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.maincontainer);
    }

    /**
     * The null view and the id equal to the position still reach the list's item-click listener
     * with that position. Idling afterwards lets the fragment transaction that the listener starts
     * finish.
     */
    static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        idle();
    }

    static DrawerLayout slideDrawer(MainActivity activity) {
        // Robolectric draws no frames, so the drawer's slide is finished here as a frame would.
        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        // Idling first runs the drawer's posted open or close work, so computeScroll has a settle
        // in progress to advance.
        idle();
        drawer.computeScroll();
        // Idling again runs whatever computeScroll posted, so isDrawerOpen reflects the finished
        // slide.
        idle();
        return drawer;
    }

    /**
     * Drawer positions: 0 is the header, and 1 to 7 are Home, Today's Story, Favorites, More Apps,
     * Share, Rate Us and About Us, as checked in the drawer test.
     */
    static void drawer(MainActivity activity, int position) {
        tap((ListView) activity.findViewById(R.id.drawerlistview), position);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the ImageView's drawable was inflated from, read through its shadow. This
     * only works for drawables loaded from resources.
     */
    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static String story(int serial) {
        return "Placeholder text of story " + serial + ". It stands in for the story itself.";
    }

    /**
     * Checks a story screen against serial n. For n = 3 it expects "Story 3" in recipeTitle,
     * "Title of story 3" in the ingredients view, story(3) in recepiedetail and the story drawable
     * as the image.
     */
    static void assertStory(View root, int serial) {
        assertEquals("Story " + serial, text(root, R.id.recipeTitle));
        assertEquals("Title of story " + serial, text(root, R.id.ingredients));
        assertEquals(story(serial), text(root, R.id.recepiedetail));
        assertEquals(R.drawable.story, image(root.findViewById(R.id.recepieimage)));
    }

    /**
     * Unwraps a chooser: it checks the action and the "Share via" title, then returns the text of
     * the send intent wrapped inside.
     */
    static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * getNextStartedActivity removes the next started intent from the queue. When nothing was
     * started it returns null, and the next line then throws, so the check fails.
     */
    static void assertOpens(MainActivity activity, String uri) {
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(uri, page.getDataString());
    }

    /**
     * Launching shows the home list. List row i is labelled "Story i+1" for all 199 rows, and
     * exactly two alarms are set, both repeating daily at minute 1.
     */
    @Test
    public void homeListsEveryStoryOfTheDatabaseAndSetsTheDailyAlarms() {
        MainActivity activity = launch();

        assertTrue(shown(activity) instanceof MainFragment);
        assertEquals("Urdu Stories", MainActivity.titleText.getText().toString());
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(199, list.getAdapter().getCount());
        for (int i = 0; i < 199; i++) {
            assertEquals("Story " + (i + 1), text(list.getAdapter().getView(i, null, list), R.id.textView1));
        }
        assertEquals(SettingsStore.STATE_RUNNING, new SettingsStore(app).getAlarmState());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            // The alarm is told apart by the receiver class in its PendingIntent: SevenAmReceiver
            // must fire at 07:01 and the other alarm at 00:01.
            boolean morning = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(SevenAmReceiver.class.getName());
            assertEquals(morning ? 7 : 0, time.get(Calendar.HOUR_OF_DAY));
            assertEquals(1, time.get(Calendar.MINUTE));
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }
    }

    @Test
    public void tappingARowOpensThatStoryWithTheToolbarIcons() {
        MainActivity activity = launch();
        // Position 2 is zero-based, so the screen must show serial 3. Going back hides the heart
        // and share icons again.
        tap((ListView) activity.findViewById(R.id.listview), 2);

        assertTrue(shown(activity) instanceof DetailFragment);
        assertStory(shown(activity).getView(), 3);
        assertEquals(View.VISIBLE, MainActivity.favIcon.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.shareIcon.getVisibility());

        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof MainFragment);
        assertEquals(View.GONE, MainActivity.favIcon.getVisibility());
        assertEquals(View.GONE, MainActivity.shareIcon.getVisibility());
    }

    @Test
    public void theHeartMarksAndUnmarksAStoryAndIsReadBack() {
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listview);
        // Position 4 opens serial 5. Reopening it after going back checks that the heart is read
        // back from the database rather than left over from the click.
        tap(list, 4);

        click(MainActivity.favIcon);
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.redheart, image(MainActivity.favIcon));

        activity.onBackPressed();
        idle();
        tap(list, 4);
        assertEquals(R.drawable.redheart, image(MainActivity.favIcon));
        click(MainActivity.favIcon);
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favwhite, image(MainActivity.favIcon));
        // After the heart is cleared, the favourites table holds no rows at all.
        assertEquals(0, new RecipeDatabase(app).getFavourites().getCount());
    }

    @Test
    public void shareSendsTheStoryNameTitleAndText() {
        MainActivity activity = launch();
        tap((ListView) activity.findViewById(R.id.listview), 1);

        click(MainActivity.shareIcon);
        String text = sharedText(shadowOf(activity).getNextStartedActivity());
        // The trailing space keeps "Story 2" from matching the start of a longer name such as
        // "Story 20".
        assertTrue(text.contains("Story 2 "));
        assertTrue(text.contains("Title of story 2 "));
        assertTrue(text.contains(story(2)));
    }

    @Test
    public void favouritesListTheMarkedStoriesOrSayThereAreNone() {
        MainActivity activity = launch();
        click(activity.findViewById(R.id.bottomfav));
        assertTrue(shown(activity) instanceof FavoritesFragment);
        // With no favourites, the fragment shows its "none found" text view.
        assertEquals(View.VISIBLE, shown(activity).getView().findViewById(R.id.nofav_found_textview).getVisibility());

        // The favourite is written straight to the database. The test then leaves the screen and
        // reopens it from drawer row 3, so the list is rebuilt and picks up the new row.
        new RecipeDatabase(app).addFavourite("Story 9");
        activity.onBackPressed();
        idle();
        drawer(activity, 3);
        ListView favourites = shown(activity).getView().findViewById(R.id.favoritelistview);
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("Story 9", text(favourites.getAdapter().getView(0, null, favourites), R.id.textView1));

        // Tapping the only favourite opens its full story, serial 9.
        tap(favourites, 0);
        assertStory(shown(activity).getView(), 9);
    }

    @Test
    public void aboutOpensFromTheBottomButtonAndTheDrawer() {
        MainActivity activity = launch();
        click(activity.findViewById(R.id.bottomaboutus));
        assertTrue(shown(activity) instanceof AboutFragment);
        assertEquals("About Us", MainActivity.titleText.getText().toString());

        activity.onBackPressed();
        idle();
        // Drawer row 7 must lead to the same screen as the bottom About button, and back must
        // return to the home list.
        drawer(activity, 7);
        assertTrue(shown(activity) instanceof AboutFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void moreAppsAsksFirstFromTheBottomButtonAndOpensTheDeveloperPage() {
        MainActivity activity = launch();
        click(activity.findViewById(R.id.bottommoreapps));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to see more apps ?", shadowOf(dialog).getMessage());
        // The dialog's positive button is the only route by which the bottom button opens the
        // page.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertOpens(activity, DEVELOPER_PAGE);

        click(activity.findViewById(R.id.bottommoreapps));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and starts nothing.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Drawer row 4 opens the page at once, with no dialog to answer.
        drawer(activity, 4);
        assertOpens(activity, DEVELOPER_PAGE);
    }

    @Test
    public void shareTheAppFromTheBottomButtonAndTheDrawer() {
        MainActivity activity = launch();
        // Both the bottom button and drawer row 5 must share the text of the share_msg string
        // resource unchanged.
        String message = activity.getString(R.string.share_msg);
        click(activity.findViewById(R.id.bottomshareapp));
        assertEquals(message, sharedText(shadowOf(activity).getNextStartedActivity()));
        drawer(activity, 5);
        assertEquals(message, sharedText(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void rateUsOpensTheStoreOrClosesTheActivity() {
        MainActivity activity = launch();
        drawer(activity, 6);
        // Drawer row 6 asks first; its positive button opens the app's store entry through the
        // market scheme.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertOpens(activity, "market://details?id=com.evreno.shortstories.urdukahanian");

        drawer(activity, 6);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is labelled "Leter", and pressing it finishes the whole activity.
        assertEquals("Leter", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a fresh row view, so the background reflects which row the adapter marks as current
     * at the moment of the call.
     */
    static int rowBackground(ListView drawer, int position) {
        View row = drawer.getAdapter().getView(position, null, drawer);
        return shadowOf(row.findViewById(R.id.footer).getBackground()).getCreatedFromResId();
    }

    @Test
    public void drawerShowsItsRowsHighlightsTheCurrentScreenAndHomeClearsTheBackStack() {
        MainActivity activity = launch();
        // The home menu item opens the drawer from the start edge.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(slideDrawer(activity).isDrawerOpen(Gravity.START));

        ListView drawer = activity.findViewById(R.id.drawerlistview);
        assertEquals(8, drawer.getAdapter().getCount());
        View header = drawer.getAdapter().getView(0, null, drawer);
        // Row 0 is the header: its relative_layout is shown and its footer is hidden.
        assertEquals(View.VISIBLE, header.findViewById(R.id.relative_layout).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.footer).getVisibility());
        String[] titles = {"Home", "Today's Story", "Favorites", "More Apps", "Share", "Rate Us", "About Us"};
        for (int position = 1; position <= 7; position++) {
            View row = drawer.getAdapter().getView(position, null, drawer);
            assertEquals(titles[position - 1], text(row, R.id.textViewName));
            // Row p shows drawerIcons[p - 1], so the icon array is indexed without the header.
            assertEquals(MainActivity.drawerIcons[position - 1], image(row.findViewById(R.id.imageViewIcon)));
            // At launch only Home (row 1) carries the coloured background; every other row uses
            // the plain one.
            int expected = position == 1 ? R.drawable.drawercolorselector : R.drawable.drawerplainselector;
            assertEquals(expected, rowBackground(drawer, position));
        }

        click(activity.findViewById(R.id.bottomaboutus));
        // Screens opened from the bottom bar also move the highlight, here to About at row 7.
        assertEquals(R.drawable.drawercolorselector, rowBackground(drawer, 7));
        drawer(activity, 3);
        assertEquals(R.drawable.drawercolorselector, rowBackground(drawer, 3));
        assertEquals(R.drawable.drawerplainselector, rowBackground(drawer, 7));
        drawer(activity, 1);
        assertTrue(shown(activity) instanceof MainFragment);
        // Choosing Home from the drawer leaves exactly one entry on the back stack.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(R.drawable.drawercolorselector, rowBackground(drawer, 1));
    }

    @Test
    public void backClosesTheDrawerThenTheScreenThenAsksToRate() {
        MainActivity activity = launch();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(slideDrawer(activity).isDrawerOpen(Gravity.START));
        // With the drawer open, back only closes it and leaves the home screen in place.
        activity.onBackPressed();
        assertFalse(slideDrawer(activity).isDrawerOpen(Gravity.START));
        assertTrue(shown(activity) instanceof MainFragment);

        click(activity.findViewById(R.id.bottomaboutus));
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof MainFragment);

        // On the home screen, back asks for a rating instead of leaving.
        activity.onBackPressed();
        // This dialog is the androidx AlertDialog, not android.app.AlertDialog, so it is fetched
        // through ShadowDialog rather than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog rate = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        assertOpens(activity, "https://play.google.com/store/apps/details?id=com.evreno.shortstories.urdukahanian");
        // Opening the store page from this dialog leaves the activity running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        rate = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(rate.getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button is what lets back finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void todaysStoryFromTheDrawerShowsTheMorningStoryAndItsButtonsWork() {
        MainActivity activity = launch();
        // Drawer row 2 starts RecipeOfTheDay, and that intent is used to build the activity. On a
        // fresh launch it must show serial 5.
        drawer(activity, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        RecipeOfTheDay today = Robolectric.buildActivity(RecipeOfTheDay.class, started).setup().get();
        View root = today.getWindow().getDecorView();
        assertStory(root, 5);

        click(today.findViewById(R.id.favicon));
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.redheart, image(today.findViewById(R.id.favicon)));
        // Clearing the flag and then calling checkFavourite proves the heart reached the database,
        // since the flag is set again only from a stored row.
        AppState.isFavourite = false;
        new RecipeDatabase(app).checkFavourite("Story 5");
        assertTrue(AppState.isFavourite);
        click(today.findViewById(R.id.favicon));
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favwhite, image(today.findViewById(R.id.favicon)));

        click(today.findViewById(R.id.sharerecipe));
        String text = sharedText(shadowOf(today).getNextStartedActivity());
        assertTrue(text.contains("Story 5 ") && text.contains("Title of story 5 ") && text.contains(story(5)));

        // The back arrow finishes this activity without starting MainActivity.
        click(today.findViewById(R.id.backarrow));
        assertTrue(today.isFinishing());
        assertNull(shadowOf(today).getNextStartedActivity());

        // A stored serial that finds no story leaves nothing to share.
        new SettingsStore(app).setSevenAmRecipe(0);
        RecipeOfTheDay blank = Robolectric.buildActivity(RecipeOfTheDay.class, started).setup().get();
        click(blank.findViewById(R.id.sharerecipe));
        assertNull(shadowOf(blank).getNextStartedActivity());
    }

    @Test
    public void eachDailyAlarmStoresItsSlotsStoryAndItsNotificationOpensIt() throws Exception {
        launch();
        // Sending each scheduled PendingIntent delivers its broadcast, as the alarm service would
        // when the alarm fires.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            alarm.operation.send();
        }
        idle();

        SettingsStore settings = new SettingsStore(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Each slot holds a notification id, the serial its receiver stored and that serial's
        // exclusive upper bound. The morning slot uses id 1 and must stay below 199; the midnight
        // slot uses id 0 and must stay below 99.
        int[][] slots = {{1, settings.getSevenAmRecipe(), 199}, {0, settings.getTwelveAm(), 99}};
        for (int[] slot : slots) {
            int serial = slot[1];
            assertTrue(serial >= 1 && serial < slot[2]);
            Notification notification = shadowOf(notifications).getNotification(slot[0]);
            assertEquals("Urdu Stories", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
            assertEquals("Today's Story", notification.extras.getCharSequence(Notification.EXTRA_TEXT));

            // The notification's tap intent must open the stored serial.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            RecipeOfTheDay today = Robolectric.buildActivity(RecipeOfTheDay.class, tap).setup().get();
            assertStory(today.getWindow().getDecorView(), serial);
            today.onBackPressed();
            // Back from a story opened by a notification starts MainActivity.
            assertEquals(MainActivity.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void adsRunThroughTheStandInsAndNoScreenWaitsForOne() {
        MainActivity activity = launch();
        // The home banner inside ads_layout is a Google AdView.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.ads_layout)).getChildAt(0)
                instanceof com.google.android.gms.ads.AdView);
        tap((ListView) activity.findViewById(R.id.listview), 0);
        // The detail screen opens at once, since InterstitialAd.isLoaded returns false in this
        // build.
        assertTrue(shown(activity) instanceof DetailFragment);

        RecipeOfTheDay today = Robolectric.buildActivity(RecipeOfTheDay.class).setup().get();
        // RecipeOfTheDay, even when started without an intent, puts a Facebook AdView in its
        // banner container.
        assertTrue(((android.view.ViewGroup) today.findViewById(R.id.banner_container)).getChildAt(0)
                instanceof com.facebook.ads.AdView);
    }
}
