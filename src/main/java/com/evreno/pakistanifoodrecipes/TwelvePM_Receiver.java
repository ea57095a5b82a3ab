/*
 * Runs when the daily alarm that MainActivity sets for 00:01 fires: it stores a new random serial
 * for the second slot through setTwelveAm and posts a notification that opens RecipeOfTheDay with
 * Type "12pm". RecipeOfTheDay treats any Type other than "7am" as this slot, so it shows the
 * serial stored here.
 */
package com.evreno.pakistanifoodrecipes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import com.evreno.shortstories.urdukahanian.R;

import java.util.Random;

public class TwelvePM_Receiver extends BroadcastReceiver {
    SettingsStore preferences;


    /**
     * Needs preferences, which onReceive sets just before calling it.
     */
    private void storeRandomIndex() {
        preferences.setTwelveAm(pickRandomNumber());
    }

    private int pickRandomNumber() {
        Random r = new Random();
        int low = 1;
        int high = 99;

        // nextInt(98) + 1 gives 1 to 98 inclusive, a smaller range than the morning receiver's 1 to
        // 198.
        return r.nextInt(high-low) + low;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        preferences = new SettingsStore(context);
        storeRandomIndex();
        Intent notifyIntent = new Intent(context, RecipeOfTheDay.class);

        Bundle args = new Bundle();
        args.putString("Type", "12pm");
        // Clearing fromMainScreen makes back from the story opened by this notification start
        // MainActivity, even if an earlier drawer tap had set the flag.
        AppState.fromMainScreen=false;
        // Brings an existing RecipeOfTheDay forward rather than creating one, in which case that
        // screen keeps the story it already loaded.
        notifyIntent.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
        notifyIntent.putExtras(args);
        // Uses request code 0, like the morning receiver; the action set first differs from the
        // morning one, so FLAG_UPDATE_CURRENT does not replace that notification's extras.
        notifyIntent.setAction("com.evreno.pakistanifoodrecipes0");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        // Below Jelly Bean no notification is posted, but the serial is still stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText("Today's Story")
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(new long[] { 1000, 1000 })
                    .setLights(context.getResources().getColor(R.color.appcolor), 3000, 3000)
                    .setAutoCancel(true).build();
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // ID 0 keeps this notification apart from the morning one's 1, so each replaces only
            // its own earlier post.
            notificationManager.notify(0, notification);

        }
    }
}
