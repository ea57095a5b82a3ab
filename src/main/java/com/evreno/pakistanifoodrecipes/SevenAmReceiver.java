/*
 * Runs when the daily 07:01 alarm set by MainActivity fires: it stores a new random serial for the
 * morning slot in SettingsStore, then posts a notification that opens RecipeOfTheDay with Type
 * "7am". The serial is stored first, so a fresh RecipeOfTheDay started from the notification reads
 * the newly picked story.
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

public class SevenAmReceiver extends BroadcastReceiver {
    SettingsStore preferences;


    /**
     * Needs preferences, which onReceive sets just before calling it.
     */
    private void storeRandomIndex() {
        preferences.setSevenAmRecipe(pickRandomNumber());
    }

    private int pickRandomNumber() {
        Random r = new Random();
        int low = 1;
        int high = 199;

        // nextInt(198) + 1 gives 1 to 198 inclusive, so 199 itself is never picked.
        return r.nextInt(high-low) + low;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        preferences = new SettingsStore(context);
        storeRandomIndex();
        Bundle argument = new Bundle();
        argument.putString("Type", "7am");
        Intent notifyIntent = new Intent(context, RecipeOfTheDay.class);
        notifyIntent.putExtras(argument);
        // If a RecipeOfTheDay instance is already in the task, this flag brings it forward instead
        // of creating one; its onCreate then does not rerun, so it keeps the story it already
        // loaded.
        notifyIntent.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
        // The action is set before the PendingIntent is made, so it differs from the 00:01
        // receiver's and each notification keeps its own PendingIntent and "Type" extra.
        notifyIntent.setAction("com.evreno.pakistanifoodrecipes1");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        // Below Jelly Bean nothing is posted, though the new serial has still been stored.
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

            // ID 1 differs from the midday receiver's 0, so both notifications can be on screen at
            // once and each replaces only its own previous one.
            notificationManager.notify(1, notification);

        }
    }
}
