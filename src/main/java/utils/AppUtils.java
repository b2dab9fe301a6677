/*
 * Collects the static helpers the screens share. GSON is built once and shared, so every JSON read
 * or write uses the server date pattern. Each date or time format call returns a new
 * SimpleDateFormat, so callers never share one across threads. The dialog helpers quietly skip a
 * null dialog, and the date helpers work in the device's default time zone.
 */
package utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: the one Gson (its date pattern is the one the server uses), the
 * dialogs' show and dismiss, the date and time formats, the network state.
 */
public final class AppUtils {

    /** The date pattern of every date exchanged with the server. */
    public static final String SERVER_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Dates are read and written with no zone part, so they are interpreted in the device's time
     * zone.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat(SERVER_DATE_PATTERN).create();

    private AppUtils() {}

    public static Gson getGson() {
        return GSON;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Shows the dialog unless there is none or its activity is finishing. */
    public static void showDialog(Context context, AlertDialog dialog) {
        // A context that is not an Activity is never treated as finishing.
        if (dialog == null || (context instanceof Activity && ((Activity) context).isFinishing()))
            return;
        dialog.show();
    }

    public static void dismissDialog(Context context, AlertDialog dialog) {
        // Only a showing dialog is dismissed, so a second call or a null dialog does nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public static void showToast(Context context, int resId, int length) {
        Toast.makeText(context, resId, length).show();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The date format the screens show and parse, e.g. "05 mar 2026". */
    public static DateFormat getDateFormat() {
        return createDateFormat();
    }

    /** The last moment of a day written in the date format, so that an end bound takes in that day. */
    public static Date endOfDay(String day) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Parses with the Italian "dd MMM yyyy" format; text in any other form throws
        // ParseException.
        calendar.setTime(getDateFormat().parse(day));
        // Midnight of the day plus one calendar day, minus 1 ms, gives 23:59:59.999 of that same
        // day. Adding a day rather than 24 hours keeps this right across a daylight-saving change.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static SimpleDateFormat createDateFormat() {
        // SimpleDateFormat keeps mutable state and is not thread-safe, so each call returns a new
        // instance.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ITALIAN);
    }

    public static DateFormat getTimeFormat() {
        return new SimpleDateFormat("HH:mm", Locale.ITALIAN);
    }

    public static String formatTime(int hours, int minutes) {
        // Zero-pads each value to two digits: 9 and 5 give "09:05". Values above 99 are printed in
        // full.
        return String.format(Locale.ITALIAN, "%02d:%02d", hours, minutes);
    }

    public static Date toDate(Instant instant) {
        // Converts a threetenbp Instant to java.util.Date, keeping millisecond precision.
        return DateTimeUtils.toDate(instant);
    }

    /** A day is allowed when it is not before today. */
    public static boolean isDateAllowed(Date date) {
        Calendar today = Calendar.getInstance();
        // Clearing the time fields gives midnight today: any moment today is allowed, while 23:59
        // yesterday and null are refused.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return date != null && !date.before(today.getTime());
    }

    /** The text of the download's state in the cursor's current row. */
    public static String getStatusText(Cursor cursor) {
        // The cursor must come from a DownloadManager query and already be positioned on a row.
        switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_PENDING:
                return "In attesa";
            case DownloadManager.STATUS_RUNNING:
                return "Download in corso";
            case DownloadManager.STATUS_PAUSED:
                return "In pausa";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "Download completato";
            case DownloadManager.STATUS_FAILED:
                return "Download non riuscito";
            default:
                // Any other status code yields an empty string.
                return "";
        }
    }
}
