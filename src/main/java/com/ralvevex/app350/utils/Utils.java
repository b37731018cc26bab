/*
 * Shared helpers for null-safe emptiness and equality checks, timestamp formatting with one fixed
 * pattern, resolving an image Uri to a file path, and coloring a TextInputLayout's floating label.
 */
package com.ralvevex.app350.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();
    private static final String FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS Z";

    public static boolean isEmpty(CharSequence text) {
        // Both null and "" count as empty, while " " does not, since nothing is trimmed.
        return text == null || text.length() == 0;
    }

    public static boolean equalsObjects(Object first, Object second) {
        // Two nulls are equal and a null never equals a non-null. Otherwise the first object's
        // equals decides.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equalsObjectLists(List<?> first, List<?> second) {
        if (first == null || second == null) {
            // When either list is null they match only if both are.
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        // Elements are compared in order, so [a, null] equals [a, null] but not [null, a].
        for (int i = 0; i < first.size(); i++) {
            if (!equalsObjects(first.get(i), second.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatFullDate(Calendar calendar) {
        // Locale.US fixes the digits and symbols, and using the calendar's own zone makes the Z
        // offset match that calendar rather than the device.
        SimpleDateFormat format = new SimpleDateFormat(FULL_DATE_FORMAT, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public static String formatFullDate(long timeMillis) {
        // This overload formats in the default time zone, unlike the Calendar overload.
        return new SimpleDateFormat(FULL_DATE_FORMAT, Locale.US).format(new Date(timeMillis));
    }

    /**
     * The file path behind a file Uri, or behind a content Uri of the media store.
     */
    public static String getRealImagePathFromURI(Context context, Uri uri) {
        // Only the file scheme returns the path directly, and any other scheme, including none,
        // goes to the resolver query.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            // Only the first row is read, and no rows or a null cursor leave the path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Gives the floating label of the EditText's TextInputLayout this colour, focused or not.
     */
    public static void setInputTextLayoutColor(EditText editText, int color) {
        editText.setHintTextColor(color);
        // Only a direct TextInputLayout parent gets the label color, and otherwise just the hint
        // color changes.
        if (editText.getParent() instanceof TextInputLayout) {
            TextInputLayout layout = (TextInputLayout) editText.getParent();
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            try {
                // The two private fields hold the label color when unfocused and when focused. If
                // either name is missing, the failure is only logged, and a field already set
                // keeps its new color.
                for (String fieldName : new String[]{"mDefaultTextColor", "mFocusedTextColor"}) {
                    Field field = TextInputLayout.class.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    field.set(layout, colorStateList);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Logger.v(TAG, "setInputTextLayoutColor, " + e);
            }
        }
    }
}
