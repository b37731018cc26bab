/*
 * Builds and starts system intents for rating the app, sharing text, opening links, calendar views
 * and new events, phone calls, email and maps. The Context-based methods go through the private
 * startActivity helper, which adds the new-task flag. The Fragment-based ones start directly from
 * the fragment. addIntentsToList expands one intent into per-package copies for a chooser.
 */
package com.ralvevex.app350.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;

import com.ralvevex.app350.R;

import java.util.List;
import java.util.Locale;

public class IntentUtils {

    private static final String MARKET_URL = "market://details?id=";
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void openRateApp(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName));
        // resolveActivity returns null when no installed app handles the store scheme, and the
        // same package id is then opened as a web address instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL + packageName));
        }
        startActivity(context, intent);
    }

    public static void startShareTextIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the send intent in a chooser makes the system ask each time instead of using a
        // remembered share target.
        startActivity(context, Intent.createChooser(intent, context.getString(R.string.CHOOSE_OPTION)));
    }

    public static void openUrl(Context context, String url) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startShowingCalendarDateActivity(Context context, long timeMillis) {
        // A moment in the calendar is addressed by the calendar content URI, then a "time"
        // segment, then the milliseconds that appendId adds as the last segment, so 1000 gives a
        // path ending in time/1000.
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(builder, timeMillis);
        startActivity(context, new Intent(Intent.ACTION_VIEW).setData(builder.build()));
    }

    public static void startNewCalendarEventActivity(Context context, long beginTime, long endTime, String title, String description) {
        // Begin and end are epoch milliseconds passed as extras next to the title and description,
        // which prefill the calendar's new-event screen.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description);
        startActivity(context, intent);
    }

    public static void startCallPhone(Fragment fragment, String phoneNumber) {
        fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }

    public static void startSendingEmail(Fragment fragment, String email) {
        // SENDTO with a mailto URI narrows the handlers to apps that send email to that address.
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void openGoogleMaps(Fragment fragment, float zoom, float latitude, float longitude) {
        // Locale.US keeps a dot as the decimal separator, so latitude 1.5, longitude 2.25 and zoom
        // 10 give geo:1.500000,2.250000?z=10.000000&q=1.500000,2.250000.
        String geo = String.format(Locale.US, "geo:%f,%f?z=%f&q=%f,%f", latitude, longitude, zoom, latitude, longitude);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
    }

    /**
     * Adds one copy of the intent for each activity that can handle it, aimed at that activity's
     * package.
     */
    public static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        // Each matching activity yields a copy of the intent restricted to that activity's
        // package. An empty result leaves the list unchanged, and the same list object is
        // returned.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(resolveInfo.activityInfo.packageName);
            list.add(targetedIntent);
        }
        return list;
    }

    private static void startActivity(Context context, Intent intent) {
        // Some callers pass an application context, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new-task flag is already on the intent at this point, so this call works from any
        // kind of context.
        context.startActivity(intent);
    }
}
