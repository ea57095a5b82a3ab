/*
 * Hosts the main screen: a toolbar with a title, a navigation drawer, a fragment container, a
 * banner and an interstitial. onCreate starts the ad library, binds the views, schedules the two
 * daily notification alarms once through SettingsStore, sets up the drawer and puts MainFragment
 * in the container. Drawer taps reach onItemClick, which swaps fragments, opens the daily story
 * screen or runs the share, store and rate actions. The title view, adapter, selected item,
 * section and interstitial are public static and are written both here and by fragments such as
 * AboutFragment, so they hold whatever the most recent onCreate or click set.
 */
package com.evreno.pakistanifoodrecipes;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evreno.shortstories.urdukahanian.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Calendar;

public class MainActivity extends BaseAdActivity implements ListView.OnItemClickListener {

    /**
     * Assigned only in onItemClick, so it stays null until the first drawer tap that swaps a
     * fragment.
     */
    public static FragmentManager fragmentManager;
    public static Toolbar toolbar;

    public static TextView titleText;
    /**
     * Created in setupDrawer; AboutFragment calls notifyDataSetChanged on it after changing
     * selectedItem, so the drawer redraws its highlight.
     */
    public static DrawerListAdapter drawerAdapter;
    public static ImageView shareIcon, favIcon;
    public static int currentSection = 1;

    /**
     * Kept apart from the interstitial in BaseAdActivity, which is never created here because
     * setupBannerAd is passed false; this one reloads after each close.
     */
    public static InterstitialAd interstitialAd2;


    /**
     * Both arrays hold seven entries in the same order, and onItemClick handles positions 1 to 7
     * in that order too, from Home at 1 to About Us at 7, so position n matches index n-1.
     */
    public static String[] drawerTitles
            = {"Home", "Today's Story", "Favorites", "More Apps", "Share", "Rate Us", "About Us"};
    public static int[] drawerIcons
            = {R.drawable.home,
            R.drawable.ic_book_black_24dp,
            R.drawable.fav, R.drawable.more,
            R.drawable.share,
            R.drawable.rateus, R.drawable.aboutus};

     FragmentTransaction transaction;
     ListView drawerList;
     /**
      * -1 means no entry has been chosen yet; onItemClick and AboutFragment set it to the tapped
      * position before refreshing the adapter.
      */
     public static int selectedItem = -1;
     Context context;
     SettingsStore preferences;

    private DrawerLayout drawerLayout;


    /**
     * Must run after setContentView, since each lookup searches the inflated activity_main layout;
     * setupDrawer then uses the drawerList found here.
     */
    private void bindViews() {

        this.drawerLayout = findViewById(R.id.drawerlayout);
        this.drawerList = findViewById(R.id.drawerlistview);
        this.toolbar = findViewById(R.id.toolbarmainactivity);
    }


    private void setupDrawer() {
        this.drawerAdapter = new DrawerListAdapter(this.context, R.layout.custom);
        this.drawerList.setAdapter(this.drawerAdapter);
        this.drawerList.setOnItemClickListener(this);
    }

    /**
     * Static, so any screen can call it with its own Context; nothing catches the exception
     * startActivity throws when no app handles the VIEW intent.
     */
    public static void openDeveloperPage(Context context) {
        context.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/developer?id=Sample-Developer")));
    }

    // Schedules the two daily story notifications once.
    private void scheduleDailyAlarms() {
        // The state is written before the alarms are set, so only the first launch reaches them;
        // later launches take the else branch and just log.
        if (preferences.getAlarmState().equals(SettingsStore.STATE_NOT_RUNNING)) {
            Log.e("Alarm", "Setting Now");
            preferences.setAlarmState(SettingsStore.STATE_RUNNING);
            Intent sevenAmIntent = new Intent(MainActivity.this, SevenAmReceiver.class);
            Calendar sevenAmTime = Calendar.getInstance();
            // Only hour, minute and millisecond are set, so seconds keep the current value; a 7:01
            // that has already passed today moves to tomorrow, so the alarm does not fire at once.
            sevenAmTime.set(Calendar.HOUR_OF_DAY, 7);
            sevenAmTime.set(Calendar.MINUTE, 1);
            sevenAmTime.set(Calendar.MILLISECOND, 1);
            // Example: if the app is launched at 09:30, 07:01 today is earlier, so the first
            // trigger is 07:01 tomorrow; if launched at 06:00, it is 07:01 today.
            if (sevenAmTime.before(Calendar.getInstance())) {
                sevenAmTime.add(Calendar.DAY_OF_MONTH, 1);
            }
            AlarmManager sevenAmAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats the
            // broadcast every 24 hours from the first trigger.
            sevenAmAlarm.setRepeating(AlarmManager.RTC_WAKEUP, sevenAmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 0, sevenAmIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent twelveAmIntent = new Intent(MainActivity.this, TwelvePM_Receiver.class);
            Calendar twelveAmTime = Calendar.getInstance();
            // Hour 0 gives 00:01 today, which has nearly always passed by launch, so the first
            // trigger moves to 00:01 tomorrow.
            twelveAmTime.set(Calendar.HOUR_OF_DAY, 0);
            twelveAmTime.set(Calendar.MINUTE, 1);
            twelveAmTime.set(Calendar.MILLISECOND, 1);
            if (twelveAmTime.before(Calendar.getInstance())) {
                twelveAmTime.add(Calendar.DAY_OF_MONTH, 1);
            }
            AlarmManager twelveAmAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Both PendingIntents use request code 0, but their intents name different receiver
            // classes, so they stay distinct and neither alarm replaces the other.
            twelveAmAlarm.setRepeating(AlarmManager.RTC_WAKEUP, twelveAmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 0, twelveAmIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        } else {
            Log.e("Alarm", "Already Set");
        }

    }

    /**
     * Shown from drawer position 6; cancelling it by back or an outside tap does nothing, since
     * the cancel listener is empty.
     */
    private void showRateDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Rate Us");
        alert.setCancelable(true);
        alert.setMessage("Your feedback is important for us, please let us know what do you feel about this app.");
        // The fallback in the catch opens the store page over https and then finishes the
        // activity; the toast appears only when both attempts throw.
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    // Throws when no installed app handles the market scheme, which moves control
                    // to the fallback in the catch.
                    startActivity(intent);
                } catch (Exception ex) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        finish();
                    } catch (Exception exx) {
                        Toast.makeText(context, "No Application Found to open link",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The negative button finishes the whole activity, not only the dialog.
        alert.setNegativeButton("Leter", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Called once from onCreate and again from onAdClosed, so a fresh ad is requested after each
     * one is dismissed; interstitialAd2 must already exist.
     */
    private void loadInterstitialAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("my test device ID blabla");
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd2.loadAd(adRequest);
    }

    /**
     * Static and driven only by its Context argument, so other screens can share the app with
     * their own Context; the subject is the app name and the body is the share_msg string.
     */
    public static void shareApp(Context context) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_msg));
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Gives the dialog's NO listener a path to the default back behaviour; calling onBackPressed
     * there would reach the override below and show the dialog again.
     */
    public void callSuperOnBackPressed() {
        super.onBackPressed();
        return;
    }





    /**
     * Checks run in order: an open drawer is closed first, then any back stack entry is popped,
     * and the rate dialog appears only when the stack is empty.
     */
    @Override
     public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        // An empty stack means no drawer-added fragment is left to pop, because the first
        // MainFragment from onCreate is committed without addToBackStack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(this);
            alert.setMessage("Your feedback is important for us, please give us your feedback.");
            alert.setTitle("Rate Us");
            alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // YES opens the store page but does not finish this activity; only NO goes on
                    // to the default back step.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + MainActivity.this.getPackageName())));
                }
            });
            alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    callSuperOnBackPressed();
                }
            });
            // The builder sets no cancel handling, so dismissing this dialog with back leaves the
            // activity open.
            alert.show();
        } else {
            super.onBackPressed();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.context = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        interstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

        });
        loadInterstitialAd();

        toolbar = findViewById(R.id.toolbarmainactivity);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);
        titleText = findViewById(R.id.tv_mainheading);
        titleText.setText(getResources().getString(R.string.app_name));
        Typeface englishFont = Typeface.createFromAsset(getAssets(), "englishfont.TTF");
        titleText.setTypeface(englishFont);
        // Must come before scheduleDailyAlarms, which reads and writes the alarm state through it.
        preferences = new SettingsStore(this);
        scheduleDailyAlarms();
        favIcon = findViewById(R.id.favicon);
        shareIcon = findViewById(R.id.sharerecipe);

        // Passing false stops BaseAdActivity from making its own interstitial; the ads_layout view
        // must be a RelativeLayout, since that is the parameter type.
        super.setupBannerAd(this, findViewById(R.id.ads_layout), false);

        this.drawerLayout = findViewById(R.id.drawerlayout);
        bindViews();
        setupDrawer();
        // This first MainFragment is not added to the back stack, so back on it goes to the rate
        // dialog in onBackPressed.
        this.transaction = getSupportFragmentManager().beginTransaction();
        this.transaction.replace(R.id.maincontainer, new MainFragment());
        this.transaction.commit();


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every tap closes the drawer first; position 0 and any others fall to default and do
        // nothing more.
        this.drawerLayout.closeDrawer(Gravity.START);
        switch (position) {

            case 1:
                Fragment homeFragment = new MainFragment();
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction homeTransaction = fragmentManager.beginTransaction();
                homeTransaction.replace(R.id.maincontainer, homeFragment);
                // The pop and the commit are both queued and run in this order, so the stack ends
                // holding only this Home entry.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                homeTransaction.addToBackStack(null);
                homeTransaction.commit();
                selectedItem = 1;
                this.drawerAdapter.notifyDataSetChanged();
                return;
            case 2:
                // The ad is shown only if already loaded, and the story screen starts either way
                // without waiting for the ad to close.
                if (interstitialAd2.isLoaded()) {
                    interstitialAd2.show();
                }
                // Tells RecipeOfTheDay that this activity is still below it, so its back press
                // only finishes; the "7am" extra makes it show the morning serial.
                AppState.fromMainScreen=true;
                Intent intent=new Intent(this,RecipeOfTheDay.class);
                intent.putExtra("Type","7am");
                startActivity(intent);

                this.selectedItem = 2;
                this.drawerAdapter.notifyDataSetChanged();
                return;
            case 3:
                Fragment favoritesFragment = new FavoritesFragment();
                AppState.selectedTab = 2;
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction favoritesTransaction = fragmentManager.beginTransaction();
                favoritesTransaction.replace(R.id.maincontainer, favoritesFragment);

                favoritesTransaction.addToBackStack(null);
                favoritesTransaction.commit();
                return;
            case 4:
                openDeveloperPage(this);
                return;

            case 5:
                shareApp(this);
                return;
            case 6:
                showRateDialog();
                return;
            case 7:
                Fragment about = new AboutFragment();
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction aboutTransaction = fragmentManager.beginTransaction();
                aboutTransaction.replace(R.id.maincontainer, about);
                aboutTransaction.addToBackStack(null);
                aboutTransaction.commit();
                // AboutFragment.onResume also sets 7 and refreshes the adapter, so the highlight
                // is right again when back returns to it.
                this.selectedItem = 7;

                this.drawerAdapter.notifyDataSetChanged();
                return;


            default:
                return;
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.drawerLayout.openDrawer(Gravity.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
