/*
 * Turns each incoming GCM message into a system notification. onMessageReceived reads the numeric
 * "type" value and the "alert" text from the message bundle and passes both to sendNotification.
 * sendNotification builds a notification that opens MenuActivity with those values as extras. The
 * type number is used as both the notification id and the pending intent request code, so a new
 * message of the same type replaces the earlier one on screen.
 */
package com.ralvevex.app350.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.utils.Logger;
import com.google.android.gms.gcm.GcmListenerService;

public class NotificationListenerService extends GcmListenerService {

    private static final String TAG = NotificationListenerService.class.getSimpleName();

    private static final String ID_EXTRA = "type";
    private static final String DATA_EXTRA = "alert";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Logger.v(TAG, "onMessageReceived");
        Logger.dumpBundle(TAG, data);

        // Integer.parseInt throws NumberFormatException when the "type" value is missing or not a
        // number, and nothing in this method catches it.
        int notificationId = Integer.parseInt(data.getString(ID_EXTRA));
        String message = data.getString(DATA_EXTRA);
        Logger.v(TAG, "From: " + from);
        Logger.v(TAG, "notificationId: " + notificationId);
        Logger.v(TAG, "data: " + message);

        sendNotification(notificationId, message);
    }

    private void sendNotification(int notificationId, String message) {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtras(MenuActivity.createNotificationExtras(notificationId, message));
        // FLAG_ACTIVITY_CLEAR_TOP: if MenuActivity is already in the task, the activities above it
        // in the task are finished when this intent is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once. The request code is the
        // notification id, so each type gets its own pending intent with its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.artygeek_apps_logo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // Notifying with an id that is already shown updates that notification instead of adding
        // one, so only the latest message of each type stays visible.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

}
